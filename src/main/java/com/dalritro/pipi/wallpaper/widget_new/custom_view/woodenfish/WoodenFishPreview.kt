package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import unnamed.BackgroundColorHelper
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.Ticker
import unnamed.WoodenFishPlayer

/**
 * 类描述：木鱼桌面部件预览
 */
abstract class WoodenFishPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Called from the base init block before any subclass property is initialized, so an override
     * should return a constant layout resource that holds every id looked up below.
     */
    abstract fun getLayoutRes(): Int

    private val woodenFishPlayer by lazy { WoodenFishPlayer() }
    private val ivEnlarge by lazy { findViewById<ImageView>(R.id.ivEnlarge) }
    private val tvWoodenFishText by lazy { findViewById<TextView>(R.id.tvWoodenFishText) }
    private val tvTodayClick by lazy { findViewById<TextView>(R.id.tvTodayClick) }
    private val ivBg by lazy { findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg) }
    private val flWoodenFish by lazy { findViewById<FrameLayout>(com.vellalia.bbmt.R.id.flWoodenFish) }
    private val flWoodenFishText by lazy { findViewById<FrameLayout>(com.vellalia.bbmt.R.id.flWoodenFishText) }

    /**
     * Read by the lifecycle callbacks to decide whether the auto-tap timer is resumed or stopped.
     */
    private var autoClickEnabled: Boolean = false
    private var currentSound: WoodenFishSound = WoodenFishSound.Crisp
    /**
     * Counts taps since this view was created; it starts at zero and is not saved anywhere here.
     */
    private var tapCount: Int = 0
    private var text: String = StringCipher.decrypt("")

    /**
     * Runs before autoTapper below is initialized, so nothing here may start or stop the timer
     * directly; the lazy view lookups resolve only after inflate has filled this layout. The
     * observer is added only when the context is a FragmentActivity.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutRes(), this)
        ivEnlarge.setOnClickListener {
            openTappingAct(context, this, it)
        }
        (context as? FragmentActivity)?.lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume(owner: LifecycleOwner) {
                // Resuming restarts the timer only in auto mode, so a manual-mode preview never
                // starts ticking.
                if (autoClickEnabled) {
                    restartTapTimer()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                // Destroy cleans up unconditionally, whether or not auto mode was ever enabled.
                cancelTapTimer()
                woodenFishPlayer.stop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop(owner: LifecycleOwner) {
                if (autoClickEnabled) {
                    cancelTapTimer()
                }
            }
        })
    }

    /**
     * Manual tap path: plays the selected sound, then runs the same animation and counter update
     * as an automatic tick.
     */
    private fun playCurrentSound() {
        context.let { context ->
            woodenFishPlayer.play(context, currentSound)
            onTapped()
        }
    }

    private fun startTextAnimation() {
        val animation =
            AnimationUtils.loadAnimation(context, R.anim.widget_creativity_wooden_fish_text)
        flWoodenFishText.startAnimation(animation)
    }

    /**
     * Each tick calls performTap, which animates and counts but plays no sound.
     */
    private val autoTapper = Ticker(object : Ticker.Callback {
        override fun onTick() {
            performTap()
        }
    })

    private fun cancelTapTimer() {
        autoTapper.stop()
    }

    private fun startScaleAnimation() {
        val animation =
            AnimationUtils.loadAnimation(context, R.anim.widget_creativity_wooden_fish_scale)
        flWoodenFish.startAnimation(animation)
    }

    private fun performTap() {
        onTapped()
    }

    /**
     * Both animations restart on every tap, so rapid taps cut a running animation short.
     */
    private fun onTapped() {
        startTextAnimation()
        startScaleAnimation()
        tapCount++
        updateTapCountText()
    }

    /**
     * Stopping first keeps repeated restarts, for example on resume after setAutoClick(true), from
     * stacking.
     */
    private fun restartTapTimer() {
        cancelTapTimer()
        autoTapper.start()
    }

    private fun updateTapCountText() {
        // The label is a prefix followed by the count, so after three taps the count part shows 3.
        tvTodayClick.text = StringCipher.decrypt("") + tapCount + ""
    }

    fun setText(text: String) {
        this.text = text
        tvWoodenFishText.text = text
    }

    /**
     * Does nothing when the name matches no sound or matches the current one; with current Crisp
     * and a name resolving to Crisp, nothing is played or changed.
     */
    fun setSoundByName(soundName: String, play: Boolean = true) {
        val sound = WoodenFishSound.values().find { it.soundName == soundName }
        if (sound != null && sound != currentSound) {
            if (play) {
                context.let { context ->
                    woodenFishPlayer.play(context, sound)
                }
            }
            currentSound = sound
        }
    }

    fun setTextColors(textColor: ColorBean, default: ColorBean) {
        TextColorHelper.setColorOrInvoke(tvWoodenFishText, textColor) {
            tvWoodenFishText.setTextColor(default.color)
        }
        TextColorHelper.setColorOrInvoke(tvTodayClick, textColor) {
            tvTodayClick.setTextColor(default.color)
        }
    }

    /**
     * Auto and manual modes are exclusive: in auto mode the background ignores clicks, and in
     * manual mode each click plays a sound and counts.
     */
    fun setAutoClick(autoClick: Boolean) {
        if (autoClick) {
            restartTapTimer()
            ivBg.setOnClickListener(null)
        } else {
            cancelTapTimer()
            ivBg.setOnClickListener { playCurrentSound() }
        }
        // Set after the timer change so later lifecycle callbacks follow the new mode.
        autoClickEnabled = autoClick
    }

    /**
     * The top choice is passed to the helper, and the lambda setting default's parsed color is the
     * alternative it may invoke.
     */
    fun setBackgroundColors(top: BackgroundColorChoose, default: BackgroundColorChoose) {
        BackgroundColorHelper.setBackgroundColorOrInvoke(context, ivBg, top) {
            ivBg.setBackgroundColor(Color.parseColor(default.color))
        }
    }

    /**
     * Colors take configTop first with configBottom as fallback, while auto mode and sound come
     * from configTop only.
     */
    fun applyConfig(configTop: WoodenFishConfig, configBottom: WoodenFishConfig) {
        setTextColors(configTop.textColor, configBottom.textColor)
        setBackgroundColors(configTop.backgroundColor, configBottom.backgroundColor)
        updateTapCountText()
        setAutoClick(configTop.autoClick.auto)
        // Passing false switches the sound silently, so applying a config makes no noise.
        setSoundByName(configTop.sound.soundName, false)
    }

    companion object {
        /**
         * Hands the tapping screen the current widget code, or an empty string when there is no
         * current state, plus this view's current sound name and text.
         */
        private fun openTappingAct(context: Context, view: WoodenFishPreview, v: View) {
            WoodenFishTappingAct.start(
                context,
                WidgetDetailAct.currentState()?.widgetCode.orEmpty(),
                view.currentSound.soundName,
                view.text,
            )
        }
    }
}
