/*
 * Builds the quick-start widget views: createView inflates one of three layouts chosen by widget
 * code, and bindViews fills that layout's icons, logo and titles through the matching private
 * updater. The two 42 codes share one layout, the two 44 codes share another, and any other code
 * gets the 22 layout. bindViews also records the view's TextViews in this instance.
 * updateTextColor works only on that record, so the calls must come in this order: createView,
 * then bindViews, then updateTextColor. The background methods skip their work when the layout has
 * no ivBg.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.WidgetInfo as WidgetConfig2
import unnamed.WidgetHelper as WidgetViewUtils

class QuickStartAlipayOrWeChatViewLogic {

    /**
     * Filled only by bindViews and read only by updateTextColor. Until bindViews runs it is empty,
     * and a colour update then changes nothing.
     */
    private val textViews = mutableListOf<TextView>()

    fun createView(context: Context, bz: WidgetConfig2): View {
        // Any code not listed here falls to the else branch and gets the 22 layout. Inflating with
        // a null parent means the root's layout_ attributes are not applied by a parent.
        return when(bz.code) {
            // 快速启动支付宝（42）
            WidgetType.Quick_Start_Alipay_42.code -> {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_42, null)
            }
            // 快速启动微信（42）
            WidgetType.Quick_Start_WeChat_42.code -> {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_42, null)
            }
            // 快速启动支付宝（44）
            WidgetType.Quick_Start_Alipay_44.code -> {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_44, null)
            }
            // 快速启动微信（44）
            WidgetType.Quick_Start_WeChat_44.code -> {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_44, null)
            }
            // 快速启动支付宝、微信（22）
            else -> {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_22, null)
            }
        }
    }

    fun bindViews(context: Context, view: View, bz: WidgetConfig2) {
        // The collection happens before the branch, so the labels of every variant are recorded
        // for later colour updates.
        WidgetViewUtils.collectTextViews(view, textViews)
        // These branches must match createView's, so each updater runs on the layout it expects.
        // The 44 updater looks up extra ids such as ivIcon2 and tvTitle3.
        when(bz.code) {
            // 快速启动支付宝（42）
            WidgetType.Quick_Start_Alipay_42.code -> {
                updateQuickStart42(context, view, bz)
            }
            // 快速启动微信（42）
            WidgetType.Quick_Start_WeChat_42.code -> {
                updateQuickStart42(context, view, bz)
            }
            // 快速启动支付宝（44）
            WidgetType.Quick_Start_Alipay_44.code -> {
                updateQuickStart44(context, view, bz)
            }
            // 快速启动微信（44）
            WidgetType.Quick_Start_WeChat_44.code -> {
                updateQuickStart44(context, view, bz)
            }
            // 快速启动支付宝、微信（22）
            else -> {
                updateQuickStart22(context, view, bz)
            }
        }
    }

    /**
     * 更新快速启动项（42）
     *
     * @param context [Context]
     * @param view [View]
     * @param bz [WidgetConfig2]
     */
    private fun updateQuickStart42(context: Context, view: View, bz: WidgetConfig2) {
    }

    /**
     * 更新快速启动项（44）
     *
     * @param context [Context]
     * @param view [View]
     * @param bz [WidgetConfig2]
     */
    private fun updateQuickStart44(context: Context, view: View, bz: WidgetConfig2) {
        // These results are used without null checks, so the 44 layout must contain all seven ids.
        // If one is missing, the setter calls below throw a NullPointerException.
        val icon1 = view.findViewById<ImageView>(R.id.ivIcon)
        val title1 = view.findViewById<TextView>(R.id.tvTitle)
        val logo = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val icon2 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon2)
        val title2 = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle2)
        val icon3 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon3)
        val title3 = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle3)
        // From bindViews only the two 44 codes reach this point, so else means
        // Quick_Start_WeChat_44.
        when(bz.code) {
            // 快速启动支付宝（44）
            WidgetType.Quick_Start_Alipay_44.code -> {
                icon1.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
                logo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
                title1.text = StringDecoder.decode("")
                icon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
                title2.text = StringDecoder.decode("")
                icon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_payment)
                title3.text = StringDecoder.decode("")
            }
            // 快速启动微信（44）
            else -> {
                icon1.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
                logo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
                title1.text = StringDecoder.decode("")
                icon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_buscode)
                title2.text = StringDecoder.decode("")
                icon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
                title3.text = StringDecoder.decode("")
            }
        }
    }

    /**
     * 更新快速启动项（22）
     *
     * @param context [Context]
     * @param view [View]
     * @param bz [WidgetConfig2]
     */
    private fun updateQuickStart22(context: Context, view: View, bz: WidgetConfig2) {
        val icon = view.findViewById<ImageView>(R.id.ivIcon)
        val logo = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val title = view.findViewById<TextView>(R.id.tvTitle)
        // Any code that reaches this point and is not Quick_Start_Alipay_22 takes the else branch.
        // From bindViews that includes unlisted codes.
        when(bz.code) {
            // 快速启动支付宝（22）
            WidgetType.Quick_Start_Alipay_22.code -> {
                icon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
                logo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
                title.text = StringDecoder.decode("")
            }
            // 快速启动微信（22）
            else -> {
                icon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
                logo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
                title.text = StringDecoder.decode("")
            }
        }
    }

    fun updateTextColor(view: View, bean: ColorBean) {
        // 更新字体颜色
        textViews.forEach { textView ->
            TextColorHelper.setColorOrInvoke(textView, bean) {
                // White is the per-label fallback; TextColorHelper decides whether it is used
                // instead of the bean's colour.
                textView.setTextColor(Color.WHITE)
            }
        }
    }

    fun updateBackground(view: View, choose: BackgroundColorChoose, defaultBackground: BackgroundColorChoose) {
        // The safe call means a layout without ivBg is skipped silently rather than failing.
        view.findViewById<ImageView>(R.id.ivBg)?.let { ivBg ->
            BackgroundColorHelper.setBackgroundColor(view.context, ivBg, choose) {
                // Color.parseColor throws IllegalArgumentException if defaultBackground.color is
                // not a colour string it can parse.
                ivBg.setBackgroundColor(Color.parseColor(defaultBackground.color))
            }
        }
    }

    fun setBackgroundResource(view: View, resId: Int) {
        // As in updateBackground, a missing ivBg makes this a no-op.
        view.findViewById<ImageView>(R.id.ivBg)?.let { ivBg ->
            AlphaHelper.setImageResource(ivBg, resId)
        }
    }
}
