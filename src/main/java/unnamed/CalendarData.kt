package unnamed

/** The calendar texts the app configures at start (MainApplication) and shows later (Cute mine page). */
class CalendarData private constructor() {
    var enabled = false
    var lunarMonth = ""
    var weekText = ""
    var year = 0
    var lunarDate = ""
    var almanacGood = ""
    var zodiac = ""
    var solarTerm = ""
    var shichen = ""
    var yearName = ""
    var hour = ""
    var month = ""
    var second = ""
    var day = ""
    var ganzhi = ""
    var lunarYear = ""
    var minute = ""
    var dayOfWeek = ""
    var constellation = ""
    var festival = ""
    var weekOfYear = ""

    companion object {
        @JvmStatic
        val instance = CalendarData()

        fun setEnabled(value: Boolean) { instance.enabled = value }
        fun setLunarMonth(value: String) { instance.lunarMonth = value }
        fun setWeekText(value: String) { instance.weekText = value }
        fun setYear(value: Int) { instance.year = value }
        fun setLunarDate(value: String) { instance.lunarDate = value }
        fun setAlmanacGood(value: String) { instance.almanacGood = value }
        fun setZodiac(value: String) { instance.zodiac = value }
        fun setSolarTerm(value: String) { instance.solarTerm = value }
        fun setShichen(value: String) { instance.shichen = value }
        fun setYearName(value: String) { instance.yearName = value }
        fun setHour(value: String) { instance.hour = value }
        fun setMonth(value: String) { instance.month = value }
        fun setSecond(value: String) { instance.second = value }
        fun setDay(value: String) { instance.day = value }
        fun setGanzhi(value: String) { instance.ganzhi = value }
        fun setLunarYear(value: String) { instance.lunarYear = value }
        fun setMinute(value: String) { instance.minute = value }
        fun setDayOfWeek(value: String) { instance.dayOfWeek = value }
        fun setConstellation(value: String) { instance.constellation = value }
        fun setFestival(value: String) { instance.festival = value }
        fun setWeekOfYear(value: String) { instance.weekOfYear = value }
    }
}
