/*
 * Shows a centered popup confirming a finished avatar download, with no callback to its caller.
 * Each time it appears it reports an analytics event built from eventHelper's objectId, execId and
 * VIP flag. The close icon and the confirm button both only dismiss it.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import unnamed.EventTracker
import unnamed.StringCipher

class AvatarDownloadSuccessDialog(
    context: Context,
    private val eventHelper: EventHelper
) :
    BaseCenterPopupView(context) {
    
    override fun onShow() {
        super.onShow()
        EventTracker.report(
            StringCipher.decode(""),
            EventTracker.buildEvent(
                category = StringCipher.decode(""),
                action = StringCipher.decode(""),
                extra = StringCipher.decode(""),
                objectId = eventHelper.objectId,
                execId = eventHelper.bean?.execId ?: "",
                vipTag = StringCipher.decode(if (eventHelper.bean?.execVipFeatures == 1) "" else "")
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_avatar_download_success
    }

    override fun onCreate() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
        }
        // The confirm background depends only on privacy consent: the nature variant once
        // confirmed, otherwise the plain c35 drawable, with no channel check.
        findViewById<TextView>(R.id.tvConfirm).setBackgroundResource(
            if (AppManager.isPrivacyConfirmed()) {
                R.drawable.bg_common_button_c35_nature
            } else {
                R.drawable.bg_common_button_c35
            }
        )
    }
}
