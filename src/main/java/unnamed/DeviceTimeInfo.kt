package unnamed

import android.content.Context
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import java.io.File
import java.util.Calendar

object DeviceTimeInfo {

    private var calendar: Calendar = Calendar.getInstance()

    /**
     * Get device total storage size in bytes.
     */
    private fun getTotalStorageBytes(): Long {
        val path: File = Environment.getDataDirectory()
        val stat: StatFs = StatFs(path.path)
        val blockSize: Long = stat.blockSizeLong
        val totalBlocks: Long = stat.blockCountLong
        return totalBlocks * blockSize
    }

    /**
     * Refresh internal calendar to current time.
     */
    fun refreshCalendar() {
        calendar = Calendar.getInstance()
    }

    /** Month of the calendar, 1 to 12. */
    fun getMonth(): Int = calendar.get(Calendar.MONTH) + 1

    /** Day of the month of the calendar. */
    fun getDate(): Int = calendar.get(Calendar.DAY_OF_MONTH)

    /**
     * Get maximum day of current month.
     */
    fun getMaximumDayOfMonth(): Int {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Get text for the current day of week.
     */
    fun getWeekdayName(): String {
        var dw = ""
        when (getDayOfWeek()) {
            1 -> dw = StringDecoder.decode("")
            2 -> dw = StringDecoder.decode("")
            3 -> dw = StringDecoder.decode("")
            4 -> dw = StringDecoder.decode("")
            5 -> dw = StringDecoder.decode("")
            6 -> dw = StringDecoder.decode("")
            7 -> dw = StringDecoder.decode("")
        }
        return dw
    }

    /**
     * Get battery level by [context].
     */
    fun getBatteryLevel(context: Context): Int {
        val batteryManager: BatteryManager =
            context.getSystemService(StringDecoder.decode("")) as BatteryManager
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    /**
     * Get available device storage size in bytes.
     */
    private fun getAvailableStorageBytes(): Long {
        val path: File = Environment.getDataDirectory()
        val stat: StatFs = StatFs(path.path)
        val blockSize: Long = stat.blockSizeLong
        val availableBlocks: Long = stat.availableBlocksLong
        return availableBlocks * blockSize
    }

    /**
     * Get available storage as a percentage of total storage.
     */
    fun getStorageUsedPercent(): Int {
        val totalBytes: Float = getTotalStorageBytes().toFloat()
        val freeBytes: Long = getAvailableStorageBytes()
        return ((freeBytes / totalBytes) * 100).toInt()
    }

    fun getCounterText(): String {
        return MyAppWidgetHelper.getRemainingDaysInYear().toString()
    }

    fun getWallpaperLabel(): String {
        return MyAppWidgetHelper.getLunarDate()
    }

    /**
     * Get day of month text.
     */
    fun getDayOfMonthText(): String {
        return calendar.get(Calendar.DAY_OF_MONTH).toString()
    }

    /**
     * Get minute text, prefixed when below 10.
     */
    fun getMinuteText(): String {
        val minute: Int = calendar.get(Calendar.MINUTE)
        return if (minute >= 10) {
            minute.toString()
        } else {
            StringDecoder.decode("") + minute
        }
    }

    /**
     * Get day of week (e.g. 1-7 where Sunday is 1).
     */
    fun getDayOfWeek(): Int {
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Get the alternate text for the current day of week.
     */
    fun getAlternateWeekdayName(): String {
        var dw = ""
        when (getDayOfWeek()) {
            1 -> dw = StringDecoder.decode("")
            2 -> dw = StringDecoder.decode("")
            3 -> dw = StringDecoder.decode("")
            4 -> dw = StringDecoder.decode("")
            5 -> dw = StringDecoder.decode("")
            6 -> dw = StringDecoder.decode("")
            7 -> dw = StringDecoder.decode("")
        }
        return dw
    }

    /**
     * Get day-of-month numbers of the current week, starting on Sunday.
     * Moves the internal calendar forward while collecting them.
     */
    fun getWeekDayNumbers(): IntArray {
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val weekDayArrays = IntArray(7)
        for (i in 0 until 7) {
            weekDayArrays[i] = calendar.get(Calendar.DAY_OF_MONTH)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return weekDayArrays
    }

    /**
     * Get week of year.
     */
    fun getWeekOfMonthText(): String {
        return calendar.get(Calendar.WEEK_OF_YEAR).toString()
    }

    /**
     * Get year text.
     */
    fun getYearText(): String {
        val year: Int = calendar.get(Calendar.YEAR)
        return year.toString()
    }

    /**
     * Get day of year.
     */
    fun getDayOfYearText(): String {
        val dayOfYear: Int = calendar.get(Calendar.DAY_OF_YEAR)
        return dayOfYear.toString()
    }

    /**
     * Get hour text in 24-hour format, prefixed when below 10.
     */
    fun getHourText(): String {
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        return if (hour >= 10) {
            hour.toString()
        } else {
            StringDecoder.decode("") + hour
        }
    }

    /**
     * Get month text (1-12).
     */
    fun getMonthText(): String {
        val month: Int = calendar.get(Calendar.MONTH) + 1
        return month.toString()
    }

    /**
     * Get second text, prefixed when below 10.
     */
    fun getSecondText(): String {
        val second: Int = calendar.get(Calendar.SECOND)
        return if (second >= 10) {
            second.toString()
        } else {
            StringDecoder.decode("") + second
        }
    }
}
