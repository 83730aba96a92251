/*
 * Inflates a transparency slider that shows its progress as a percentage label and passes each
 * change to a VersionInfo listener as an alpha value. A value set from code goes through
 * applyAlpha, which raises outCall. The next progress callback then updates the label without
 * notifying the listener, and it clears the flag. When the user lets go of the slider, an
 * analytics event records the final progress, plus the theme name and widget code from
 * WidgetDetailAct's current state.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.EventTracker
import unnamed.StringCipher

class BackgroundAlphaView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout must be inflated first, because initSeekBar looks up the SeekBar inside it.
        initView()
        initSeekBar()
    }

    // Set while the progress is applied from outside, so the listener is not notified
    var outCall: Boolean = false
    private var listener: VersionInfo? = null

    private fun initSeekBar() {
        findViewById<SeekBar>(R.id.progress).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.progressDisplay).text = "${progress}%"
                // A change that applyAlpha caused is consumed here, and resetting the flag lets
                // the next user change reach the listener again.
                if (outCall) {
                    outCall = false
                    return
                }
                listener?.onAlphaChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress falls back to 0 and the theme name and widget code to empty strings
                // when the seek bar or the detail screen state is absent.
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.createEventParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        progress = seekBar?.progress ?: 0,
                        themeName = WidgetDetailAct.getCurrentState()?.actRef?.get()
                            ?.getThemeName() ?: "",
                        widgetId = WidgetDetailAct.getCurrentState()?.widgetCode ?: ""
                    )
                )
            }
        })
    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_customization_background_transparent, this)
    }

    fun getLayoutHeight(): Int{
        // The height is a fixed dimension resource and does not depend on the measured content.
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_50)
    }

    fun setListeners(listener: VersionInfo) {
        this.listener = listener
    }

    interface VersionInfo {
        fun onAlphaChanged(alpha: Int)
    }

    fun applyAlpha(alpha: EditConfig.Alpha) {
        outCall = true
        findViewById<SeekBar>(R.id.progress).progress = alpha.alpha
    }

}
