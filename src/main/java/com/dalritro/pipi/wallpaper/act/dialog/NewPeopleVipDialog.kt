/*
 * A centered popup offering a new-user VIP gift, filled from a NewPeopleVipBean. When created, it
 * reports an analytics event and fills the gift text, title and rule lines from the bean's
 * freeVipContent. The confirm button and the close icon each report their own event and then
 * dismiss the popup. Any dismissal then calls the optional CloseCallback. Showing the popup asks
 * VipManager to refresh before the base class displays it.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.layout_dialog_new_people_vip.view.*
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.VipManager

class NewPeopleVipDialog constructor(
    context: Context,
    var newPeopleVipBean: NewPeopleVipBean,
    var callback: CloseCallback? = null
) : BaseCenterPopupView(context) {

    var mContext = context

    override fun onCreate() {
        super.onCreate()

        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                action = StringCipher.decrypt("")
            )
        )

        val freeVipContent = newPeopleVipBean.freeVipContent
        var docText = freeVipContent?.giftDoc
        // TextUtils.isEmpty is true for both null and "", so a missing freeVipContent or a blank
        // giftDoc falls back to a fixed decrypted text.
        if (TextUtils.isEmpty(docText)) {
            docText = StringCipher.decrypt("")
        }
        tvDoc.text = docText

        // A null content or null title shows an empty string instead of the text "null".
        var desText = newPeopleVipBean.freeVipContent?.title ?: ""
        tvDes.text = desText

        // The hint is only replaced when the rules are present
        var hintText = ""
        newPeopleVipBean.freeVipContent?.rulesDoc?.let { rulesDoc ->
            rulesDoc.forEach {
                // Every rule gets its own trailing newline, so rules ["a","b"] give "a\nb\n",
                // including a final line break.
                hintText += "$it\n"
            }
            tvHint.text = hintText
        }

        tvSure.setOnClickListener {
            EventTracker.report(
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
        imgClose.setOnClickListener {
            EventTracker.report(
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

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_new_people_vip
    }

    override fun onDismiss() {
        super.onDismiss()

        // This runs after the base dismissal, whether the confirm button, the close icon or some
        // other path closed the popup.
        callback?.close()
    }

    interface CloseCallback {
        fun close()
    }

    override fun show(): BasePopupView {
        // The refresh is started before the base show call, so it begins before the popup is
        // displayed.
        VipManager.instance.refresh()

        return super.show()
    }

    override fun getMaxWidth(): Int {
        // Caps the popup width at 296 dp, converted to pixels for the current screen density.
        return ConvertUtils.dp2px(296f)
    }

}
