/*
 * Adapts a plain lambda to CommonCallBack; the result passed to onSuccess is ignored.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.CommonCallBack

/**
 * 成功时执行 action，失败时不做处理
 */
class NewOpenVipDialogCallback(val action: () -> Unit) : CommonCallBack {
    override fun onSuccess(result: Any?) {
        action.invoke()
    }

    override fun onFailed() {}
}
