/*
 * Links ad playback events to closing the shared loading dialog and to running a completion hook.
 */
package com.dalritro.pipi.wallpaper.detail

import unnamed.AdController
import unnamed.AdEventListener
import unnamed.LoadingDialogHelper

/**
 * 广告事件监听，在 onPlayed、onPaused、onStopped 时关闭 loading。
 * @param onFinished 在 onStarted、onPlayed、onPaused 时回调
 */
internal class LoadingAdListener(private val onFinished: () -> Unit) : AdEventListener() {

    /**
     * Starting runs the hook but leaves the loading dialog showing; a later played, paused or
     * stopped event dismisses it.
     */
    override fun onStarted(ad: AdController) {
        onFinished()
    }

    /**
     * The hook can run more than once for one ad: onStarted followed by onPlayed calls it twice.
     */
    override fun onPlayed(ad: AdController) {
        LoadingDialogHelper.instance.dismiss()
        onFinished()
    }

    override fun onPaused(ad: AdController) {
        LoadingDialogHelper.instance.dismiss()
        onFinished()
    }

    /**
     * Stopping dismisses the dialog without running onFinished.
     */
    override fun onStopped(ad: AdController) {
        LoadingDialogHelper.instance.dismiss()
    }

    /**
     * Destruction neither dismisses the dialog nor runs the hook.
     */
    override fun onDestroyed(ad: AdController) {}
}
