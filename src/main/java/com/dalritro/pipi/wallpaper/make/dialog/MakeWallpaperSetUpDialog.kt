/*
 * Shows a centered popup that reports the outcome of a wallpaper setup. The outcome type decides
 * the text that is appended, whether an analytics event is sent on open, and whether the logo is
 * swapped for the failure image. Part of the text is then colored, and the confirm and close
 * buttons are wired. Both buttons dismiss the popup first and then notify the optional callback.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.StringCipher

class MakeWallpaperSetUpDialog(
    val activity: Activity,
    private val type: SetUpDialogType,
    val callback: SetUpCallback?,
    private val location: String = ""
) : BaseCenterPopupView(activity) {

    /**
     * Holds a base text, and onCreate appends the outcome-specific part to it, so the displayed
     * message is assembled only in onCreate.
     */
    private var message: String = StringCipher.decrypt("")

    override fun onCreate() {
        super.onCreate()
        if (type == SetUpDialogType.success) {
            message += StringCipher.decrypt("")
            EventTracker.reportEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    actionType = StringCipher.decrypt(""),
                    location = location
                )
            )
        } else {
            message += StringCipher.decrypt("")
            // Only the failure path replaces the logo; on success the image set by the layout
            // stays.
            findViewById<ImageView>(R.id.makeDialogSetupLogo).setImageResource(
                R.mipmap.make_dialog_setup_failure_logo
            )
        }

        val span = SpannableStringBuilder(message)
        // The span colors characters 2 through 11 because the end index 12 is exclusive, so the
        // message must have at least 12 characters or setSpan throws. INCLUSIVE_INCLUSIVE means
        // that text inserted at either edge also takes the color.
        span.setSpan(ForegroundColorSpan(Color.parseColor(StringCipher.decrypt(""))), 2, 12, SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.makeDialogSetupDetails).text = span

        val setup = findViewById<TextView>(R.id.makeDialogSetupSure)
        setup.setOnClickListener {
            // The dialog is dismissed before the callback runs, so a callback that opens another
            // screen starts with this popup already closing; with a null callback the button only
            // dismisses.
            dismiss()
            callback?.onConfirm()
            // The confirm event is reported only for a success dialog, matching the open event
            // above.
            if (type == SetUpDialogType.success) {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        location = location
                    )
                )
            }
        }

        val close = findViewById<ImageView>(R.id.makeDialogSetupClose)
        close.setOnClickListener {
            dismiss()
            callback?.close()
        }
    }

    /**
     * The base class inflates this layout, which supplies every view id looked up in onCreate.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_make_setup
    }

    interface SetUpCallback {
        fun close()
        fun onConfirm()
    }
}
