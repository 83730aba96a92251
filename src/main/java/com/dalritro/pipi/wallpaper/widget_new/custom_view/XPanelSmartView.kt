/*
 * Shows date, time, an avatar, battery level and a line of text from the inflated
 * view_xpanel_smart layout. Every child is reached through findCachedView, which keeps
 * findViewById results in viewCache. Callers cast the result to a non-null type, so an id with no
 * view makes the cast throw. setTextColor paints the text, battery, date and time views with one
 * shared two-stop gradient that runs from the given color to endColor.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.flyjingfish.gradienttextviewlib.GradientTextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import unnamed.DesktopAudioHelper
import unnamed.StringCipher
import unnamed.WidgetHelper

class XPanelSmartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Parsed once at construction and used as the fixed second stop of every gradient.
     */
    private val endColor: Int = Color.parseColor(StringCipher.decrypt(""))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xpanel_smart, this)
        updateDateTime()
    }

    /**
     * Called only from init, so the date and time show the moment of construction until something
     * else rewrites them.
     */
    private fun updateDateTime() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        (findCachedView(R.id.tvDate) as GradientTextView).text =
            DateFormat.format(StringCipher.decrypt(""), calendar)
        (findCachedView(R.id.tvTime) as GradientTextView).text =
            DateFormat.format(StringCipher.decrypt(""), calendar)
    }

    /**
     * Reset to VISIBLE first so that a GONE left by an earlier -1 does not hide a new avatar.
     */
    fun setAvatar(avatarBean: CustomAvatarBean) {
        (findCachedView(R.id.ivAvatar) as CircleImageView).visibility = View.VISIBLE
        when (avatarBean.itemType) {
            -1 -> (findCachedView(R.id.ivAvatar) as CircleImageView).visibility = View.GONE
            0 -> WidgetHelper.loadImageInto(
                avatarBean.filePath,
                (findCachedView(R.id.ivAvatar) as CircleImageView)
            )

            // If no custom avatar matches resName, the previous image stays in place. An itemType
            // other than -1, 0 or 1 also leaves the image unchanged.
            1 -> DesktopAudioHelper.findCustomAvatar(avatarBean.resName)?.let {
                (findCachedView(R.id.ivAvatar) as CircleImageView).setImageResource(it.resId)
            }
        }
    }

    /**
     * The value is not clamped here. For example, 75 shows "75%" with progress 75f.
     */
    fun setBattery(battery: Int) {
        (findCachedView(R.id.tvBattery) as GradientTextView).text = "$battery%"
        (findCachedView(R.id.pbBattery) as CircularProgressBar).progress = battery.toFloat()
    }

    fun setText(text: String) {
        (findCachedView(R.id.tvText) as GradientTextView).text = text
    }

    fun setTextColor(color: Int) {
        (findCachedView(R.id.tvText) as GradientTextView).setGradientColors(intArrayOf(color, endColor))
        (findCachedView(R.id.tvBattery) as GradientTextView).setGradientColors(intArrayOf(color, endColor))
        (findCachedView(R.id.tvDate) as GradientTextView).setGradientColors(intArrayOf(color, endColor))
        (findCachedView(R.id.tvTime) as GradientTextView).setGradientColors(intArrayOf(color, endColor))
    }

    /**
     * Entries stay until clearViews, so views replaced after inflation would still be served from
     * the cache.
     */
    fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    /**
     * After this, the next lookup searches the view hierarchy again.
     */
    fun clearViews() = viewCache.clear()
}
