/*
 * Shows a centered popup that previews one avatar and offers a download button. It is opened
 * through the companion's show, which first dismisses any dialog it still holds and then remembers
 * the new one weakly. Each time the popup appears it reports an analytics event built from
 * eventHelper. A debounced tap on the download button reports a second event and hands true to the
 * caller's callback. onCreate wires the views, choosing the card corner, button icon and button
 * background from radiusMode, the avatar's VIP flag, privacy consent and the build channel.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AppBuildConfig2
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ImageRequestManager
import unnamed.StringCipher
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class AvatarDownloadDialog(
    context: Context,
    private val avatarBean: AvatarBean,
    private val eventHelper: EventHelper,
    private val radiusMode: Int,
    private val callback: Callback2<Boolean>,
) :
    BaseCenterPopupView(context) {
    /**
     * The dialog is held only through a WeakReference, so the companion alone does not keep a
     * dismissed view alive, and get() may return null once it has been collected.
     */
    companion object Launcher {
        // Only one download dialog is kept on screen at a time.
        private var _dialog: WeakReference<AvatarDownloadDialog>? = null

        fun show(
            context: Context,
            avatarBean: AvatarBean,
            eventHelper: EventHelper,
            radiusMode: Int,
            callback: Callback2<Boolean>
        ) {
            // Any earlier dialog is closed before a new one is built, so two download popups are
            // never stacked through this path.
            if (_dialog != null)
                dismissCurrent()
            val dialog = AvatarDownloadDialog(context, avatarBean, eventHelper, radiusMode, callback)
            // The builder is told the popup is not cancelable, so in this code it closes through
            // the close icon or dismissCurrent.
            DialogFactory.DialogBuilder(context)
                .setCancelable(false)
                .asCustom(dialog)
                .show()
            _dialog = WeakReference(dialog)
        }

        fun dismissCurrent() {
            // If the referent was already collected, get() yields null and only the field is
            // reset.
            val popupView = _dialog?.get()
            popupView?.dismiss()
            _dialog = null
        }
    }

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
        return R.layout.dialog_avatar_download
    }

    override fun onCreate() {
        super.onCreate()
        // Closing through this icon never invokes the callback, so the caller gets no answer for a
        // dismissal.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // Taps closer together than 800 ms fire the handler once; the handler does not dismiss the
        // popup, so closing after a download is left to the callback's owner.
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.btnDownload), 800) {
            EventTracker.report(
                StringCipher.decode(""),
                EventTracker.buildEvent(
                    category = StringCipher.decode(""),
                    action = StringCipher.decode(""),
                    source = StringCipher.decode(""),
                    extra = StringCipher.decode(""),
                    objectId = eventHelper.objectId,
                    execId = eventHelper.bean?.execId ?: "",
                    vipTag = StringCipher.decode(if (eventHelper.bean?.execVipFeatures == 1) "" else "")
                )
            )
            callback.call(true)
        }
        ImageRequestManager.get(context)
            .load(avatarBean.previewImage ?: "")
            .into(findViewById<ImageView>(R.id.ivAvatar))
        // radiusMode 0 gives the pipi_dp_12 radius; any other value, e.g. 1 or 2, gives
        // pipi_dp_178.
        findViewById<CardView>(R.id.cdAvatar).radius = if (radiusMode == 0) {
            context.getPixelDimension(R.dimen.pipi_dp_12).toFloat()
        } else {
            context.getPixelDimension(R.dimen.pipi_dp_178).toFloat()
        }
        // The icon follows avatarBean.execVipFeatures: 1 selects the VIP tag and any other value
        // the ad tag.
        findViewById<AddWidgetButton>(R.id.btnDownload)
            .setIcon(if (avatarBean.execVipFeatures == 1) R.mipmap.ic_avatar_vip_tag else R.mipmap.ic_avatar_ad_tag)
        // Without privacy consent the plain c35 background is used; with consent, a matching build
        // channel selects the mipmap background and any other channel the nature variant.
        findViewById<AddWidgetButton>(R.id.btnDownload).setBackgroundResource(
            if (AppManager.isPrivacyConfirmed()) {
                if (AppBuildConfig2.channel() == StringCipher.decode("")) {
                    R.mipmap.bg_dialog_avatar_fragment_btn_download
                } else {
                    R.drawable.bg_common_button_c35_nature
                }
            } else {
                R.drawable.bg_common_button_c35
            }
        )
    }
}
