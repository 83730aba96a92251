package unnamed

import androidx.annotation.ColorInt

/**
 * 样式配置。
 *
 * @property normalColor 正常状态的颜色（即默认颜色）
 * @property fillColor 填充颜色
 * @property hitColor 命中颜色
 * @property errorColor 错误状态颜色
 * @property lineWidth 线宽
 */
data class ProgressRingStyle(
    @ColorInt
    var normalColor: Int,
    @ColorInt
    var fillColor: Int,
    @ColorInt
    var hitColor: Int,
    @ColorInt
    var errorColor: Int,
    var lineWidth: Float
)
