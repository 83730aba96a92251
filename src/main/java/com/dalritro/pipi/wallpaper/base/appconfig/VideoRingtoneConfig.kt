/*
 * Holds a video ringtone setting: an Int switch for the native ringtone and a URL, kept by @Keep.
 */
package com.dalritro.pipi.wallpaper.base.appconfig

import androidx.annotation.Keep
import unnamed.StringCipher

/**
 * 视频彩铃配置
 *
 * @param natureEnable 原生彩铃开关
 * @param videoRingtoneUrl 视频彩铃地址
 */
@Keep
data class VideoRingtoneConfig(
    var natureEnable: Int = 0,
    var videoRingtoneUrl: String? = ""
) {
    /**
     * Joins two decrypted prefixes with both field values and a closing parenthesis; a null URL
     * prints as null.
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + natureEnable + 
               StringCipher.decrypt("") + videoRingtoneUrl + ")"
    }
}
