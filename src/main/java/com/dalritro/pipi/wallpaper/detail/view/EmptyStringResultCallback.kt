/*
 * A string callback that ignores its result, for calls that require one.
 */
package com.dalritro.pipi.wallpaper.detail.view

import unnamed.ResultCallback2

/**
 * 空的字符串回调实现
 */
class EmptyStringResultCallback : ResultCallback2<String> {
    override fun onResult(result: String) {
        // 结果无需处理
    }
}
