/*
 * Adds two layouts to a widget detail view, then shows the helper's storage usage percent, cut to
 * a whole number, in a text label and a progress bar.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCipher

class CaihuiDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {
    override fun setupContent() {
        addLayout(R.layout.view_super_widget_caihui_46_1)
        addLayout(R.layout.layout_super_widget_caihui_46_1)
        val progress1 = helper.getStorageUsagePercent().toString()
        val progress2 = 100
        // Percentage of the parsed value against the helper's total
        val ratio = progress1.toFloat() / progress2
        // Dividing by 100 and multiplying back keeps the value; toInt then truncates toward zero,
        // so 50 stays 50 and 42.7 becomes 42.
        val progress = (ratio * 100).toInt()
        val tvProgressText = findViewById<TextView>(R.id.tvProgressText)
        val tvProgress = findViewById<ProgressBar>(com.vellalia.bbmt.R.id.tvProgress)
        tvProgressText.text = StringCipher.decrypt("") + progress + "%"
        tvProgress.progress = progress
    }
}
