/*
 * Counts how many times a pop-up was shown on the current day, keeping one JSON-serialized
 * PopRecord per preference key in SPUtils storage. getPopCount reads the record and returns its
 * count only when its stored date string equals today's formatted date, otherwise 0. recordPop
 * reads the same key, adds one on a date match or restarts the count at 1, and writes the record
 * back. Both methods format today with the same pattern and Locale.CHINA, so the day check is
 * plain string equality.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 每日弹窗次数限制器
 *
 * 用法：
 * - 检查当日弹窗次数: getPopCount(prefKey)
 * - 记录一次弹窗: recordPop(prefKey)
 *
 * 这里的 prefKey 需要从外部传递
 */
object DailyPopLimiter {

    @JvmField
    val logTag: String = StringCipher.decrypt("")

    /**
     * 弹窗记录数据结构
     */
    data class PopRecord(
        var date: String = "",
        var popCount: Int = 0
    )

    /**
     * 获取当日弹窗次数
     *
     * @param prefKey SP中存储该弹窗次数的key
     * @return 当日已弹次数
     */
    fun getPopCount(prefKey: String): Int {
        val json = SPUtils.getInstance().getString(prefKey)
        // An absent or empty stored value means nothing was recorded under this key, so the count
        // is 0.
        if (TextUtils.isEmpty(json)) {
            return 0
        }

        val record = GsonUtils.fromJson<PopRecord>(json, PopRecord::class.java)
        // Today is formatted again on each call, so a record written before midnight reads as 0
        // after it.
        val today = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA).format(Date())

        Tag.log(StringCipher.decrypt("") + record + StringCipher.decrypt("") + today)

        // 如果是同一天，返回当日弹窗次数；否则说明是新的一天，返回0
        return if (record.date == today) {
            record.popCount
        } else {
            0
        }
    }

    /**
     * 记录一次弹窗
     *
     * 会自动处理跨天重置：如果是新的一天，popCount 重置为 1
     *
     * @param prefKey SP中存储该弹窗次数的key
     */
    fun recordPop(prefKey: String) {
        val json = SPUtils.getInstance().getString(prefKey)
        val today = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA).format(Date())

        // An empty stored value, or one that Gson cannot parse, yields a fresh record dated today
        // with count 1.
        val record = if (TextUtils.isEmpty(json)) {
            // 首次弹窗，创建新记录
            PopRecord(date = today, popCount = 1)
        } else {
            val existingRecord = GsonUtils.fromJson(json, PopRecord::class.java)
            if (existingRecord == null) {
                // 记录无法解析，创建新记录
                PopRecord(date = today, popCount = 1)
            } else {
                Tag.log(StringCipher.decrypt("") + existingRecord + StringCipher.decrypt("") + today)

                // 同一天，直接累加
                if (existingRecord.date == today) {
                    // For example, a stored {date=today, popCount=2} becomes 3 and is saved back
                    // under the same key.
                    existingRecord.popCount += 1
                } else {
                    // 新的一天，重置为 date=今天，popCount=1
                    existingRecord.date = today
                    existingRecord.popCount = 1
                }
                existingRecord
            }
        }

        // 保存记录
        val newJson = GsonUtils.toJson(record)
        SPUtils.getInstance().put(prefKey, newJson)
    }
}
