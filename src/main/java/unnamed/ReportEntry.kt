package unnamed

import org.json.JSONObject

/**
 * One content report for the server ([ReportSender]): which content ([id]), of which kind ([category], from
 * [AppInfoProvider]), and what the user did with it ([source], from [PageSourceConfig]), plus the extra fields the
 * screens add (the content's category, the user's first-day flag, sex, group, type, state, VIP state).
 */
class ReportEntry(val id: String, val category: String, val source: String) {

    private val extras = LinkedHashMap<String, String?>()

    private fun put(key: String, value: String?) {
        extras[key] = value
    }

    var categoryId: String?
        get() = extras["categoryId"]
        set(value) = put("categoryId", value)

    var firstDayFlag: String?
        get() = extras["firstDayFlag"]
        set(value) = put("firstDayFlag", value)

    var userSex: String?
        get() = extras["userSex"]
        set(value) = put("userSex", value)

    fun setFirstDay(value: String?) = put("firstDayFlag", value)

    fun setSex(value: String?) = put("userSex", value)

    /** The code of the content's category (the set-success dialog). */
    fun setPageCode(value: String?) = put("categoryCode", value)

    fun setCategoryCode(value: String?) = put("categoryCode", value)

    /** The first-day flag (the set-success dialog passes it here). */
    fun setAppVersion(value: String?) = put("firstDayFlag", value)

    /** The user's sex (the set-success dialog passes it here). */
    fun setChannel(value: String?) = put("userSex", value)

    fun setUserGroup(value: String?) = put("userGroup", value)

    fun setUserType(value: String?) = put("userType", value)

    fun setUserState(value: String?) = put("userState", value)

    fun setVipState(value: String?) = put("vipState", value)

    /** The report as the JSON body the server gets. */
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("category", category)
        put("source", source)
        for ((k, v) in extras) if (v != null) put(k, v)
    }

    override fun toString(): String = toJson().toString()
}
