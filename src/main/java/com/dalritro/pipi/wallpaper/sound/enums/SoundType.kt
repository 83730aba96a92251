package com.dalritro.pipi.wallpaper.sound.enums

/** Where a sound can be applied; the server names the types a sound supports by [name]. */
enum class SoundType(val typeName: String) {
    charging("充电提示音"),
    chargeDisconnect("拔电提示音"),
    wechat("微信提示音"),
    qq("QQ提示音"),
    ringtone("来电铃声"),
    alarm("闹钟铃声");

    companion object {
        /** The type the server calls [name] (case ignored), or null for a type this version does not know. */
        fun fromName(name: String?): SoundType? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }

        fun fromString(value: String?): SoundType? = fromName(value)
    }
}
