/*
 * Shows a bottom sheet with two buttons, one for the accessibility permission (granted status
 * comes from AppPrefs) and one for drawing over other apps, and sends tracking events as the user
 * works through them. On show it reports which of the two permissions are already granted, starts
 * watching the host activity's lifecycle and wires both buttons. Tapping a button sends an event
 * and, if that permission is still missing, opens the request. Whenever the activity starts again,
 * both buttons are restyled to match the current grants. The lifecycle observer is removed on
 * dismiss.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.AdLifecycleTracker
import unnamed.AppPrefs
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * The three string parameters are copied into every tracking event this dialog sends, so all of
 * its events share the same entry and order context.
 */
class DesktopIslandRepairDialog(
    var mContext: AppCompatActivity,  private val activityEnter: String= "",  private val orderId: String= "",
    private val objectState: String = "",
) : BaseBottomPopupView(mContext) {

    /**
     * Sends one event through EventTracker under a fixed module and window; callers only vary the
     * job id and, optionally, the item id and item state.
     */
    private fun reportEvent(
        eventId: String, eventState: String = StringCipher.decrypt(""),
        eventExtra: String = "") {
        EventTracker.trackEvent(
            moduleId = StringCipher.decrypt(""),
            eventMsg = EventTracker.buildEvent(
                windowId = StringCipher.decrypt(""),
                windowPop = StringCipher.decrypt(""),
                jobId = eventId,
                jobItemId = eventState,
                jobItemState = eventExtra,
                objectState = this@DesktopIslandRepairDialog.objectState,
                activityEnter =   activityEnter,
                orderId=orderId
            )
        )
    }

    /**
     * Restyles the accessibility button from the AppPrefs grant check. When granted, it gets the
     * grey background, its own text and colour, and is made unclickable. Otherwise it gets the
     * teal-bordered background and stays clickable. Returns the grant result.
     */
    private fun updateAccessibleState(): Boolean {
        return if (AppPrefs.isPermissionGranted(context)) {
            (findViewCached(R.id.tvAccessible) as TextView).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            (findViewCached(R.id.tvAccessible) as TextView).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            (findViewCached(R.id.tvAccessible) as TextView).text = StringCipher.decrypt("")
            (findViewCached(R.id.tvAccessible) as TextView).isClickable = false
            true
        } else {
            (findViewCached(R.id.tvAccessible) as TextView).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            (findViewCached(R.id.tvAccessible) as TextView).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            (findViewCached(R.id.tvAccessible) as TextView).text = StringCipher.decrypt("")
            (findViewCached(R.id.tvAccessible) as TextView).isClickable=true
            false
        }
    }

    private fun isFloatGranted(): Boolean {
        // Below API 23 (M) drawing over other apps is granted at install time, so this returns
        // true without asking; from M onward it asks PermissionUtils.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || PermissionUtils.isGrantedDrawOverlays()
    }

    private fun updateFloatState(): Boolean {
        return if (isFloatGranted()) {
            (findViewCached(R.id.tvFloat) as TextView).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            (findViewCached(R.id.tvFloat) as TextView).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            (findViewCached(R.id.tvFloat) as TextView).text = StringCipher.decrypt("")
            (findViewCached(R.id.tvFloat) as TextView).isClickable = false
            true
        } else {
            (findViewCached(R.id.tvFloat) as TextView).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            (findViewCached(R.id.tvFloat) as TextView).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            (findViewCached(R.id.tvFloat) as TextView).text = StringCipher.decrypt("")
            (findViewCached(R.id.tvFloat) as TextView).isClickable=true
            false
        }
    }

    /**
     * Despite its name, this changes no views. It sends one of four events, one for each
     * combination of the two grants: both granted, only overlay, only accessibility, or neither.
     */
    private fun updateButtons() {
        val accessibleEnabled = AppPrefs.isPermissionGranted(mContext)
        val floatEnabled = isFloatGranted()

        if (accessibleEnabled && floatEnabled) {
            reportEvent(
                "",
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        } else if (floatEnabled) {
            reportEvent(
                "",
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        } else if (accessibleEnabled) {
            reportEvent(
                "",
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        } else {
            reportEvent(
                "",
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        }
    }


    private fun bindClicks() {
        (findViewCached(R.id.tvFloat) as TextView).setOnClickListener {
            reportEvent(StringCipher.decrypt(""))
            // Taps while the permission is already held only send the event. The request opens
            // only when the permission is missing.
            if (!isFloatGranted()) {
                // Called just before the app leaves for the permission screen. The accessibility
                // button does the same before its request.
                AdLifecycleTracker.setResumeFromAd()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    // Nothing to do here, because the ON_START observer refreshes the button when
                    // the activity comes back.
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }
                })
            }

        }
        (findViewCached(R.id.tvAccessible) as TextView).setOnClickListener {
            reportEvent(StringCipher.decrypt(""))
            // Same pattern as the overlay button: always report the tap, and request the
            // permission only if AppPrefs says it is not granted.
            if (!AppPrefs.isPermissionGranted(mContext)) {
                AdLifecycleTracker.setResumeFromAd()
                AppPrefs.requestPermission(mContext)
            }
        }

    }

    override fun onShow() {
        updateButtons()
        (mContext as AppCompatActivity).lifecycle.addObserver(observer)
        // The observer is added on every show and removed in onDismiss, so each show/dismiss cycle
        // keeps exactly one registration.
        bindClicks()
    }

    override fun onDismiss() {
        (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        // The observer is removed before the base dismiss logic runs, so a later activity start
        // cannot restyle views of a dismissed dialog.
        super.onDismiss()
    }

    // Refreshes both permission buttons whenever the activity comes back to the foreground
    private val observer: LifecycleObserver = object : LifecycleObserver {
        // ON_START fires when the user returns from a system settings screen, and also when the
        // observer is first added to an already started activity.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            updateAccessibleState()
            updateFloatState()
        }
    }


    override fun getImplLayoutId(): Int = R.layout.dialog_desktop_island_repair
    /**
     * Looks up a view once and then serves it from dialogViews. A missing id is not cached, so a
     * null result is looked up again on the next call.
     */
    override fun findViewCached(id: Int): View? {
        var view = dialogViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                dialogViews[id] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
       dialogViews.clear()
   }

    /**
     * Maps a view id to the view already found for it. It is emptied by clearViewCache.
     */
    private var dialogViews: MutableMap<Int, View> = mutableMapOf()

}
