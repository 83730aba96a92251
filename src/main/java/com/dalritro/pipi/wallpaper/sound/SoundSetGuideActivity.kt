/*
 * Guides the user through two setup steps: granting notification access and making this app's live
 * wallpaper active from a picked image. Each time the screen resumes, refreshState reads both
 * conditions, sends an event for any step the user has just left to complete, shows the success
 * image once both hold, and restyles the two buttons. Tapping a button in its failure state sets
 * an awaiting flag and then opens system settings or a gallery picker, so the next resume is the
 * point where the result is noticed. Every event goes through trackEvent.
 */
package com.dalritro.pipi.wallpaper.sound

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.ActivitySoundSetGuideBinding
import com.dalritro.pipi.wallpaper.sound.wp.SoundWpService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.MediaResultCallback
import unnamed.MediaTypes
import unnamed.PickerConfig
import unnamed.PictureSelectorBuilder
import unnamed.StringCipher
import unnamed.ToastHelper
import unnamed.VivoChecker

class SoundSetGuideActivity : BaseVBActivity<ActivitySoundSetGuideBinding, ViewModel>() {

    /**
     * Set when the picker opens and cleared by refreshState the first time the wallpaper is found
     * active, so that event is sent once per attempt.
     */
    var awaitingPick = false
    var awaitingNotification = false

    /**
     * Both drawables are built in initView before the resume observer is registered, so
     * refreshState never reads them uninitialized.
     */
    lateinit var successBackground: Drawable
    lateinit var failureBackground: Drawable

    private fun refreshState() {
        val hasSound = NotificationSoundMgr.isNotificationAccessEnabled(this)
        val hasWp = isWallpaperEnabled(this)

        // Only steps started from this screen count: if a condition is already true on entry, its
        // flag stays false and no event is sent.
        if (awaitingPick && hasWp) {
            awaitingPick = false
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        }
        if (awaitingNotification && hasSound) {
            awaitingNotification = false
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        }
        // Both conditions must hold. The image and the hidden views are not reverted here if one
        // condition later turns false.
        if (hasSound && hasWp) {
            binding.guideImage.setImageResource(R.mipmap.img_activity_sound_set_guide_success)
            binding.guideTip.visibility = View.GONE
            binding.guideSteps.visibility = View.GONE
        }
        updateSoundButton(hasSound)
        // This passes the wallpaper state, and the method restyles wallpaperButton.
        updateNotificationButton(hasWp)
    }

    private fun updateSoundButton(ok: Boolean) {
        binding.soundButton.run {
            background = if (ok) successBackground else failureBackground
            text = StringCipher.decrypt(if (ok) "" else "")
            // A click listener is attached only in the failure state.
            if (!ok) setOnClickListener { openNotificationSettings() }
        }
    }

    private fun updateNotificationButton(ok: Boolean) {
        binding.wallpaperButton.run {
            background = if (ok) successBackground else failureBackground
            text = StringCipher.decrypt(if (ok) "" else "")
            if (!ok) setOnClickListener { pickImage() }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        trackEvent("", StringCipher.decrypt(""))

        binding.backButton.setOnClickListener {
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            finish()
        }
        binding.resetButton.setOnClickListener {
            ChargeSoundMgr.clearAllSounds()
            NotificationSoundMgr.clearAllSounds()
            ToastHelper.show(StringCipher.decrypt(""))
        }

        successBackground = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(StringCipher.decrypt("")))
            .setCornersRadius(100f)
            .build()

        failureBackground = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(StringCipher.decrypt("")))
            .setCornersRadius(100f)
            .build()

        // This runs on every ON_RESUME, including the first one after creation and each return
        // from settings or the picker.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                refreshState()
                handleVivo()
            }
        })
    }

    // Checks the state once more after a short delay on devices that need it.
    private fun handleVivo() {
        if (!VivoChecker.shouldHandleVivo()) return
        lifecycleScope.launch {
            // The coroutine waits 1500 ms and then re-reads both conditions. Because it runs in
            // lifecycleScope, it is cancelled if the activity is destroyed.
            delay(1500)
            refreshState()
        }
    }

    private fun openNotificationSettings() {
        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        // The flag is set before leaving the screen, so the resume that follows the return can
        // match it.
        awaitingNotification = true
        NotificationSoundMgr.openNotificationSettings(this)
    }

    private fun pickImage() {
        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        // The flag is set even if the picker is later cancelled, and it stays set until the
        // wallpaper is seen as active.
        awaitingPick = true
        PictureSelectorBuilder.create(this)
            .openGallery(MediaTypes.getAllType())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .isPreviewImage(true)
            .setSelectMaxFileSize(20 * 1024L)
            .setMinSelectNum(1)
            .setImageEngine(PickerConfig.defaultConfig())
            .forResult(object : MediaResultCallback<LocalMedia> {
                override fun onSuccess(result: ArrayList<LocalMedia>?) {
                    // A null or empty result means nothing was picked, so nothing is set.
                    if (result.isNullOrEmpty()) return
                    val data = result.first()
                    // This takes the first non-null of realPath, path and availablePath; an empty
                    // result falls through to the toast below.
                    val imagePath = data.realPath ?: data.path ?: data.availablePath

                    // The toast runs when imagePath is null or empty.
                    imagePath?.takeIf { it.isNotEmpty() }?.let {
                        SoundWpService.cacheImageAndSetWallpaper(this@SoundSetGuideActivity, it)
                    } ?: ToastHelper.show(StringCipher.decrypt(""))
                }

                override fun onCancel() {}
            })
    }

    /**
     * Wraps action and product into an event built with fixed fields, then sends it.
     */
    fun trackEvent(action: String, product: String) {
        EventTracker.send(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""), StringCipher.decrypt(""), action, product
            )
        )
    }

    companion object {
        fun launch(context: Context) = context.startActivity(
            Intent(context, SoundSetGuideActivity::class.java)
        )

        /**
         * Runs the same two checks as refreshState, for callers that have no instance.
         */
        fun isGuideComplete(context: Context): Boolean =
            NotificationSoundMgr.isNotificationAccessEnabled(context) && isWallpaperEnabled(context)

        // True when the active live wallpaper belongs to this app.
        private fun isWallpaperEnabled(context: Context): Boolean {
            val info = WallpaperManager.getInstance(context)?.wallpaperInfo
            // A null wallpaperInfo means no live wallpaper is active, so the result is false.
            return info != null && info.packageName == context.packageName
        }
    }
}
