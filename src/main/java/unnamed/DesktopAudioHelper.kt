/*
 * Shows desktop audio popups as system overlay windows: a short banner with an avatar and two
 * lines of text, or a full-screen Lottie effect, after asking for draw-over-apps permission on
 * Android 6.0 and later. Each overlay view is added to the WindowManager and taken down later, the
 * banner by a delayed main-thread post and the effect when its animation ends. It also keeps a
 * per-day counter in preferences, stored as a count paired with its save time, and resolves
 * avatars from a file path or a named enum resource.
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.DesktopAudioAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * Holds no mutable fields; the day counter lives in preferences under sharedPrefKey.
 */
object DesktopAudioHelper {

    @JvmField
    val sharedPrefKey =
        StringCipher.decrypt("")

    /**
     * Completion step for playEffectInView: sets the image folder before the composition so its
     * bitmaps are looked up under the effect's folder, then plays from the start.
     */
    private fun configureLottie(
        view: LottieAnimationView,
        effects: SpecialEffects,
        composition: AnimationComposition
    ) {
        view.imageAssetsFolder =
            StringCipher.decrypt("") + effects.folderName + StringCipher.decrypt("")
        view.setComposition(composition)
        // Resetting progress makes a reused view start from frame zero instead of where a previous
        // run stopped.
        view.setProgress(0f)
        view.playAnimation()
    }

    /**
     * Same steps as configureLottie, run for the view inside the overlay built by
     * showEffectWindow.
     */
    private fun applyLottie(
        view: LottieAnimationView,
        effects: SpecialEffects,
        composition: AnimationComposition
    ) {
        view.imageAssetsFolder =
            StringCipher.decrypt("") + effects.folderName + StringCipher.decrypt("")
        view.setComposition(composition)
        view.setProgress(0f)
        view.playAnimation()
    }

    /**
     * Called by the delayed post in showMessageWindow to take the banner off the screen.
     */
    private fun removeWindowView(windowManager: WindowManager, view: View) {
        windowManager.removeView(view)
    }

    /**
     * Builds a new list of three effects in this order on each call.
     */
    fun getDefaultEffects(): List<SpecialEffects> = listOf(
        SpecialEffects.Buddha,
        SpecialEffects.Knock_Woodenfish,
        SpecialEffects.Purse
    )

    /**
     * Splits the stored value and returns the first part as the count only if it parses and the
     * second part parses as a time that falls today; a count of 5 saved yesterday gives 0, and too
     * few parts or unparsable values also give 0.
     */
    fun getTodayCount(): Int {
        val data = PreferenceStore.getPreferences().getString(sharedPrefKey)
        val parts = data.split(StringCipher.decrypt(""))
        if (parts.size >= 2) {
            val count = StringParser.parseToInt(parts[0])
            val time = StringParser.parseToLong(parts[1])
            // The stored count only counts when it was saved today
            if (time != null && TimeUtils.isToday(time) && count != null) {
                return count
            }
        }
        return 0
    }

    /**
     * Starts from today's count, so the first call of a new day stores 1; a count of 4 saved today
     * becomes 5, written with the current time in milliseconds.
     */
    fun incrementTodayCount(): Int {
        val newCount = getTodayCount() + 1
        PreferenceStore.getPreferences().put(sharedPrefKey, "$newCount-${System.currentTimeMillis()}")
        return newCount
    }

    /**
     * Linear search over every enum value by resName; returns null when none matches.
     */
    fun findDesktopAudioAvatar(resName: String): DesktopAudioAvatarEnum? =
        DesktopAudioAvatarEnum.values().firstOrNull { it.resName == resName }

    fun findCustomAvatar(resName: String): CustomAvatarEnum? =
        CustomAvatarEnum.values().firstOrNull { it.resName == resName }

    /**
     * A non-empty file path takes priority over resName; an unknown resName leaves the current
     * image as it was, while both being empty clears it.
     */
    fun loadAvatar(imageView: ImageView, bean: DesktopAudioAvatarBean) {
        when {
            bean.filePath.isNotEmpty() -> {
                ImageLoadHelper.loadImageInto(bean.filePath, imageView)
            }
            bean.resName.isNotEmpty() -> {
                val avatar = findDesktopAudioAvatar(bean.resName)
                avatar?.let { imageView.setImageResource(it.resId) }
            }
            else -> {
                imageView.setImageDrawable(null)
            }
        }
    }

