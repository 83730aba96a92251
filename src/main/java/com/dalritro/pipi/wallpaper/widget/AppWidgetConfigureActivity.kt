package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.dalritro.pipi.wallpaper.databinding.AppWidget1ConfigureBinding
import unnamed.StringCipher

/**
 * The configuration screen for an AppWidget.
 */
class AppWidgetConfigureActivity : Activity() {
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var binding: AppWidget1ConfigureBinding
    private lateinit var editText: EditText

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)
    }

    private val clickListener = View.OnClickListener {
        val context = this
        val widgetText = editText.text.toString()
        val appWidgetManager = AppWidgetManager.getInstance(context)

        // Make sure we pass back the original appWidgetId
        val resultValue = Intent()
        resultValue.putExtra(StringCipher.decrypt(""), appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }

}
