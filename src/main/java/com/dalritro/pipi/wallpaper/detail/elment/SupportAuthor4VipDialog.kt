/*
 * Bottom sheet inviting the user to claim VIP. It shows the author's avatar from eventHelper.bean
 * and opens the grant-VIP page on request. From onCreate until onDismiss it stays registered with
 * WallPaperModuleHelper through a WeakReference. Showing the sheet, closing it and tapping grant
 * each report an event. The show event carries the bean's execId, or an empty string when the bean
 * or its id is null.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.PageNavigator
import unnamed.StringCipher

/**
 *  领取 vip
 *
 */
class SupportAuthor4VipDialog(var mContext: Context,
                              var eventHelper: EventHelper) :
    BaseBottomPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()

        // The weak reference keeps the helper's handle from holding the popup in memory. onDismiss
        // clears the handle again.
        WallPaperModuleHelper.setPopupViewRef(WeakReference(this))

        bottomPopupContainer.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.report(StringCipher.decrypt(""),
                                EventTracker.copy(StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  StringCipher.decrypt("")))
            dismiss()
        }

        //作者头像
        eventHelper.bean?.execAuthorPhoto?.headUrl?.let {
            // No load happens if bean, execAuthorPhoto or headUrl is null. The placeholder is
            // shown only when a load is started.
            ImageLoader2.with(context)
                .load(it)
                .placeholder(R.mipmap.img_dialog_author)
                .into(bottomPopupContainer.findViewById<CircleImageView>(R.id.imgAuthorPhoto))
        }

        // 去领取按钮点击
        bottomPopupContainer.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            EventTracker.report(StringCipher.decrypt(""),
                                EventTracker.copy(StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  StringCipher.decrypt("")))
            // This tap does not dismiss the sheet, so it stays in place while navigation proceeds.
            PageNavigator.openGrantVip(mContext, eventHelper)
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.report(StringCipher.decrypt(""), EventTracker.copy(StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  eventTypeExt = StringCipher.decrypt(""),
                                                  exec_id = eventHelper.bean?.execId ?: ""))
    }

    override fun onDismiss() {
        super.onDismiss()

        // Setting the handle to null ends the registration made in onCreate, so the helper no
        // longer refers to this popup.
        WallPaperModuleHelper.setPopupViewRef(null)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_support_author_for_vip

    /**
     * Only delegates, so the base class's dismiss behavior is unchanged.
     */
    override fun dismiss() {
        super.dismiss()
    }
}