    /**
     * Builds a banner as wide as the screen, with a fixed height and top offset from resources,
     * fills it from setting, adds it to the window manager and schedules its removal three seconds
     * later.
     */
    private fun showMessageWindow(context: Context, setting: EditConfig.DesktopAudioSetting) {
        val wm = context.getSystemService(StringCipher.decrypt("")) as WindowManager
        val params = WindowManager.LayoutParams().apply {
            // From Android 8.0 app overlays must use the overlay type, so the older phone type is
            // kept for earlier versions.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // Not focusable and not touch modal, so touches outside the banner reach the apps
            // below; the lock and screen-on flags let it appear over a locked or sleeping device.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            windowAnimations = android.R.style.Animation_Translucent
            format = PixelFormat.RGBA_8888
            width = ScreenUtils.getScreenWidth()
            height = context.getPixelDimension(R.dimen.desktop_audio_message_height)
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = context.getPixelDimension(R.dimen.desktop_audio_message_top)
        }
        // Inflated with a null parent because the window manager, not a view group, becomes its
        // parent.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_desktop_audio_message, null)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val tvCompText = view.findViewById<TextView>(R.id.tvComponentText)
        val tvMsgText = view.findViewById<TextView>(R.id.tvMessageText)
        loadAvatar(ivAvatar, setting.avatar)
        tvCompText.text = setting.componentText
        tvMsgText.text = setting.messageText
        wm.addView(view, params)
        // The posted lambda holds wm and view until it runs 3000 ms later on the main thread,
        // whichever thread called this method.
        Handler(Looper.getMainLooper()).postDelayed({ removeWindowView(wm, view) }, 3000)
    }

    /**
     * Hosts the effect's Lottie view in a full-screen overlay; the composition loads
     * asynchronously, so the window is added first and the animation starts when loading finishes.
     */
    private fun showEffectWindow(context: Context, effectName: String) {
        // An effect name with no match returns before any window is created.
        val effects = SpecialEffects.values().find { it.effectName == effectName } ?: return
        val wm = context.getSystemService(StringCipher.decrypt("")) as WindowManager
        val params = WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            format = PixelFormat.RGBA_8888
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 0
        }
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_special_effects, null)
        val lottie = view.findViewById<LottieAnimationView>(R.id.animationView)
        // The asset path is the effect's folder name between two fixed parts; the listener runs
        // once the composition is parsed.
        LottieLoader.fromAsset(context, StringCipher.decrypt("") + effects.folderName + StringCipher.decrypt(""))
            .addListener { composition -> applyLottie(lottie, effects, composition) }
        lottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) = Unit
            // Ending the animation is what removes this overlay: the view is hidden and then
            // detached from the window manager.
            override fun onAnimationEnd(animation: Animator?) {
                view.visibility = View.GONE
                wm.removeView(view)
            }
            override fun onAnimationCancel(animation: Animator?) = Unit
            override fun onAnimationRepeat(animation: Animator?) = Unit
        })
        wm.addView(view, params)
    }

    /**
     * Overlay permission is requested only from API 23; below that the banner is shown directly,
     * and a denial shows a short toast with no window.
     */
    fun showAudioMessageWithPermission(context: Context, setting: EditConfig.DesktopAudioSetting) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    showMessageWindow(context, setting)
                }
                override fun onDenied() {
                    ToastUtils.showShort(StringCipher.decrypt(""))
                }
            })
        } else {
            showMessageWindow(context, setting)
        }
    }

    /**
     * Same permission flow as the banner, leading to the full-screen effect.
     */
    fun showEffectWithPermission(context: Context, effectName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    showEffectWindow(context, effectName)
                }
                override fun onDenied() {
                    ToastUtils.showShort(StringCipher.decrypt(""))
                }
            })
        } else {
            showEffectWindow(context, effectName)
        }
    }

    /**
     * Plays an effect inside a view the caller owns rather than a new window: shows it, loads the
     * composition and hides it when the animation ends, leaving it attached. An unknown name
     * returns before the view is touched.
     */
    fun playEffectInView(context: Context, windowView: View, effectName: String) {
        val effects = SpecialEffects.values().find { it.effectName == effectName } ?: return
        windowView.visibility = View.VISIBLE
        val lottie = windowView.findViewById<LottieAnimationView>(R.id.animationView)
        LottieLoader.fromAsset(context, StringCipher.decrypt("") + effects.folderName + StringCipher.decrypt(""))
            .addListener { composition -> configureLottie(lottie, effects, composition) }
        lottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) = Unit
            override fun onAnimationEnd(animation: Animator?) {
                windowView.visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator?) = Unit
            override fun onAnimationRepeat(animation: Animator?) = Unit
        })
    }
}
