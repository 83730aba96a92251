package unnamed

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar

/**
 * The Chinese lunar calendar (android.icu's ChineseCalendar): a solar date to lunar year / month / day, lunar
 * month and day names, the days of a lunar month. Years are ChineseCalendar's extended years, months 1..12.
 */
object LunarCalendar {
    /** A month or day number in two digits ("05"), as the clocks show dates. */
    fun formatNumber(n: Int): String = String.format(java.util.Locale.US, "%02d", n)


    private val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val dayTens = arrayOf("初", "十", "廿", "三")
    private val digits = arrayOf("", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /** [lunar year, lunar month 1..12, lunar day, 1 when the month is a leap month else 0]. */
    @JvmStatic
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val solar = GregorianCalendar(year, month - 1, day)
        val lunar = ChineseCalendar()
        lunar.timeInMillis = solar.timeInMillis
        return intArrayOf(
            lunar.get(ChineseCalendar.EXTENDED_YEAR),
            lunar.get(ChineseCalendar.MONTH) + 1,
            lunar.get(ChineseCalendar.DAY_OF_MONTH),
            lunar.get(ChineseCalendar.IS_LEAP_MONTH)
        )
    }

    /** "正月" … "腊月", "闰" before a leap month. */
    @JvmStatic
    fun getMonthName(month: Int, isLeap: Boolean): String {
        val name = monthNames[(month - 1).coerceIn(0, 11)] + "月"
        return if (isLeap) "闰$name" else name
    }

    /** "初一" … "三十". */
    @JvmStatic
    fun getDayName(day: Int): String = when (day) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> dayTens[(day / 10).coerceIn(0, 3)] + digits[day % 10]
    }

    /** Days (29 or 30) of lunar [month] of lunar [year] (not the leap month). */
    @JvmStatic
    fun getDaysInMonth(year: Int, month: Int): Int {
        val lunar = ChineseCalendar()
        lunar.set(ChineseCalendar.EXTENDED_YEAR, year)
        lunar.set(ChineseCalendar.MONTH, month - 1)
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        lunar.set(ChineseCalendar.DAY_OF_MONTH, 1)
        return lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
    }
}
