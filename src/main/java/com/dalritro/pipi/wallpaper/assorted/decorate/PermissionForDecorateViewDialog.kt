/*
 * Bottom popup with two permission rows, accessibility and overlay, each restyled to a granted or
 * a request state. onStart refreshes both rows through updateAccessibleState and updateFloatState;
 * the row buttons either start the matching request or, when that permission is already present,
 * dismiss once both are present. onDismiss is the only place the listener runs, and only when both
 * permissions hold, so every way out (close button, row button, other dismissal) goes through the
 * same check.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.decorate.Course4DecorateAct

import kotlinx.android.synthetic.main.dialog_permission_for_decorate_view.view.*

import unnamed.AdLifecycleTracker
import unnamed.AppPrefs
import unnamed.StringCipher

/**
 * listener is the action to run after dismissal when both permissions are granted;
 * AssortedDecorate passes its setWallpaper call here.
 */
class PermissionForDecorateViewDialog(var mContext: Activity, val listener: () -> Unit) :
    BaseBottomPopupView(mContext) {

    override fun getImplLayoutId() = R.layout.dialog_permission_for_decorate_view

    /**
     * Same rule as in AssortedDecorate: below API 23 the overlay permission counts as granted.
     */
    private fun hasOverlayPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.isGrantedDrawOverlays()
        } else {
            true
        }
    }

    /**
     * Restyles the accessibility row from AppPrefs.isAccessibilityGranted and returns that same
     * result; nothing in this class reads the return value.
     */
    private fun updateAccessibleState(): Boolean {
        val isGranted = AppPrefs.isAccessibilityGranted(context)
        if (isGranted) {
            clAccessible.setBackgroundResource(R.drawable.bg_white_c16)
            img21.setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            tv21.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            tv22.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            tv22.text = StringCipher.decrypt("")
            // The granted state swaps the button to a grant icon, clears its text and stops it
            // taking clicks.
            tvAccessible.setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            tvAccessible.text = ""
            // setOnClickListener makes a view clickable again, so this only holds if it runs after
            // bindClickListeners.
            tvAccessible.isClickable = false
        } else {
            clAccessible.setBackgroundResource(R.drawable.bg_5687ff_c16)
            img21.setImageResource(R.mipmap.ic_permission_decorate_accessible)
            tv21.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            tv22.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            // The hint is built as three appended spans, with the app name in the middle span
            // recoloured by setForegroundColor, which applies to the span appended just before it.
            val content = SpanUtils.with(tv22)
                .append(StringCipher.decrypt(""))
                .append("" + resources.getString(R.string.app_name) + "")
                .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt(""))
                .create()
            tv22.text = content
            tvAccessible.setBackgroundResource(R.drawable.bg_white_c16)
            tvAccessible.text = StringCipher.decrypt("")
            tvAccessible.isClickable = true
        }
        return isGranted
    }

    /**
     * Mirrors updateAccessibleState for the overlay row, driven by hasOverlayPermission, and
     * returns that result.
     */
    private fun updateFloatState(): Boolean {
        val isGranted = hasOverlayPermission()
        if (isGranted) {
            clFloat.setBackgroundResource(R.drawable.bg_white_c16)
            img31.setImageResource(R.mipmap.ic_permission_decorate_float_black)
            tv31.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            tv32.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            tv32.text = StringCipher.decrypt("")
            tvFloat.setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            tvFloat.text = ""
            tvFloat.isClickable = false
        } else {
            clFloat.setBackgroundResource(R.drawable.bg_5687ff_c16)
            img31.setImageResource(R.mipmap.ic_permission_decorate_float)
            tv31.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            tv32.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            val content = SpanUtils.with(tv32)
                .append(StringCipher.decrypt(""))
                .append(resources.getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt(""))
                .create()
            tv32.text = content
            tvFloat.setBackgroundResource(R.drawable.bg_white_c16)
            tvFloat.text = StringCipher.decrypt("")
            tvFloat.isClickable = true
        }
        return isGranted
    }

    private fun bindClickListeners() {
        // Each row button asks for its own permission when missing; once it is present the tap
        // dismisses only if the other one is present too, so a half-granted state keeps the dialog
        // open.
        tvFloat.setOnClickListener { _ ->
            if (!hasOverlayPermission()) {
                AdLifecycleTracker.setResumeFromAd()
                // onGranted does nothing here; the overlay row changes only when updateFloatState
                // runs again, as in onStart.
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {}
                    override fun onDenied() {
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }
                })
            } else {
                if (AssortedDecorate.canDecorate(mContext)) {
                    dismiss()
                }
            }
        }
        tvAccessible.setOnClickListener { _ ->
            val isGranted = AppPrefs.isAccessibilityGranted(mContext)
            if (!isGranted) {
                AdLifecycleTracker.setResumeFromAd()
                // No result callback here, so the row reflects the new state only after the next
                // refresh.
                AppPrefs.requestAccessibility(mContext)
            } else {
                if (AssortedDecorate.canDecorate(mContext)) {
                    dismiss()
                }
            }
        }
        // Opens the tutorial activity without dismissing, so the dialog is still shown on return.
        tvCourse.setOnClickListener { _ ->
            mContext.startActivity(Intent(mContext, Course4DecorateAct::class.java))
        }
        close.setOnClickListener { _ ->
            dismiss()
        }
    }

    // Refreshes both permission rows whenever the host comes back to the foreground
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        updateAccessibleState()
        updateFloatState()
    }

    /**
     * Listeners are bound here, before any refresh in onStart can set isClickable to false on a
     * granted row.
     */
    override fun onCreate() {
        bindClickListeners()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Rechecked at dismissal rather than remembered from earlier taps, since permissions may
        // change while the user is in system settings.
        if (AssortedDecorate.canDecorate(mContext)) {
            listener.invoke()
        }
    }
}
