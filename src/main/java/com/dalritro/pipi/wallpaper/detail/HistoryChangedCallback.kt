/*
 * On success, posts a HistoryChangedEvent that carries the bean to the default EventBus. The
 * success payload and any failure are ignored.
 */
package com.dalritro.pipi.wallpaper.detail

import org.greenrobot.eventbus.EventBus

import unnamed.CommonCallBack
import unnamed.ExecBean
import unnamed.HistoryChangedEvent

internal class HistoryChangedCallback(private val bean: ExecBean) : CommonCallBack {
    override fun onSuccess(any: Any?) {
        EventBus.getDefault().post(HistoryChangedEvent(bean))
    }

    override fun onFailed() {}
}
