/*
 * Renders a voice widget in a 42 or 22 layout chosen by widget code, delegating avatar,
 * background, text color and alpha to DesktopAudioViewLogic on an offscreen view that becomes a
 * bitmap. A tap sends a broadcast to AppWidget22Provider carrying the widget id and audioAction.
 * onReceive then plays the configured local voice file and shows the audio message. The
 * audioPlaying flag is shared between onReceive and the player listener, and taps that arrive
 * while a clip is playing are dropped.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater

import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic

import unnamed.AudioPlayerHelper
import unnamed.BaseWidgetAdapter
import unnamed.DesktopAudioHelper
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

/**
 * 声音
 */
class DesktopAudioAdapter(widgetId: Int, widgetInfo: WidgetInfo) : BaseWidgetAdapter(widgetId, widgetInfo, false) {
    private val viewLogic = DesktopAudioViewLogic()
    /**
     * Lazy, so the player is only built on the first tap that has a non-empty voice path.
     */
    private val audioPlayer by lazy { AudioPlayerHelper() }

    /**
     * Set true right after playback starts and reset only when the player reports STATE_ENDED.
     */
    private var audioPlaying = false

    companion object {
        /**
         * Exposed as a plain static field so Java callers can read the action string.
         */
        @JvmField
        val audioAction = StringCipher.decrypt("")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetUpdateParams: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        // Only Creativity_DesktopAudio_42 gets the 42 layout; every other code falls back to the
        // 22 layout.
        val viewId = if (this.widgetInfo.code == WidgetType.Creativity_DesktopAudio_42.code) {
            R.layout.view_widget_desktop_audio_42_1
        } else {
            R.layout.view_widget_desktop_audio_22_1
        }
        val view = LayoutInflater.from(context).inflate(viewId,null)

        val config =  this.widgetInfo.getConfig(DesktopAudioConfig::class.java) ?: DesktopAudioConfig.forWidgetCode(this.widgetInfo.code)
        // Always the code's default, passed to updateBackground alongside the chosen config.
        val configOrigin =  DesktopAudioConfig.forWidgetCode(this.widgetInfo.code)

        viewLogic.updateAvatar(view,config)
        viewLogic.updateBackground(view,context,config,configOrigin)
        viewLogic.updateTextColor(view,context,config)
        viewLogic.updateBackgroundAlpha(view,context,config)

        val layout = if (this.widgetInfo.code == WidgetType.Creativity_DesktopAudio_42.code) {
            R.layout.layout_widget_custom_remote_temple_42
        } else {
            R.layout.layout_widget_custom_remote_temple_22
        }
        val remoteView = createRemoteViews(context, layout)
        // The bitmap is rendered after all viewLogic updates, so their results show on the widget.
        remoteView.setImageViewBitmap(com.vellalia.bbmt.R.id.bg,WidgetHelper.renderBitmap(view, this.widgetInfo))

        // 设置点击事件，触发receiver
        val requestCode = widgetId + 1000
        // The request code is widgetId + 1000, so for example id 7 gives 1007, and each widget
        // gets its own PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing
        // intent with the same code.
        val intent = Intent(context, AppWidget22Provider::class.java)
        // Stored under the same key that onReceive reads back.
        intent.putExtra(StringCipher.decrypt(""), widgetId)
        intent.action = audioAction
        remoteView.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView,
            PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        appWidgetManager.updateAppWidget(widgetId, remoteView)
    }

    /**
     * Ignores other actions, taps while a clip is playing, and broadcasts for a different widget
     * id; a missing id extra reads as -1.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == audioAction) {
            if (audioPlaying) return

            // 在这里处理点击广播
            val appWidgetId = intent.getIntExtra(StringCipher.decrypt(""), -1)
            if (appWidgetId != widgetId) return

            // The config comes from this adapter's widgetInfo, not from the intent.
            val config =  widgetInfo.getConfig(DesktopAudioConfig::class.java) ?: DesktopAudioConfig.forWidgetCode(widgetInfo.code)
            val audioUrl = config.desktopAudio.voice.localVoicePath

            // With an empty path nothing plays, no message is shown and audioPlaying stays false.
            if (audioUrl.isNotEmpty()) {
                audioPlayer.playUrl(context,audioUrl, object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // 播放完成
                        if (playbackState == Player.STATE_ENDED) {
                            // This runs from the player callback, which makes the next tap
                            // playable again.
                            audioPlaying = false
                        }
                    }
                })
                DesktopAudioHelper.showAudioMessageWithPermission(context, config.desktopAudio)
                // The flag is set after playUrl is called, so it blocks new taps from this point
                // on.
                audioPlaying = true
            }
        }
    }
}
