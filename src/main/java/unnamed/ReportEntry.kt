package unnamed

/**
 * One content report (a wallpaper previewed, set, downloaded, liked): the content's id, its content type and the
 * page source, plus the user's figures the callers add. The callers set the figures under several names (property
 * or setter); each lands in [fields].
 */
class ReportEntry(val id: String, val category: String, val source: String) {

    /** Every figure set on the entry, by name. */
    val fields = LinkedHashMap<String, String>()

    var categoryId: String
        get() = fields["categoryId"] ?: ""
        @JvmName("assignCategoryId") set(value) { fields["categoryId"] = value }

    var firstDayFlag: String
        get() = fields["firstDayFlag"] ?: ""
        @JvmName("assignFirstDayFlag") set(value) { fields["firstDayFlag"] = value }

    var userSex: String
        get() = fields["userSex"] ?: ""
        @JvmName("assignUserSex") set(value) { fields["userSex"] = value }

    fun setCategoryId(value: String) { categoryId = value }
    fun setCategoryCode(value: String) { fields["categoryCode"] = value }
    fun setPageCode(value: String) { fields["categoryCode"] = value }
    fun setFirstDay(value: String) { firstDayFlag = value }
    fun setAppVersion(value: String) { firstDayFlag = value }
    fun setSex(value: String) { userSex = value }
    fun setChannel(value: String) { userSex = value }
    fun setUserState(value: String) { fields["userState"] = value }
    fun setVipState(value: String) { fields["vipState"] = value }
    fun setUserGroup(value: String) { fields["userGroup"] = value }
    fun setUserType(value: String) { fields["userType"] = value }

    override fun toString(): String = "ReportEntry(id=$id, category=$category, source=$source, $fields)"
}
