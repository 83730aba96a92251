/*
 * Holds the display data for a time widget: background, weekday, date, copy text or image, and
 * title, where only title is nullable.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

@Keep
class TimeWidgetsInfo {

    /** 背景 */
    var bgUrl: String = ""

    /** 背景色 */
    var bgColor: String = ""

    /** 星期几 */
    var week: String = ""

    /** 年月日 */
    var ymd: String = ""

    /** 文案内容 */
    var copywritingContent: String = ""

    /** 文案图片 */
    var copywritingImage: String = ""

    /** 标题 */
    var title: String? = ""
}
