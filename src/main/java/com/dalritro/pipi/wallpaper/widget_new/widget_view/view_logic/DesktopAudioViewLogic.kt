/*
 * Applies a DesktopAudioConfig to an already inflated desktop audio widget view: background alpha,
 * avatar image and caption, the colour of every text view, and the background with a default
 * fallback. Each method finds its views by id under the given root and writes to them directly.
 * The class keeps no state between calls.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.DesktopAudioHelper
import unnamed.TextColorHelper
import unnamed.WidgetHelper

// 桌面音频视图逻辑
class DesktopAudioViewLogic {
    fun updateBackgroundAlpha(view: View, context: Context, config: DesktopAudioConfig) {
        val ivBg: ImageView = view.findViewById(R.id.ivBg)
        AlphaHelper.updateAlpha(ivBg, config.alpha)
    }

    fun updateAvatar(view: View, config: DesktopAudioConfig) {
        val flAvatar = view.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAvatar)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val tvText = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvComponentText)
        // The frame is made visible first so that an avatar hidden by an earlier -1 config shows
        // again. Any itemType outside -1..2 leaves the current image as it is.
        flAvatar.visibility = View.VISIBLE
        // -1: no avatar, 0: image file, 1: image file or bundled resource, 2: bundled resource
        when (config.desktopAudio.avatar.itemType) {
            -1 -> {
                flAvatar.visibility = View.GONE
            }

            0 -> WidgetHelper.loadImage(config.desktopAudio.avatar.filePath, ivAvatar)
            1 -> {
                // The file path wins over the bundled name. If both are empty, the image is
                // cleared so no stale picture stays.
                if (config.desktopAudio.avatar.filePath.isNotEmpty()) {
                    WidgetHelper.loadImage(config.desktopAudio.avatar.filePath, ivAvatar)
                } else if (config.desktopAudio.avatar.resName.isNotEmpty()) {
                    DesktopAudioHelper.findDesktopAudioAvatar(config.desktopAudio.avatar.resName)
                        ?.let {
                            ivAvatar.setImageResource(it.resId)
                        }
                } else {
                    ivAvatar.setImageDrawable(null)
                }
            }

            2 -> {
                // When no bundled avatar matches resName, the lookup returns null and the previous
                // image is left unchanged.
                DesktopAudioHelper.findDesktopAudioAvatar(config.desktopAudio.avatar.resName)
                    ?.let {
                        ivAvatar.setImageResource(it.resId)
                    }
            }
        }
        // The caption is set even when the avatar frame is gone.
        tvText.text = config.desktopAudio.componentText
    }

    fun updateTextColor(view: View, context: Context, config: DesktopAudioConfig) {
        val allText = ArrayList<TextView>()
        // This collects every TextView under the root, so the caption and any other labels all get
        // the same colour.
        WidgetHelper.collectTextViews(view, allText)
        allText.forEach {
            TextColorHelper.setColorOrInvoke(it, config.textColor) {
                it.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateBackground(
        view: View,
        context: Context,
        config: DesktopAudioConfig,
        defaultConfig: DesktopAudioConfig
    ) {
        val background = view.findViewById<ImageView>(R.id.ivBg)
        // The lambda shows the default config's background resource when applyBackground takes its
        // fallback path.
        BackgroundColorHelper.applyBackground(context, background, config.backgroundColor) {
            background.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }


}
