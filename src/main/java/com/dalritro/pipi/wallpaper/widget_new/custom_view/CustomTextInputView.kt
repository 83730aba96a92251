/*
 * Provides a widget-editor input row in which the user edits a custom text and sees a
 * "(length/maximum)" counter. `update` stores an `EditConfig.CustomText`, applies its maximum as a
 * length filter and shows its text and title. Later edits reported by `etInput` are written back
 * into that same config object and passed to `listener`. `update` must run first: until then
 * `config` is null, edits are not stored or forwarded, and the counter's maximum shows as 0.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 桌面Widget自定义控件:自定义文字
 */

class CustomTextInputView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) :
    ConstraintLayout(context, attr) {

    private val etInput: CustomEditText by lazy { findViewById(R.id.etInput) }
    private val tvCount: TextView by lazy { findViewById(R.id.tvCount) }

    /**
     * Holds the caller's config object itself; user edits change its `text` in place rather than
     * building a copy.
     */
    private var config: EditConfig.CustomText? = null

    /** 内部开放的监听 */
    var listener: OnTextChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_custom_text, this)
        etInput.setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            override fun onTextChanged(s: String) {
                // Skips values equal to the stored text, so a change that only echoes the current
                // value neither resets the counter nor notifies `listener` again.
                if (config?.text == s) return
                config?.text = s
                // Example: with text "abc" and a maximum of 10 the counter reads "(3/10)".
                tvCount.text = "(${s.length}/${config?.maximum ?: 0})"
                config?.let {
                    listener?.onTextChanged(it)
                }
            }
        })
    }

    /**
     * 更新内容
     */
    fun update(config: EditConfig.CustomText) {
        // Assigned before `setText` so that, if the edit text reports the new value, the guard in
        // the change callback sees it as already stored.
        this.config = config

        // 更新EditText
        etInput.filters = arrayOf(InputFilter.LengthFilter(config.maximum))
        // The filter is set just before this, so the new maximum applies to the text being set.
        etInput.setText(config.text)

        // 更新TextView
        tvTitle.text = config.title
        tvCount.text = "(${config.text.length}/${this.config?.maximum ?: 0})"
    }

    interface OnTextChangeListener {
        fun onTextChanged(config: EditConfig.CustomText)
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Caches only views that are found; a missing id returns null from the function without being
     * cached, so later calls look it up again.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    private val tvTitle: TextView by lazy { findViewById(com.vellalia.bbmt.R.id.tvTitle) }
}
