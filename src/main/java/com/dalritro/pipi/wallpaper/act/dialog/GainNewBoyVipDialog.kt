/*
 * Center popup shown when the new-user free VIP is granted. onCreate logs an exposure event, fills
 * the name text from VipManager's bean and records through VipManager that the pop was shown. The
 * confirm button and the close icon each log their own click event and then dismiss. onDismiss
 * then notifies the optional callback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.VipManager

class GainNewBoyVipDialog(context: Context, var callBack: CallBack? = null) :
    BaseCenterPopupView(context) {

    interface CallBack {
        fun close()
    }

    var mContext: Context

    init {
        mContext = context
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_gain_new_people_vip
    }

    override fun onCreate() {
        super.onCreate()
        //曝光
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionType = StringCipher.decrypt("")
            )
        )

        // If the bean is null, the ?. access leaves freeVipCompleteDoc null, and TextUtils.isEmpty
        // treats that like empty text, so the deciphered default name is shown.
        var newPeopleVipBean = VipManager.getNewPeopleVipBean()
        var freeVipCompleteDoc = newPeopleVipBean?.freeVipCompleteDoc
        val tvVipName = findViewById<TextView>(R.id.tvVipName)
        tvVipName.text = if (TextUtils.isEmpty(freeVipCompleteDoc)) StringCipher.decrypt("") else freeVipCompleteDoc
        // The pop is marked as shown as soon as the content binds, whether or not the user later
        // presses a button.
        VipManager.markPopShown()
        findViewById<TextView>(R.id.tvSure).setOnClickListener { v ->

            //点击
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )

            // Dismissing here leads to onDismiss, which notifies the callback.
            dismiss()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { v ->
            //关闭
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        // Converts 296dp to pixels for the screen density, for example 888 px at density 3.0.
        return ConvertUtils.dp2px(296f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // With no callback passed, nothing is notified.
        callBack?.close()
    }
}
