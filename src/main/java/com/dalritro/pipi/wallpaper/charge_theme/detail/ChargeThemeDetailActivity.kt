/*
 * Shows the detail screen for a charging animation bean taken from the launching intent: it loads
 * the bean's background image and a Lottie animation from URLs, then writes the battery percent
 * into the animation's text. Battery broadcasts flow from batteryReceiver through readBatteryLevel
 * and setChargePercent into updateChargeText, which does nothing until the composition has loaded
 * and chargeTextDelegate exists. The apply and close buttons hand off to the view model, and
 * onDestroy unregisters the receiver and stops the animation.
 */
package com.dalritro.pipi.wallpaper.charge_theme.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.databinding.ActivityChargeThemeDetailBinding
import java.util.Locale
import com.airbnb.lottie.TextDelegate as ChargeTextDelegate
import unnamed.DensityUtils
import unnamed.FeatureFlags
import com.airbnb.lottie.FontAssetDelegate
import unnamed.ImageLoader2
import unnamed.LottieLoader
import unnamed.ProductIdChecker
import unnamed.StringCipher

/**
 * 充电动画详情页
 * 加载网络 Lottie JSON 展示背景图+Lottie动画
 */
class ChargeThemeDetailActivity : BaseVBActivity<ActivityChargeThemeDetailBinding, ChargeThemeDetailVM>() {

    companion object Launcher {
        private val chargeBeanExtraKey: String = StringCipher.decrypt("")

        /**
         * Puts the bean into the intent as an extra; initView reads it back using
         * chargeBeanExtraKey, so both keys must resolve to the same string or the screen opens
         * with no bean.
         */
        fun start(context: Context, bean: ChargeAnimBean) {
            val intent = Intent(context, ChargeThemeDetailActivity::class.java)

            intent.putExtra(StringCipher.decrypt(""), bean)

            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the Lottie composition arrives, so percent updates that come in earlier are
     * dropped rather than queued.
     */
    private var chargeTextDelegate: ChargeTextDelegate? = null

    private var chargeAnimBean: ChargeAnimBean? = null

    /**
     * Reacts only to the one action it checks; other broadcasts are ignored.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == StringCipher.decrypt("")) {
                readBatteryLevel(intent!!)
            }
        }
    }

    /**
     * The bean is read first because loadContent and the view model both depend on it; with no
     * bean, no content loads, but the buttons and receiver are still set up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        chargeAnimBean = intent.getParcelableExtra(chargeBeanExtraKey)

        chargeAnimBean?.let {
            viewModel.trackSetEvent("", StringCipher.decrypt(""))
            viewModel.setBean(it)
        }

        loadContent()

        applyButtonBackground()

        binding.closeButton.setOnClickListener { onCloseClick(it) }

        binding.applyButton.setOnClickListener { onApplyClick(it) }

        registerBatteryReceiver()
    }

    private fun registerBatteryReceiver() {
        val filter = IntentFilter(StringCipher.decrypt(""))
        registerReceiver(batteryReceiver, filter)
    }

    private fun loadChargePercent() {
        val percent = ChargeManager.readBatteryLevel()
        setChargePercent(percent)
    }

    /**
     * A missing extra gives -1, and the scale check maps that to 0%; for example, level 45 and
     * scale 200 give 4500 / 200 = 22.5, truncated to 22.
     */
    private fun readBatteryLevel(intent: Intent) {
        val level = intent.getIntExtra(StringCipher.decrypt(""), -1)
        val scale = intent.getIntExtra(StringCipher.decrypt(""), -1)
        val pct = if (scale > 0) ((level * 100).toFloat() / scale).toInt() else 0
        setChargePercent(pct)
    }


    private fun loadLottieAnimation(url: String) {
        // 设置自定义字体代理,支持从 assets 加载字体文件
        binding.lottieView.setFontAssetDelegate(object : FontAssetDelegate() {
            // Fonts whose family name matches (ignoring case) are loaded from an asset file; any
            // other family falls back to the default typeface.
            override fun fetchFont(fontFamily: String): Typeface {
                // 字体家族名称匹配时从 assets 加载该字体
                return if (fontFamily.contains(StringCipher.decrypt(""), true)) {
                    Typeface.createFromAsset(assets, StringCipher.decrypt(""))
                } else {
                    // 其他情况返回默认字体
                    Typeface.DEFAULT
                }
            }
        })
        // The text delegate is created only after the composition is set, so that text replacement
        // applies to the loaded animation.
        LottieLoader.fromUrl(this@ChargeThemeDetailActivity, url)
            .addListener { composition ->
                binding.lottieView.setComposition(composition)
                chargeTextDelegate = ChargeTextDelegate(binding.lottieView)
                binding.lottieView.setTextDelegate(chargeTextDelegate)
                // 立即设置初始电量百分比
                updateChargeText(ChargeManager.readBatteryLevel())
                binding.lottieView.playAnimation()
            }
            .addFailureListener { throwable ->
                throwable.printStackTrace()
            }
    }

    private fun loadContent() {
        // Without a bean there is nothing to load; empty URLs skip only their own part.
        val bean = chargeAnimBean ?: return

        // 加载背景图
        if (!bean.bgUrl.isNullOrEmpty()) {
            ImageLoader2.with(this)
                .load(bean.bgUrl)
                .into(binding.bgImage)
        }

        if (!bean.lottieJsonUrl.isNullOrEmpty()) {
            loadLottieAnimation(bean.lottieJsonUrl!!)
        }
    }


    private fun updateChargeText(percent: Int) {
        // Formats the percent with a fixed locale and swaps it in for the layer text keyed by the
        // bean's chargeText, or by a fallback when that is null.
        chargeTextDelegate?.let { delegate ->
            val text = String.format(Locale.CHINA, StringCipher.decrypt(""), percent)
            val preText = chargeAnimBean?.chargeText ?: StringCipher.decrypt("")
            delegate.setText(preText, text)
            // Redraws the view so the replaced text shows without waiting for the next animation
            // frame.
            binding.lottieView.invalidate()
        }
    }

    /**
     * 应用按钮点击
     */
    private fun onApplyClick(view: View) {
        viewModel.onSetClick(this)
    }

    private fun onCloseClick(view: View) {
        viewModel.trackSetEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))

        onBackPressed()
    }

    /**
     * 设置应用按钮背景样式
     */
    private fun applyButtonBackground() {
        // The custom rounded background, with a 30dp radius and the theme color, is applied only
        // when the feature flag is on and the current product id matches; otherwise the layout's
        // background stays.
        if (!FeatureFlags.isEnabled()) return

        val currentProductId = ProductIdChecker.getCurrentId()
        if (currentProductId == StringCipher.decrypt("")) {
            binding.applyButton.background = DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dp2px(30, binding.applyButton.context))
                .setSolidColor(
                    ContextCompat.getColor(binding.applyButton.context, R.color.theme_color_nature)
                )
                .build()
        }
    }

    private fun setChargePercent(percent: Int) {
        updateChargeText(percent)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Failures are swallowed, so teardown still goes on to cancel the animation.
            unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
        }
        binding.lottieView.cancelAnimation()
        chargeTextDelegate = null
        chargeAnimBean = null
    }

}
