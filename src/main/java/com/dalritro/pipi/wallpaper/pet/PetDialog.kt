/*
 * Shows a full-screen overlay window, built from one inflated layout, over other apps, and removes
 * it again. show() adds the view through the WindowManager and loads saved state into its
 * controls. The controls are a close button, a wallpaper button that opens MainActivity, a
 * pet-close button, a voice checkbox and a drag progress bar. savedProgress holds the value loaded
 * by show(). progress follows the drag bar. dismiss() compares the two, saves progress and removes
 * the view, so show() must have attached the view first.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AdLifecycleTracker
import unnamed.AppPrefs
import unnamed.EventTracker
import unnamed.PetManager
import unnamed.StringCipher

class PetDialog(var context: Context) {


    /**
     * Inflated with no parent because it is the entire content of the overlay window, added and
     * removed as a single view.
     */
    private val rootView =
        LayoutInflater.from(context).inflate(R.layout.layout_pet_dialog, null) as ViewGroup
    /**
     * Loaded from AppPrefs on each show. dismiss() compares it with progress to decide whether to
     * track a change event.
     */
    private var savedProgress: Int = 50
    private var progress: Int = 50

    /**
     * Resolved on first use, which is the first show() or dismiss(), not at construction.
     */
    private val windowManagerLazy: Lazy<WindowManager> =
        lazy { this.context.getSystemService(StringCipher.decrypt("")) as WindowManager }

    private val windowManager: WindowManager get() = windowManagerLazy.value

    private val layoutParamsLazy: Lazy<WindowManager.LayoutParams> =
        lazy {
            createLayoutParams()
        }

    private val layoutParams: WindowManager.LayoutParams get() = layoutParamsLazy.value

    /**
     * Listeners are attached at construction, before refreshViews() runs, so the checkbox listener
     * is already active when show() sets the box.
     */
    init {
        init()
    }

    private fun init() {
        setListeners()
    }


    private fun setListeners() {
        rootView.findViewById<ImageView>(R.id.imgPetDialogClose)
            .setOnClickListener { v -> onCloseClick(v, this) }

        rootView.findViewById<ImageView>(R.id.imgPetDialogWallpaper)
            .setOnClickListener { v -> onWallpaperClick(v, this) }

        rootView.findViewById<ImageView>(R.id.imgPetDialogClosePet)
            .setOnClickListener { v -> onClosePetClick(v, this) }

        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice)
            .setOnCheckedChangeListener { v, isChecked -> onVoiceChecked(v, isChecked, this) }

        rootView.findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object :
            DragProgressBar.DragProgressListener {
            override fun onProgressChanged(progress: Int) {
                // Only this callback changes progress. dismiss() saves whatever value it holds.
                this@PetDialog.progress = progress
            }
        })

    }

    /**
     * Every handler receives the dialog as petDialog, which setListeners always passes as this.
     * This handler reloads pets after removing the overlay; onClosePetClick only removes it.
     */
    private fun onCloseClick(v: View, petDialog: PetDialog) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
        )
        petDialog.dismiss()
        PetManager.reloadPets()
    }

    private fun onClosePetClick(v: View, petDialog: PetDialog) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
        )
        petDialog.dismiss()
    }

    private fun onWallpaperClick(v: View, petDialog: PetDialog) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
        )
        petDialog.dismiss()
        PetManager.reloadPets()
        val intent = Intent(petDialog.context, MainActivity::class.java)
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        petDialog.context.startActivity(intent)
    }


    private fun onVoiceChecked(view: CompoundButton, isChecked: Boolean, petDialog: PetDialog) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
        )
        // The checkbox is the inverse of the tip flag: checked turns tips off. When the app is in
        // the background, the compat start is used for checked and the plain start for unchecked.
        if (isChecked) {
            WallPaperModuleHelper.setTipEnabled(false)
            if (AdLifecycleTracker.inBackground) {
                WallPaperModuleHelper.startVideoServiceCompat(petDialog.context)
            }
        } else {
            WallPaperModuleHelper.setTipEnabled(true)
            if (AdLifecycleTracker.inBackground) {
                WallPaperModuleHelper.startVideoService(petDialog.context)
            }

        }
    }

    private fun refreshViews() {
        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice).let {
            val enable = !WallPaperModuleHelper.isTipEnabled()
            // Changing isChecked here fires onVoiceChecked if the state changes. That writes the
            // same inverse value back and tracks an event.
            it.isChecked = enable
        }
        savedProgress = AppPrefs.getProgress()
        // Converts the stored percent to a fraction; for example, 50 becomes 0.5f.
        rootView.findViewById<DragProgressBar>(R.id.dragProgress).setProgress(
            savedProgress / 100f
        )
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            // TYPE_APPLICATION_OVERLAY is the overlay type from API 26 on; older versions use
            // TYPE_PHONE.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // The window never takes key focus and passes outside touches through, while keeping
            // the screen on and showing over the lock screen.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            format = PixelFormat.RGBA_8888
            alpha = 1.0f
            // Covers the whole screen, anchored at the top-left corner at 0,0.
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()
            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = 0
        }
    }

    fun show(bean: PetBean): PetDialog {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), action = StringCipher.decrypt(""), extra = bean.wallpaperName ?: "")
        )
        // If addView throws, the exception is swallowed and refreshViews() is skipped, but the
        // dialog is still returned for chaining.
        try {
            windowManager.addView(rootView, layoutParams)
            refreshViews()
        } catch (e: Exception) {

        }
        return this
    }

    fun dismiss() {
        if (savedProgress != progress) {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
            )
        }
        // Saves progress even when it is unchanged.
        AppPrefs.saveProgress(progress)
        windowManager.removeView(rootView)
    }
}
