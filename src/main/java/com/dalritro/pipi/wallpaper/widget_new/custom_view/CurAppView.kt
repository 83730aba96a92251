/*
 * Shows the name and icon of one app as a tappable row, and lets the user pick another app from a
 * picker dialog. A tap opens AppSelect4QuickStartDialog, and the chosen entry is turned into a
 * QuickStartAppBean carrying a bitmap and passed to listener. The host should set localAppList
 * before the tap so the picker gets that list. update() shows a given bean.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import kotlinx.android.synthetic.main.widget_detail_config_cur_app.view.*
import unnamed.DialogFactory
import unnamed.StringCipher
import unnamed.WidgetHelper

class CurAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Receives the bean built from each picker selection; when null, selections still update the
     * row but notify nobody.
     */
    var listener: OnAppChangeListener? = null
    var curApp: QuickStartAppBean? = null
    /**
     * Handed to the picker only when non-null; otherwise the picker keeps whatever list it has
     * itself.
     */
    var localAppList: ArrayList<QuickStartAppBean>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_config_cur_app, this)
        showAppName()
        setupClickListener()
        initOptional()
    }

    private fun showAppSelectDialog(activity: Activity) {
        val dialog = AppSelect4QuickStartDialog(activity)
        localAppList?.run { dialog.curAppList = this }
        dialog.listener = object : AppSelect4QuickStartDialog.OnAppSelectListener {
            override fun onAppSelected(index: Int, customizeQuickBean: CustomizeQuickBean) {
                tvName.text = customizeQuickBean.appName ?: ""
                val appIcon = customizeQuickBean.appIcon
                // Only an entry with an icon updates the icon and notifies the listener; an entry
                // without one changes the name alone. A missing package name or app name becomes
                // an empty string.
                appIcon?.run {
                    ivIcon.setImageDrawable(this)
                    val curApp = QuickStartAppBean(
                        customizeQuickBean.appPackName ?: "",
                        customizeQuickBean.appName ?: "",
                        bitmap = ConvertUtils.drawable2Bitmap(this)
                    )
                    listener?.onAppChange(curApp)
                }
            }
        }
        // The dialog cannot be cancelled, does not dim, and is not touchable outside, so closing
        // it is left to the picker.
        DialogFactory.DialogBuilder(activity)
            .setCancelable(false).setCanceledOnTouchOutside(false).setDimBehind(false).setTouchable(
                false
            ).setDialog(dialog)
            .show()
    }

    private fun initOptional() {
    }


    private fun setupClickListener() {
        // Nothing happens when the view's context is not an Activity, because the dialog builder
        // needs one.
        setOnClickListener {
            (context as? Activity)?.let {
                showAppSelectDialog(it)
            }
        }
    }

    private fun showAppName() {
        // Called from init, when curApp is still null, so the StringCipher fallback text is what
        // first appears.
        tvName.text = curApp?.appName ?: StringCipher.decrypt("")
    }

    fun update(quickStartAppBean: QuickStartAppBean) {
        tvName.text = quickStartAppBean.appName
        // Icon sources are tried in order: the bitmap, then a non-zero resId, then
        // WidgetHelper.loadAppIcon. If the last returns null, the previous icon stays.
        quickStartAppBean.bitmap?.run { ivIcon.setImageBitmap(this) } ?: run {
            if (quickStartAppBean.resId != 0) {
                ivIcon.setImageResource(quickStartAppBean.resId)
            } else {
                WidgetHelper.loadAppIcon(context, quickStartAppBean)
                    ?.run { ivIcon.setImageBitmap(this) }
            }
        }
    }

    interface OnAppChangeListener {
        fun onAppChange(app: QuickStartAppBean)
    }
}
