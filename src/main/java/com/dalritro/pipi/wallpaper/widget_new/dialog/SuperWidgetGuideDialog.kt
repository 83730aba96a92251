/*
 * A centered popup showing a four-step guide with close and confirm buttons. onCreate fills the
 * step text views, using SpanUtils so parts of each line take different colors. Both buttons log
 * an event tagged with recordSource and widgetCode, then dismiss the popup. The confirm button
 * also calls GuideManager.openGuide first.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import kotlinx.android.synthetic.main.dialog_super_widget_guide.view.*

import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.StringCipher

/**
 * @desc : 超级组件引导弹窗
 */
@SuppressLint("ViewConstructor")
class SuperWidgetGuideDialog(
    context: Context,
    // 来源
    private val recordSource: String,
    // 组件code
    private val widgetCode: String,
) : BaseCenterPopupView(context) {
    
    /**
     * Caps the width at the screen width minus 48dp in total. For example, a 1080px screen at 3x
     * density gives 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }
    
    override fun getImplLayoutId() = R.layout.dialog_super_widget_guide
    
    /**
     * The step views are filled only after the base onCreate has run.
     */
    override fun onCreate() {
        super.onCreate()
        
        tvStep1.text = StringCipher.decrypt("")
    
        // In SpanUtils each setForegroundColor colors the segment appended just before it.
        // create() then writes the combined text into tvStep2.
        SpanUtils.with(tvStep2)
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.BLACK)
            .create()
    
        // The second segment is the app name from resources, shown in black.
        SpanUtils.with(tvStep3)
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .append("${context.getString(R.string.app_name)}")
            .setForegroundColor(Color.BLACK)
            .create()
        
        // Three segments here: colored, then black, then colored again.
        SpanUtils.with(tvStep4)
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.BLACK)
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .create()
    
        // 关闭
        tvClose.setOnClickListener {
            EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), source = recordSource, widgetCode = widgetCode))
    
            dismiss()
        }
    
        // 确认
        tvCheck.setOnClickListener {
            EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), source = recordSource, widgetCode = widgetCode))

            // Opens the guide with this popup's context before the popup is dismissed.
            GuideManager.openGuide(context)
    
            dismiss()
        }
    }

}
