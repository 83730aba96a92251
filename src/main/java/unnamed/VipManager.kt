package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import org.json.JSONObject

/** The new-user free VIP offer: fetched from the server ([refresh]), kept, and whether its pop-up was shown. */
object VipManager {
    private var newPeopleVipBean: NewPeopleVipBean? = null

    @JvmStatic
    val instance: VipManager
        get() = this

    @JvmStatic
    fun getNewPeopleVipBean(): NewPeopleVipBean? = newPeopleVipBean

    /** Fetches the offer afresh. */
    fun refresh() {
        AnalyticsReporter().requestGiftUserInfo(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject) {
                val data = json.optJSONObject(StringCipher.decrypt("")) ?: json
                newPeopleVipBean = try {
                    GsonUtils.fromJson(data.toString(), NewPeopleVipBean::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        })
    }

    /** The new-user VIP pop-up was shown (it is shown once). */
    @JvmStatic
    fun markPopShown() {
        SPUtils.getInstance().put(StringCipher.decrypt("") + "new_people_vip_pop_shown", true)
    }

    @JvmStatic
    fun isPopShown(): Boolean =
        SPUtils.getInstance().getBoolean(StringCipher.decrypt("") + "new_people_vip_pop_shown", false)
}
