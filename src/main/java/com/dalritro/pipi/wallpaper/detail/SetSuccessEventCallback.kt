/*
 * On success, posts a SetSuccessEvent to the default EventBus for the bean, tagged with the
 * scene's code. The success payload and any failure are ignored.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.SetSuccessScene

import org.greenrobot.eventbus.EventBus

import unnamed.CommonCallBack
import unnamed.ExecBean
import unnamed.SetSuccessEvent

internal class SetSuccessEventCallback(
    private val bean: ExecBean,
    private val scene: SetSuccessScene
) : CommonCallBack {

    override fun onSuccess(any: Any?) {
        EventBus.getDefault()
            .post(SetSuccessEvent(bean, code = scene.code))
    }

    override fun onFailed() {}
}
