/*
 * Shows a bottom popup where the user picks whether voice is on and whether the wallpaper mode is
 * single (1) or rotating (2). onCreate paints both option pairs from the current fields, then
 * binds the click handlers. Each option tap reports a tracking event, updates its field and
 * repaints its pair. Pressing set dismisses the popup, stores the voice choice inverted as
 * WallPaperModuleHelper's tip flag and passes voice and mode to callBack. The close icon skips
 * both the store and the callback, and each detach reports one more tracking event.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import unnamed.EventTracker
import unnamed.StringCipher

/**
 * callBack receives (voice, mode) only from the set button, never from the close icon.
 */
class SetMultiWallpaperDialog(
    mContext: Context,
    var callBack: (Boolean, Int) -> Unit,
) : BaseBottomPopupView(mContext) {

    /**
     * Starts as the inverse of the stored tip flag, matching the inverted write in the set
     * handler. For example, choosing voice on stores the flag as false, so next time voice =
     * !false = true.
     */
    var voice = !WallPaperModuleHelper.instance.isTipEnabled()
    /**
     * 1 means single wallpaper and 2 rotating; it always starts at 1 and is not persisted by this
     * dialog.
     */
    var mode = 1

    override fun getImplLayoutId(): Int = R.layout.dialog_set_multi_wallaper

    /**
     * Records the choice, then swaps the highlighted background and text colour between the yes
     * and no options so only one looks selected.
     */
    private fun updateVoiceUi(isEnable: Boolean){
        voice = isEnable
        if (isEnable){
            findViewById<ConstraintLayout>(R.id.clVoiceYes)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceYes)
                .setTextColor(context.resources.getColor(R.color.bg_common_button))

            findViewById<ConstraintLayout>(R.id.clVoiceNo)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceNo)
                .setTextColor(context.resources.getColor(R.color.black))
        }else{
            findViewById<ConstraintLayout>(R.id.clVoiceYes)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceYes)
                .setTextColor(context.resources.getColor(R.color.black))

            findViewById<ConstraintLayout>(R.id.clVoiceNo)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceNo)
                .setTextColor(context.resources.getColor(R.color.bg_common_button))
        }
    }

    /**
     * Only 1 highlights the single option. Any other value, such as 2, highlights the rotating
     * option and is still stored in mode as given.
     */
    private fun updateModeUi(setMode: Int){
        mode = setMode
        if (setMode == 1){
            findViewById<ConstraintLayout>(R.id.clSingle)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvSingle)
                .setTextColor(context.resources.getColor(R.color.bg_common_button))

            findViewById<ConstraintLayout>(R.id.clMulti)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvMulti)
                .setTextColor(context.resources.getColor(R.color.black))
        }else{
            findViewById<ConstraintLayout>(R.id.clMulti)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvMulti)
                .setTextColor(context.resources.getColor(R.color.bg_common_button))

            findViewById<ConstraintLayout>(R.id.clSingle)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvSingle)
                .setTextColor(context.resources.getColor(R.color.black))
        }
    }


    /**
     * Every view is looked up by id, so this needs the inflated layout; onCreate calls it last.
     */
    private fun bindListeners(){

        // 关闭
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        // 音效打开
        findViewById<ConstraintLayout>(R.id.clVoiceYes).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // The tracking event is reported before the repaint, so a tap on an already selected
            // option is still counted.
            updateVoiceUi(true)
        }
        // 音效关闭
        findViewById<ConstraintLayout>(R.id.clVoiceNo).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            updateVoiceUi(false)
        }
        // 单个壁纸
        findViewById<ConstraintLayout>(R.id.clSingle).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // Passing 1 and 2 here keeps mode within the two values callBack expects.
            updateModeUi(1)
        }
        // 轮换壁纸
        findViewById<ConstraintLayout>(R.id.clMulti).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            updateModeUi(2)
        }


        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // The close icon's handler does only this dismiss, so the choices made there are
            // neither saved nor delivered.
            dismiss()
            // Stored inverted: voice on saves the tip flag as false, which the voice initialiser
            // turns back into true.
            WallPaperModuleHelper.instance.setTipEnabled(!voice)
            // Reads the fields as last set by the option handlers, or their initial values if
            // nothing was tapped.
            callBack.invoke(voice,mode)
        }
    }



    /**
     * Paints both pairs before any listener exists, so the first frame shows the voice value
     * derived from the stored flag and single mode.
     */
    override fun onCreate() {
        super.onCreate()
        updateVoiceUi(voice)
        updateModeUi(mode)
        bindListeners()
    }

    /**
     * Runs on every removal from the window, whether through the close icon or the set button, so
     * it also fires after a confirmed choice.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                action = StringCipher.decrypt("")
            )
        )
    }


}
