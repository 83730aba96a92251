/*
 * A compound view that inflates a layout holding a button row (icon plus text) and a Lottie
 * loading animation, and shows one at a time. XML attributes supply the text, icon, icon
 * visibility and text color at construction. Callers then switch states with showButton and
 * showLoading, which also enable or disable the view. Child views are looked up lazily, so they
 * resolve on first use.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.vellalia.bbmt.R as CuteR
import com.dalritro.pipi.wallpaper.R

class AddWidgetButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val llButton: LinearLayout by lazy { findViewById(R.id.llButton) }

    private val ivIcon: ImageView by lazy { findViewById(CuteR.id.ivIcon) }

    private val tvText: TextView by lazy { findViewById(CuteR.id.tvText) }

    private val laLoading: LottieAnimationView by lazy { findViewById(R.id.laLoading) }

    init {
        // Inflation must come before any lazy view is touched, since findViewById would find no
        // child and the non-null property would fail.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_add_button, this)

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.AddWidgetButton)

            // Styleable indices: 0 text color, 1 icon, 2 icon visibility, 3 text
            val text = ta.getString(3) ?: ""

            // A missing icon attribute falls back to the default mipmap.
            val icon = ta.getResourceId(
                1,
                R.mipmap.icon_play_widget_detail
            )

            // The raw int is passed straight to visibility, so it is expected to hold a
            // View.VISIBLE, INVISIBLE or GONE value.
            val iconVisible =
                ta.getInt(2, View.VISIBLE)

            val textColor =
                ta.getColor(0, Color.WHITE)

            ivIcon.visibility = iconVisible
            tvText.setTextColor(textColor)
            setText(text)
            setIcon(icon)

            // The TypedArray is recycled only after every read; it must not be used afterwards.
            ta.recycle()
        }

        // The view starts in the button state whether or not attributes were given.
        showButton()

    }

    /**
     * 设置图标IcoN
     */
    fun setIcon(resId: Int) {
        ivIcon.setImageResource(resId)
    }

    /**
     * 设置图标可见性
     */
    fun setIconVisible(visible: Int) {
        ivIcon.visibility = visible
    }

    /**
     * 设置文本
     */
    fun setText(str: String) {
        tvText.text = str
    }

    /**
     * 显示按钮，隐藏Loading
     */
    fun showButton() {
        isEnabled = true
        llButton.visibility = View.VISIBLE
        laLoading.visibility = View.GONE
    }

    /**
     * 显示Loading，隐藏按钮
     */
    fun showLoading() {
        // The view is marked disabled while loading; showButton enables it again.
        isEnabled = false
        llButton.visibility = View.GONE
        laLoading.visibility = View.VISIBLE
    }
}
