/*
 * A centered confirm dialog whose title, message, alignment and listener are stored through
 * chained setters and pushed into the layout's views when the popup's onCreate runs. Because the
 * fields are only read there, values set after creation do not reach the screen. Each button
 * dismisses the dialog and then reports the choice to the listener, if one is set.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/** A general confirm dialog: a title, a message, and confirm / cancel buttons reported to [GeneralDialogListener]. */
class GeneralDialog(context: Context) : BaseCenterPopupView(context) {

    /** How the message is aligned. */
    enum class Mode {
        CENTER,
        LEFT
    }

    interface GeneralDialogListener {
        fun onConfirm()

        fun onCancel()
    }

    private var title: CharSequence = ""
    private var message: CharSequence = ""
    /**
     * Kept as a plain string and compared against Mode.LEFT.name. Any other string, including an
     * unknown one, gives centered text.
     */
    private var mode: String = Mode.CENTER.name
    private var listener: GeneralDialogListener? = null

    fun setTitle(title: CharSequence): GeneralDialog = apply { this.title = title }

    fun setMessage(message: CharSequence): GeneralDialog = apply { this.message = message }

    fun setContent(message: CharSequence): GeneralDialog = setMessage(message)

    /**
     * Pass Mode.LEFT.name or Mode.CENTER.name. The string is not checked here.
     */
    fun setMode(mode: String): GeneralDialog = apply { this.mode = mode }

    fun setListener(listener: GeneralDialogListener?): GeneralDialog = apply { this.listener = listener }

    override fun getImplLayoutId(): Int = R.layout.dialog_general

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvGeneralTitle).text = title
        findViewById<TextView>(R.id.tvGeneralMessage).apply {
            text = message
            gravity = if (mode == Mode.LEFT.name) Gravity.START else Gravity.CENTER
        }
        // The dialog is dismissed before the callback, so a listener that opens another dialog
        // does so after this one is already closing. With no listener, the click only closes the
        // dialog.
        findViewById<TextView>(R.id.tvGeneralConfirm).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        findViewById<TextView>(R.id.tvGeneralCancel).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }
}
