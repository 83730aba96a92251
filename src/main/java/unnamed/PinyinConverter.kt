package unnamed

import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper

/** Chinese text to pinyin (jpinyin); the text itself when it cannot be converted. */
object PinyinConverter {
    @JvmStatic
    fun toPinyin(text: String, separator: String, format: PinyinFormat): String = try {
        PinyinHelper.convertToPinyinString(text, separator, format)
    } catch (e: Exception) {
        text
    }
}
