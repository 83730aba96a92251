/*
 * Holds one topic tag with its follow state, background image and wallpapers.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class TopicWallPaperBean {
    var id: Int = 0
    var concernCount: String = ""   // 关注数量
    var tagDes: String = ""
    var tagName: String = ""
    var alreadyConcern: Boolean = false//关注中
    /**
     * Unlike the other fields, this one can stay null.
     */
    var wallpaperList: ArrayList<WallPaperBean>? = null
    var bgImgUrl: String = ""   //背景图片
}
