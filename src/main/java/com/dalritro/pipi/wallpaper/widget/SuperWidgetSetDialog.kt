/*
 * A bottom popup that reports the user's choice through callback as an Int: 0 for close, 100 for
 * set wallpaper and 200 for set widget. Only close dismisses the popup itself, so after 100 or 200
 * the caller decides whether it closes.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.Callback2
import unnamed.StringCipher
import unnamed.ViewLifecycle

@SuppressLint("ViewConstructor")
class SuperWidgetSetDialog(context: Context,
                           private val callback: Callback2<Int>): BaseBottomPopupView(context), ViewLifecycle {
    override fun getImplLayoutId() = R.layout.dialog_super_widget_set

    /**
     * Runs the four init steps in a fixed order, and all of them except initListeners are empty
     * here.
     */
    override fun onCreate() {
        super.onCreate()
        initData()
        initView()
        initListeners()
        initAfter()
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            callback.call(0)
            dismiss()
        }
        // 设置为壁纸
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            callback.call(100)
        }
        // 设置为组件
        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            callback.call(200)
        }
    }

    /**
     * Call this after onCreate, because the setOnClickListener call in initListeners makes the
     * button clickable again, and ?.let skips every change if the view isn't found.
     */
    fun disableSetWallpaperButton() {
        findViewById<TextView>(R.id.tvSetWallpaper)?.let {
            it.isClickable = false
            it.text = StringCipher.encrypt("")
            it.setBackgroundResource(R.drawable.bg_f4f5f6_c35)
            it.setTextColor(Color.parseColor(StringCipher.encrypt("")))
        }
    }

    override fun initView() {
    }

    override fun initAfter() {
    }

    override fun initData() {
    }
}
