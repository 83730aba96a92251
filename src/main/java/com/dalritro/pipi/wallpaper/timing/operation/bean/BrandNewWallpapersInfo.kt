/*
 * Holds a wallpaper image group with an optional background URL and colour, both nullable but
 * defaulting to empty.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

@Keep
class BrandNewWallpapersInfo {

    /** 壁纸图片组 */
    var wps: ArrayList<WallpapersInfoImp> = ArrayList()

    /** 背景 */
    var bgUrl: String? = ""

    /** 背景色 */
    var bgColor: String? = ""
}
