/*
 * Wraps JPush setup and tagging, and reports the device's registration id to the server. init
 * grants collection consent, sets the collection controls and initializes JPush. When a
 * registration id exists and a stored flag shows it has not been reported, init calls report.
 * report sends the id and gaid through AnalyticsReporter and sets that flag only on success, so a
 * failed report is tried again on a later init. disablePush withdraws consent, turns off auto
 * wake-up, and turns off the ssid, bssid, cell and wifi collection that init turned on.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushCollectControl
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.LinkedHashSet
import org.json.JSONObject
import unnamed.ApiCallbacks.JsonCallback

object PushManager {

    /**
     * gaid defaults to empty, so register sends the registration id with an empty second field.
     */
    fun report(regId: String, gaid: String = "") {
        val json = JSONObject().apply {
            put(StringCipher.decrypt(""), regId)
            put(StringCipher.decrypt(""), gaid)
        }

        val reporter = AnalyticsReporter()
        reporter.sendReport(json, object : JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                Tag.info(StringCipher.decrypt(""))
                // This flag is what stops init from reporting again; onFailure leaves it unset.
                BitmapStore.getPrefs().put(StringCipher.decrypt(""), true)
            }

            override fun onFailure(jsonObject: JSONObject?) {

            }
        })
    }

    /** JPush gave the device [regId]: report it to the server. */
    fun register(regId: String) = report(regId)

    fun init(context: Context) {
        // Consent and the collection controls are applied before JPushInterface.init is called
        // below.
        JCollectionAuth.setAuth(context, true)
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(ConfigHolder.isDebug())
        val builder = JPushCollectControl.Builder()
        builder.ssid(true)
        builder.bssid(true)
        builder.cell(true)
        builder.wifi(true)
        JPushInterface.setCollectControl(context, builder.build())

        JPushInterface.init(context.applicationContext)

        // When the registration id is still empty, nothing is reported here; register reports it
        // once JPush supplies one.
        val regId = JPushInterface.getRegistrationID(context)
        val reported = BitmapStore.getPrefs().getBoolean(StringCipher.decrypt(""), false)
        Tag.info(StringCipher.decrypt("") + regId)
        JPushInterface.setBadgeNumber(context.applicationContext, 0)
        if (!TextUtils.isEmpty(regId) && !reported) {
            report(regId)
        }
    }

    fun disablePush(context: Context) {
        // 关闭 JPush 授权
        JCollectionAuth.setAuth(context, false)
        // 禁止 JPush 唤醒
        JCollectionAuth.enableAutoWakeup(context, false)

        val builder = JPushCollectControl.Builder()
        builder.ssid(false)
        builder.bssid(false)
        builder.cell(false)
        builder.wifi(false)
        JPushInterface.setCollectControl(context, builder.build())
    }

    fun addTag(context: Context, tag: String) {
        val tagSet: MutableSet<String> = LinkedHashSet()
        tagSet.add(tag)
        // The 1 is the sequence number JPush returns with the asynchronous result of this tag
        // operation.
        JPushInterface.addTags(context, 1, tagSet)
    }

    fun addTags(context: Context, tags: Set<String>) {
        JPushInterface.addTags(context, 1, tags)
    }

    fun getTags(context: Context, function: (tags: Set<String>) -> Unit) {
        val regId = JPushInterface.getRegistrationID(context)
        // Without a registration id the request is not sent and the callback is never invoked.
        if (TextUtils.isEmpty(regId)) {
            return
        }
        val reporter = AnalyticsReporter()
        reporter.fetchTags(object : JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                Tag.info(StringCipher.decrypt(""))
                function(LinkedHashSet())
            }

            override fun onFailure(jsonObject: JSONObject?) {

            }
        })
    }
}
