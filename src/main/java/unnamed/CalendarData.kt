/*
 * Holds calendar values as mutable process-wide fields, all text fields starting empty, alongside
 * a numeric year and an enabled flag that starts false.
 */
package unnamed

object CalendarData {
    var year = 100
    var month = ""
    var day = ""
    var hour = ""
    var minute = ""
    var second = ""
    var weekText = ""
    var dayOfWeek = ""
    var lunarYear = ""
    var lunarMonth = ""
    var lunarDay = ""
    var lunarDate = ""
    var ganzhi = ""
    var zodiac = ""
    var constellation = ""
    var shichen = ""
    var solarTerm = ""
    var yearName = ""
    var almanacGood = ""
    var festival = ""
    var enabled = false
    var weekOfYear = ""
}
