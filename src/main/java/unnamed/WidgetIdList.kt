package unnamed

import androidx.annotation.Keep

/** The ids of the info widgets placed (MyAppWidgetHelper keeps it as JSON in SPUtils). */
@Keep
class WidgetIdList(var ids: MutableList<Int> = ArrayList())
