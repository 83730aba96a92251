package unnamed

import androidx.annotation.Keep

/** The stored daily free-use record (AdManager.useDailyChance): chances left and the day last used. */
@Keep
class DailyChanceRecord {
    var chanceNum: Int = 0
    var curDate: String = ""
}
