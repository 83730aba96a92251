/*
 * Handles taps on the notification toolbar buttons: it reads an integer extra from the broadcast
 * and dispatches on it to one of four handlers by matching it against PendingIntentEnum ids. Each
 * handler writes a log line through Tag and then drives AppRelauncher. The sound, switch-preview
 * and layout-background handlers also report the tap through trackClick. The sound handler
 * additionally flips the wallpaper tip and the video wallpaper's mute state.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.AppRelauncher
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 工具栏点击事件
 */
class OperateNotificationBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as -1, and any value matching none of the four ids falls through
        // the when without doing anything.
        when (intent.getIntExtra(StringCipher.decrypt(""), -1)) {
            PendingIntentEnum.Sound.id -> {
                // 声音切换
                handleSound(context, intent)
            }
            PendingIntentEnum.SwitchPreview.id -> {
                // 切换预览
                handleSwitchPreview()
            }
            PendingIntentEnum.TimeSwitchPreview.id -> {
                handleTimeSwitchPreview()
            }
            PendingIntentEnum.LayoutBackground.id -> {
                // 修改布局背景
                handleLayoutBackground()
            }
        }
    }

    /**
     * 修改布局背景
     */
    private fun handleLayoutBackground() {
        // 日志
        Tag.发送日志(StringCipher.decrypt(""))
        trackClick(StringCipher.decrypt(""))
        AppRelauncher.refresh()
    }

    /**
     * Unlike the other handlers, this one reports no click event; it only logs and stops playback.
     */
    private fun handleTimeSwitchPreview() {
        // 日志
        Tag.发送日志(StringCipher.decrypt(""))
        AppRelauncher.stopPlayback()
    }

    /**
     * 声音切换
     */
    private fun handleSound(context: Context, intent: Intent) {
        // 日志
        Tag.发送日志(StringCipher.decrypt(""))
        trackClick(StringCipher.decrypt(""))
        // An absent flag reads as false, which takes the unmute branch.
        val isMute = intent.getBooleanExtra(StringCipher.decrypt(""), false)
        // The two branches are exact mirrors: muting turns the tip on and disables AppRelauncher,
        // while unmuting turns the tip off and re-enables it.
        if (isMute) {
            // 开启提示
            WallPaperModuleHelper.setTipEnabled(true)
            AppRelauncher.setEnabled(false)
            // 设置静音
            VideoWallpaperService.mute(context)
        } else {
            // 关闭提示
            WallPaperModuleHelper.setTipEnabled(false)
            AppRelauncher.setEnabled(true)
            // 设置不是静音
            VideoWallpaperService.unmute(context)
        }
    }


    /**
     * 切换预览
     */
    private fun handleSwitchPreview() {
        // 日志
        Tag.发送日志(StringCipher.decrypt(""))
        trackClick(StringCipher.decrypt(""))
        AppRelauncher.startPlayback()
    }

    /**
     * 上报通知栏点击
     */
    private fun trackClick(clickContent: String) {
        // Every toolbar button reports under the same event and base params; only the content
        // value tells the buttons apart.
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.createParams(
                StringCipher.decrypt(""), StringCipher.decrypt(""),
                actionName = StringCipher.decrypt(""), content = clickContent
            )
        )
    }
}
