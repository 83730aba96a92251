/*
 * A centered popup about a permission, with a confirm button and a close image. For the reject
 * type it tints three characters of the detail text. Each button dismisses the popup and then
 * notifies the optional callback, the confirm button through onConfirm and the close image through
 * close. View lookups use an id-keyed cache like the one in the activity.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.StringCipher

class MakePermissionDialog(
    val activity: Activity,
    val dialogType: PermissionDialogType,
    val callback: PermissionCallback?
) : BaseCenterPopupView(activity) {
    private val views: MutableMap<Int, View> = mutableMapOf()

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_make_permission
    }

    /**
     * Lets the caller react to which button closed the popup.
     */
    interface PermissionCallback {
        fun onConfirm()

        fun close()
    }

    override fun onCreate() {
        super.onCreate()
        if (dialogType == PermissionDialogType.reject) {
            val thisWallpaper = StringCipher.decode("")
            val ssb = SpannableStringBuilder(thisWallpaper)
            val flag = Spannable.SPAN_INCLUSIVE_INCLUSIVE
            // The span covers indices 2 up to but not including 5, which is 3 characters. The text
            // must be at least 5 characters long or setSpan throws. The inclusive flag also colors
            // text inserted at either edge of the span.
            ssb.setSpan(ForegroundColorSpan(Color.parseColor(StringCipher.decode(""))), 2, 5, flag)
            (findViewCached(R.id.makePermissionDetails) as TextView).text = ssb
        }
        (findViewCached(R.id.makePermissionSure) as TextView).setOnClickListener {

            // The popup is dismissed before the callback runs.
            dismiss()
            // With a null callback, both buttons only dismiss the popup.
            callback?.onConfirm()
        }
        (findViewCached(R.id.makePermissionClose) as ImageView).setOnClickListener {
            dismiss()
            callback?.close()
        }
    }


    override fun clearViewCache() {
        views.clear()
    }

    override fun findViewCached(id: Int): View? {
        return views.getOrPut(id) {
            // A missing view returns null without being cached, so it is looked up again on the
            // next call.
            findViewById<View>(id) ?: return null
        }
    }
}
