/*
 * Carries one voice entry: the remote fields are nullable strings defaulting to empty, and only
 * the two local paths are var, so they can be set afterwards.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
class DesktopAudioBean(
    val voiceId: String? = "",       //主键唯一标识
    val voiceName: String? = "",     //声音名称
    val voiceDesc: String? = "",     //声音描述
    val voiceUrl: String? = "",      //声音下载地址
    val iconUrl: String? = "",       //拟人化头像
    val timeout: String? = "",
    var localVoicePath: String = "", //本地声音资源
    var localIconPath: String = "",  //本地头像资源
    val localVoice: Boolean = false  //是否播放本地声音
)
