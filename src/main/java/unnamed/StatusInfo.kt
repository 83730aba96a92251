package unnamed

import android.view.View

/**
 * 状态信息：视图及其附加标签
 */
data class StatusInfo(var view: View, var tag: Any?)
