/*
 * Adds layout text and a pass-through extra to the base payload, and maps the numeric page code to
 * a PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/**
 * 远程通知 - Json 格式数据
 *
 * extra 为透传参数，随页面跳转传递
 */
@Keep
class NotificationCustomBean : JpushCustomBean() {
    var layoutType: Int = 0
    var copywritingContent: String = ""
    var className: String = ""
    var extra: String = ""// 透传参数

    /**
     * Codes 1 to 4 each pick a page, and any other value, including the default 0, gives MAIN. So
     * 3 yields TRANSPARENT and 7 yields MAIN.
     */
    val targetPage_2: PageTag
        get() = when (this.targetPage) {
            1 -> PageTag.MAIN
            2 -> PageTag.DAY_RECOMMEND
            3 -> PageTag.TRANSPARENT
            4 -> PageTag.SUBJECT
            else -> PageTag.MAIN
        }
}
