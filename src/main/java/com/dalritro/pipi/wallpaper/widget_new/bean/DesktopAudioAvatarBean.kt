/*
 * Holds a desktop audio widget's avatar choice as an item type code with a file path and resource
 * name; each setter rewrites the fields its type uses.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.ColorItem

@Keep
class DesktopAudioAvatarBean(
    var filePath: String = "",
    var resName: String = "",
    override var itemType: Int
) : ColorItem {

    // 0，图片
    fun picture(filePath: String) {
        this.itemType = 0
        this.filePath = filePath
        this.resName = ""
    }

    // 1，默认头像
    fun defaultAvatar(filePath: String, resName: String) {
        this.itemType = 1
        this.filePath = filePath
        this.resName = resName
    }

    // 2，其它资源
    fun otherResource(resName: String) {
        this.itemType = 2
        this.filePath = ""
        this.resName = resName
    }

    // 禁用
    fun disable() {
        // Only the type changes; filePath and resName keep their last values.
        this.itemType = -1
    }
}
