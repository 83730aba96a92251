/*
 * Runs a full-screen wooden fish tapping screen: each tap on the fish plays a sound through one
 * shared player, scales the fish, adds a ripple view and a rising text view, and increments a tap
 * counter. readIntent fills the widget code, type, sound and text fields from intent extras and
 * picks matching background art. initWidgets reports an open event and onDestroy reports the final
 * tap count with the same page name and widget code. The companion object holds the extra keys and
 * builds launch intents either for a new task or for a direct start.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WoodenFishPlayer

class WoodenFishTappingAct : BaseActivity() {

    /**
     * Incremented once per tap and never reset, so onDestroy reports the total for this activity
     * instance, or 0 if the fish was never tapped.
     */
    private var tapCount = 0

    /**
     * One player instance is reused for every tap rather than created per tap.
     */
    private val player = WoodenFishPlayer()

    private var type = StringCipher.decrypt("")

    private var widgetCode = ""

    /**
     * Stays Crisp unless the sound extra names a known WoodenFishSound.
     */
    private var fishSound = WoodenFishSound.Crisp

    /**
     * Text shown on every tap; readIntent replaces it with the text extra, or an empty string when
     * that extra is missing.
     */
    private var floatText = StringCipher.decrypt("")

    /**
     * 显示浮动文字动画
     */
    private fun showFloatingText() {
        // A fresh view is created per tap, so rapid taps stack several texts, each with its own
        // animator and its own removal.
        val textView = AppCompatTextView(this)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        textView.layoutParams = lp
        textView.text = floatText
        textView.setTextColor(Color.parseColor(StringCipher.decrypt("")))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        findViewById<FrameLayout>(R.id.flWoodenFishText).addView(textView)
        // The end value is the container's negative height read at tap time, so the text rises by
        // the full container height; for a 300px container it goes from 0 to -300.
        val heightAnimator = ObjectAnimator.ofFloat(textView, StringCipher.decrypt(""), 0f, -findViewById<FrameLayout>(R.id.flWoodenFishText).height * 1f)
        val descendAnimator = ObjectAnimator.ofFloat(textView, StringCipher.decrypt(""), 1f, 0f)
        // 使用属性动画集合来同时执行多个属性动画
        val animatorSet = AnimatorSet()
        // With the 150ms delay, the text finishes about 450ms after the tap, while the ripple
        // finishes at 300ms.
        animatorSet.duration = 300
        animatorSet.startDelay = 150
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(heightAnimator, descendAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // 动画结束时从父容器中移除浮动文字View
                findViewById<FrameLayout>(R.id.flWoodenFishText).removeView(textView)
            }
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animatorSet.start()
    }

    /**
     * 更新背景
     */
    private fun updateBackground() {
        // 根据挂件样式来设置背景颜色和图片
        if (WidgetType.Creativity_WoodenFish2_22.code == widgetCode ||
            WidgetType.Creativity_WoodenFish2_42.code == widgetCode
        ) {
            // Only the two WoodenFish2 widget codes get the second art set; any other code,
            // including an empty one, falls through to the default art.
            findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(Color.parseColor(StringCipher.decrypt("")))
            findViewById<ImageView>(R.id.ivWoodenFish).setImageResource(R.mipmap.img_widget_wooden_fish2_22_1)
        } else {
            findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(Color.parseColor(StringCipher.decrypt("")))
            findViewById<ImageView>(R.id.ivWoodenFish).setImageResource(R.mipmap.img_widget_wooden_fish_22_1)
        }
    }

    /**
     * 显示水波纹动画
     */
    private fun showWaves() {
        // One ripple view is added per tap and removed when its animation ends, so overlapping
        // taps show overlapping ripples.
        val waves = View(this)
        waves.setBackgroundResource(R.drawable.bg_woodenfish_tapping_waves)
        // The ripple is a square of the pipi_dp_460 dimension centred in its container.
        val size = this.getPixelDimension(R.dimen.pipi_dp_460)
        val lp = FrameLayout.LayoutParams(
            size,
            size
        )
        lp.gravity = Gravity.CENTER
        waves.layoutParams = lp
        findViewById<FrameLayout>(R.id.flWavesContainer).addView(waves)
        // Two animators go from 0 to 1 and one from 1 to 0 on the same view, all run together for
        // 300ms with no start delay, so the ripple starts at the tap.
        val firstAscendAnimator = ObjectAnimator.ofFloat(waves, StringCipher.decrypt(""), 0f, 1f)
        val secondAscendAnimator = ObjectAnimator.ofFloat(waves, StringCipher.decrypt(""), 0f, 1f)
        val descendAnimator = ObjectAnimator.ofFloat(waves, StringCipher.decrypt(""), 1f, 0f)
        // 使用属性动画集合来同时执行多个属性动画
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(firstAscendAnimator, secondAscendAnimator, descendAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // 动画结束时从父容器中移除水波纹View
                findViewById<FrameLayout>(R.id.flWavesContainer).removeView(waves)
            }
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animatorSet.start()
    }

    private fun readIntent(intent: Intent) {
        // Each missing extra becomes an empty string instead of null, so later comparisons and
        // tracking never see null.
        type = intent.getStringExtra(KEY_TYPE) ?: ""
        widgetCode = intent.getStringExtra(KEY_CODE) ?: ""
        val soundName = intent.getStringExtra(KEY_SOUND) ?: ""
        // The first WoodenFishSound whose soundName equals the extra wins; an unknown name falls
        // back to Crisp.
        fishSound = WoodenFishSound.values().find {
            it.soundName == soundName
        } ?: WoodenFishSound.Crisp
        floatText = intent.getStringExtra(KEY_TEXT) ?: ""
        // Runs last so the background follows the widgetCode just read.
        updateBackground()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_woodenfish_tapping
    }

    override fun initViews() {
        super.initViews()
        // Closing finishes the activity, which leads to onDestroy and the tap-count report.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        // Per tap the order is sound, scale animation, ripple, floating text, then counting.
        findViewById<FrameLayout>(R.id.flWoodenFish).setOnClickListener {
            // 播放木鱼敲击声音
            player.play(this, fishSound)
            // 执行木鱼的点击动画
            AnimationUtils.loadAnimation(this, R.anim.widget_creativity_wooden_fish_scale).also {
                // startAnimation on the same view restarts the scale animation on every tap.
                findViewById<FrameLayout>(R.id.flWoodenFish).startAnimation(it)
            }
            // 显示敲击后的动画效果
            showWaves()
            showFloatingText()
            // 记录木鱼敲击次数
            tapCount++
        }
    }

    override fun initWidgets() {
        // The intent must be read first because the tracking call below uses type and widgetCode.
        readIntent(intent)
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                page = StringCipher.decrypt(""),
                action = StringCipher.decrypt(""),
                state = StringCipher.decrypt(""),
                name = when (type) {
                    // The name is picked by matching type against the two type constants; any
                    // other value sends an empty name.
                    TYPE_VALUE_A -> StringCipher.decrypt("")
                    TYPE_VALUE_B -> StringCipher.decrypt("")
                    else -> ""
                },
                widgetCode = widgetCode
            )
        )
    }

    /**
     * The report is sent before super.onDestroy, using the tapCount gathered during this
     * activity's life.
     */
    override fun onDestroy() {
        // 上报木鱼敲击次数
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                page = StringCipher.decrypt(""),
                action = StringCipher.decrypt(""),
                state = tapCount.toString(),
                name = when (type) {
                    TYPE_VALUE_A -> StringCipher.decrypt("")
                    TYPE_VALUE_B -> StringCipher.decrypt("")
                    else -> ""
                },
                widgetCode = widgetCode
            )
        )
        super.onDestroy()
    }

    companion object {

        /**
         * These values are computed once when the class loads and are shared by both launch
         * helpers and readIntent.
         */
        @JvmField
        val TYPE_VALUE_A: String = StringCipher.decrypt("")

        @JvmField
        val TYPE_VALUE_B: String = StringCipher.decrypt("")

        @JvmField
        val KEY_TYPE: String = StringCipher.decrypt("")

        @JvmField
        val KEY_CODE: String = StringCipher.decrypt("")

        @JvmField
        val KEY_SOUND: String = StringCipher.decrypt("")

        @JvmField
        val KEY_TEXT: String = StringCipher.decrypt("")

        //创建在新任务中启动的Intent
        fun createIntent(context: Context, widgetCode: String, text: String, sound: String): Intent {
            val intent = Intent(context, WoodenFishTappingAct::class.java)
            // The first extra is a fixed value; the other three carry widgetCode, text and sound
            // in that order.
            intent.putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
            intent.putExtra(StringCipher.decrypt(""), widgetCode)
            intent.putExtra(StringCipher.decrypt(""), text)
            intent.putExtra(StringCipher.decrypt(""), sound)
            // FLAG_ACTIVITY_NEW_TASK lets the returned intent be started from a context that is
            // not an Activity; this method only builds the intent and does not launch it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        //直接启动
        fun start(context: Context, widgetCode: String, text: String, sound: String) {
            // Builds the same extras as createIntent but without the new-task flag, so the context
            // passed here should be an Activity.
            val intent = Intent(context, WoodenFishTappingAct::class.java).apply {
                putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
                putExtra(StringCipher.decrypt(""), widgetCode)
                putExtra(StringCipher.decrypt(""), text)
                putExtra(StringCipher.decrypt(""), sound)
            }
            context.startActivity(intent)
        }
    }
}
