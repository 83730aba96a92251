/*
 * Collects event properties into ordered maps and writes events as debug log lines. The builders
 * pass their arguments to props. The senders turn whatever params they get into a map with toMap
 * and log it under a kind label (report, track, ad, ad shown or ad play). Ad events are logged
 * with their int type as the name and a map built by adEvent or, for logBackground, inline.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import org.json.JSONObject

/**
 * Reports the app's events (screens shown, buttons pressed) and the ad SDK's ad events. The builders collect an
 * event's properties (positional ones as `arg1`, `arg2`, ..., named ones under their names; nulls are left out);
 * the senders log the event with its properties through [Log]. The Java side reaches the same reporter through
 * [getInstance].
 */
object EventReporter {
    private const val TAG = "EventReporter"

    /**
     * Positional values are keyed by their place, not by how many non-null values came before:
     * ("a", null, 5) gives {arg1=a, arg3=5}. Named nulls are dropped too. The LinkedHashMap keeps
     * insertion order, positional keys first, and is returned as a HashMap.
     */
    private fun props(positional: Array<out Any?>, vararg named: Pair<String, Any?>): HashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        positional.forEachIndexed { i, v -> if (v != null) map["arg${i + 1}"] = v }
        for ((k, v) in named) if (v != null) map[k] = v
        return map
    }

    /**
     * Map keys go through toString, and a JSONObject or Bundle is read key by key. Any other
     * non-null value is wrapped, so report("open", "home") logs {value=home}.
     */
    private fun toMap(params: Any?): Map<String, Any?> = when (params) {
        is Map<*, *> -> params.entries.associate { it.key.toString() to it.value }
        is JSONObject -> params.keys().asSequence().associateWith { params.opt(it) }
        is Bundle -> params.keySet().associateWith { @Suppress("DEPRECATION") params.get(it) }
        // A null params value logs as {}.
        null -> emptyMap()
        else -> mapOf("value" to params)
    }

    private fun log(kind: String, name: Any?, params: Any?) {
        // A null name prints as empty text.
        Log.d(TAG, "$kind: ${name ?: ""} ${toMap(params)}")
    }

    /** The reporter, for the Java callers. */
    @JvmStatic
    fun getInstance(context: Context?): EventReporter = this

    @JvmStatic
    fun buildEvent(
        arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null,
        actionName: Any? = null, sourceTag: Any? = null, eventSource: Any? = null, source: Any? = null,
        firetagg: Any? = null, secondagg: Any? = null, thirdagg: Any? = null, lastagg: Any? = null,
        partitionagg: Any? = null
    ): HashMap<String, Any?> = props(
        arrayOf(arg1, arg2, arg3, arg4, arg5), "actionName" to actionName, "sourceTag" to sourceTag,
        "eventSource" to eventSource, "source" to source, "firetagg" to firetagg, "secondagg" to secondagg,
        "thirdagg" to thirdagg, "lastagg" to lastagg, "partitionagg" to partitionagg
    )

    @JvmStatic
    fun buildEventData(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5))

    @JvmStatic
    fun copy(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4))

    /**
     * This builder takes named fields only: the empty positional array adds no argN keys.
     */
    @JvmStatic
    fun createEvent(pageName: Any? = null, subPageName: Any? = null, title: Any? = null, section: Any? = null, content: Any? = null): HashMap<String, Any?> =
        props(arrayOf(), "pageName" to pageName, "subPageName" to subPageName, "title" to title, "section" to section, "content" to content)

    /** Reports [params] (a map, JSON object or bundle) under the event name [event]. */
    @JvmStatic
    fun report(event: Any?, params: Any?) = log("report", event, params)

    /**
     * Same as report, except for the track label in the log line.
     */
    @JvmStatic
    fun track(event: Any?, params: Any?) = log("track", event, params)

    // ---- ad events (the ad SDK's statistics)

    @JvmStatic
    fun sendWithCallbacks(feType: Int, adn: String?, adType: String?, adId: String?, allianceId: String?) =
        log("ad", feType, mapOf("adn" to adn, "adType" to adType, "adId" to adId, "allianceId" to allianceId))

    /**
     * The ad event's type is logged as the event name, and everything else goes into the map from
     * adEvent.
     */
    @JvmStatic
    fun logEvent(adUnit: AdUnit?, adn: String?, adType: String?, feType: Int, extras: Map<String, Any?>?) =
        log("ad", feType, adEvent(adUnit, adn, adType, extras, null))

    @JvmStatic
    fun logWithExtrasAndContext(adUnit: AdUnit?, adn: String?, adType: String?, type: Int, extras: Map<String, Any?>?, adContext: Map<String, Any?>?) =
        log("ad", type, adEvent(adUnit, adn, adType, extras, adContext))

    @JvmStatic
    fun logWithContext(adUnit: AdUnit?, adn: String?, adType: String?, type: Int, extra: Map<String, Any?>?) =
        log("ad", type, adEvent(adUnit, adn, adType, extra, null))

    /**
     * Builds the same map as logWithExtrasAndContext but logs it under the ad shown label.
     */
    @JvmStatic
    fun logWithExtrasShown(adUnit: AdUnit?, adn: String?, adType: String?, type: Int, extras: Map<String, Any?>?, adContext: Map<String, Any?>?) =
        log("ad shown", type, adEvent(adUnit, adn, adType, extras, adContext))

    @JvmStatic
    fun logBackground(adn: String?, adType: String?, extras: String?, type: Int, extra: Map<String, Any?>?) =
        log("ad play", type, LinkedHashMap<String, Any?>().apply {
            // There is no adUnit key here. The extras text goes under "extras", and the extra map
            // is merged afterwards, overwriting any key it shares.
            put("adn", adn); put("adType", adType); put("extras", extras); extra?.let { putAll(it) }
        })

    /**
     * Unlike props, this keeps null values. Later puts win: a key in extras replaces the adUnit,
     * adn or adType argument, and a key in adContext replaces both. For example, extras {adn=x}
     * logs adn=x whatever adn was passed.
     */
    private fun adEvent(adUnit: AdUnit?, adn: String?, adType: String?, extras: Map<String, Any?>?, adContext: Map<String, Any?>?): Map<String, Any?> =
        LinkedHashMap<String, Any?>().apply {
            put("adUnit", adUnit); put("adn", adn); put("adType", adType)
            extras?.let { putAll(it) }
            adContext?.let { putAll(it) }
        }
}
