/*
 * Renders an AirPods status card in one of several styles. setStyleByCode rebuilds the card from a
 * single layout, sets images, battery drawables and text colors for the chosen style, and loads a
 * Lottie animation whose images come from a folder named after the style. updateBattery and
 * setDeviceName then write into the views of that layout. Until setStyleByCode has run, rootView
 * is null and both return without effect. Each style change discards the old views, so battery and
 * name must be set again afterwards.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import unnamed.LottieLoader
import unnamed.StringCipher
import com.airbnb.lottie.LottieComposition

class AirpodsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Null until the first setStyleByCode, which assigns it only as its last step, after the new
     * views are inflated and styled.
     */
    private var rootView: View? = null


    fun updateBattery(battery: Int, isCharging: Boolean) {
        val rootView = rootView ?: return
        // Drawable levels run from 0 to 10000, so a battery percent of 0..100 spans that range;
        // for example 45 gives level 4500 and the text "45%".
        val level = (battery * 100)
        val text = "$battery%"
        val chargeVisibility = if (isCharging) View.VISIBLE else View.GONE
        // Left bud, right bud and case all receive the same level, text and charge-icon
        // visibility; one value drives all three.
        rootView.findViewById<ImageView>(R.id.ivLeftBattery)
            .drawable.level = level
        rootView.findViewById<ImageView>(R.id.ivRightBattery)
            .drawable.level = level
        rootView.findViewById<ImageView>(R.id.ivCaseBattery)
            .drawable.level = level
        rootView.findViewById<TextView>(R.id.tvLeftBattery).text = text
        rootView.findViewById<TextView>(R.id.tvRightBattery).text = text
        rootView.findViewById<TextView>(R.id.tvCaseBattery).text = text
        rootView.findViewById<ImageView>(R.id.ivLeftCharge).visibility = chargeVisibility
        rootView.findViewById<ImageView>(R.id.ivRightCharge).visibility = chargeVisibility
        rootView.findViewById<ImageView>(R.id.ivCaseCharge).visibility = chargeVisibility
    }

    fun setDeviceName(deviceName: String) {
        val rootView = rootView ?: return
        rootView.findViewById<TextView>(R.id.tvName).text = deviceName
    }

    fun setStyleByCode(currentStyleCode: String) {
        // Clears the previous style's views first; otherwise inflating again would stack a second
        // copy, and findViewById would keep finding the older one.
        removeAllViews()
        // A code that matches no entry's widgetCode falls back to Xiao, so the card always gets a
        // style.
        val currentStyle = AirpodsStyleEnum.values().find { currentStyleCode == it.widgetCode }
            ?: AirpodsStyleEnum.Xiao
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView here is the AirpodsView itself.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_airpods_style_1, this)
        val animationView = rootView.findViewById<LottieAnimationView>(R.id.animationView)
        // The asset path is the style's resName between a decrypted prefix and suffix. The
        // listener hands the loaded composition, together with this call's animationView and
        // style, to applyComposition.
        LottieLoader.fromAsset(
            context, StringCipher.decrypt("") + currentStyle.resName + StringCipher.decrypt("")
        )
            .addListener { composition ->
                applyComposition(animationView, currentStyle, composition)
            }

        // Only Xiao and Taikongren override images and colors; any other style keeps what the
        // layout itself defines.
        when (currentStyle) {
            AirpodsStyleEnum.Xiao -> {
                rootView.findViewById<ImageView>(R.id.ivLeft)
                    .setImageResource(R.mipmap.ic_airpods_style_xiao_l)
                rootView.findViewById<ImageView>(R.id.ivRight)
                    .setImageResource(R.mipmap.ic_airpods_style_xiao_r)
                rootView.findViewById<ImageView>(R.id.ivCase)
                    .setImageResource(R.mipmap.ic_airpods_style_xiao_case)
                rootView.findViewById<ImageView>(R.id.ivLeftBattery)
                    .setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                rootView.findViewById<ImageView>(R.id.ivRightBattery)
                    .setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                rootView.findViewById<ImageView>(R.id.ivCaseBattery)
                    .setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                rootView.findViewById<ImageView>(R.id.ivLeftCharge)
                    .setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                rootView.findViewById<ImageView>(R.id.ivRightCharge)
                    .setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                rootView.findViewById<ImageView>(R.id.ivCaseCharge)
                    .setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                // The battery text color is decoded separately in each style branch, while the
                // name text is set to white in both.
                val color = Color.parseColor(StringCipher.decrypt(""))
                rootView.findViewById<TextView>(R.id.tvLeftBattery).setTextColor(color)
                rootView.findViewById<TextView>(R.id.tvRightBattery).setTextColor(color)
                rootView.findViewById<TextView>(R.id.tvCaseBattery).setTextColor(color)
                rootView.findViewById<TextView>(R.id.tvName).setTextColor(Color.WHITE)
            }
            AirpodsStyleEnum.Taikongren -> {
                rootView.findViewById<ImageView>(R.id.ivLeft)
                    .setImageResource(R.mipmap.ic_airpods_style_taikongren_l)
                rootView.findViewById<ImageView>(R.id.ivRight)
                    .setImageResource(R.mipmap.ic_airpods_style_taikongren_r)
                rootView.findViewById<ImageView>(R.id.ivCase)
                    .setImageResource(R.mipmap.ic_airpods_style_taikongren_case)
                rootView.findViewById<ImageView>(R.id.ivLeftBattery)
                    .setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                rootView.findViewById<ImageView>(R.id.ivRightBattery)
                    .setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                rootView.findViewById<ImageView>(R.id.ivCaseBattery)
                    .setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                rootView.findViewById<ImageView>(R.id.ivLeftCharge)
                    .setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                rootView.findViewById<ImageView>(R.id.ivRightCharge)
                    .setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                rootView.findViewById<ImageView>(R.id.ivCaseCharge)
                    .setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                val color = Color.parseColor(StringCipher.decrypt(""))
                rootView.findViewById<TextView>(R.id.tvLeftBattery).setTextColor(color)
                rootView.findViewById<TextView>(R.id.tvRightBattery).setTextColor(color)
                rootView.findViewById<TextView>(R.id.tvCaseBattery).setTextColor(color)
                rootView.findViewById<TextView>(R.id.tvName).setTextColor(Color.WHITE)
            }
            else -> {}
        }
        // Stored last, so later updateBattery and setDeviceName calls reach the freshly styled
        // views.
        this.rootView = rootView
    }

    /**
     * Points the view's image folder at the same style's assets before setting the composition, so
     * images it references load from there. It then rewinds to progress 0 and plays from the
     * start.
     */
    private fun applyComposition(
        animationView: LottieAnimationView, currentStyle: AirpodsStyleEnum, composition: LottieComposition
    ) {
        animationView.imageAssetsFolder =
            StringCipher.decrypt("") + currentStyle.resName + StringCipher.decrypt("")
        animationView.setComposition(composition)
        animationView.progress = 0f
        animationView.playAnimation()
    }
}
