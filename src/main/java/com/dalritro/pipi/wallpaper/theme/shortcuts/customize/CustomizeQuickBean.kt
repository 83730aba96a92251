/*
 * Serializable holder for one shortcut slot, pairing an installed app's original icon and name
 * with the replacement icon and name picked for it, plus the selection and pingYin grouping flags
 * read by the list adapters.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCipher

@Keep
class CustomizeQuickBean : Serializable {
    // 原始图标
    var appIcon: Drawable? = null

    // 原始名称
    var appName: String? = StringCipher.decrypt("")

    // 替换图标
    var themeAppIcon: Bitmap? = null

    //替换名称
    var themeAppName: String = StringCipher.decrypt("")

    //应用包名
    var appPackName: String? = null

    //是否已经被选择
    var beenSelected = false

    //拼音联想 或者 字母联想
    var pingYin: String? = null

    //是否是 字母开头的拼音联想
    var  firstPingYin: Boolean = false
}
