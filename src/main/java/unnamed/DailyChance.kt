/*
 * Per-day count with its date string and a first-day flag.
 */
package unnamed

data class DailyChance(
    var chanceNum: Int = 0,
    var curDate: String = "",
    var isFirstDay: Boolean = false
)
