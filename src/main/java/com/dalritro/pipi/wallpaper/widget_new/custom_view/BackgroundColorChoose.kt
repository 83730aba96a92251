/*
 * Describes one background option in a ColorItem list, shown through a color string, a drawable
 * resource id or a file path, along with its position in the picker. The factory methods build
 * entries with index -1 and itemType -1 that carry only a color or only a resource id.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep
import unnamed.ColorItem
import unnamed.StringCipher

/**
 * 用于显示背景色的数据类
 */
@Keep
class BackgroundColorChoose(index: Int, override val itemType: Int = -1) : ColorItem {

    var index = 0 //选择器的索引
    var color: String? = StringCipher.decrypt("") //对应的颜色值  用于展示真实颜色
    var resId: Int = -1 //对应的drawable 资源id 用于展示真实图片
    var filePath: String? = "" //对应的文件路径 用于展示真实图片
    /**
     * The property first takes 0 from its initializer, then this block replaces it with the
     * constructor argument.
     */
    init {
        this.index = index
    }


    /**
     * Joins each field after its label and closes with a parenthesis.
     */
    override fun toString(): String {
        return "${StringCipher.decrypt("")}$index" +
                "${StringCipher.decrypt("")}$itemType" +
                "${StringCipher.decrypt("")}$color" +
                "${StringCipher.decrypt("")}$resId" +
                "${StringCipher.decrypt("")}$filePath" +
                ")"
    }

    companion object {
        fun createWithColor(color: String): BackgroundColorChoose {
            val backgroundColorChoose = BackgroundColorChoose(-1, -1)
            backgroundColorChoose.color = color
            return backgroundColorChoose
        }

        fun createWithResId(resId: Int): BackgroundColorChoose {
            val backgroundColorChoose = BackgroundColorChoose(-1, -1)
            backgroundColorChoose.resId = resId
            return backgroundColorChoose
        }
    }
}
