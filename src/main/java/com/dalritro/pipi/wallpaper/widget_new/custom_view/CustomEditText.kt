/*
 * Forwards the field's full text to at most one listener after every edit, through a single
 * TextWatcher registered at construction. The listener is read each time an edit ends, so setting,
 * replacing or clearing it takes effect from the next change on.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** An EditText that reports its whole text after each change (names, custom texts, city search). */
class CustomEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnTextChangeListener {
        fun onTextChanged(text: String)
    }

    private var textChangeListener: OnTextChangeListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string, so the listener never receives
                // null.
                textChangeListener?.onTextChanged(s?.toString() ?: "")
            }
        })
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener?) {
        textChangeListener = listener
    }
}
