/*
 * Builds two JSONObject payloads from a GravityBean. Most fields are fixed values, and a few come
 * from the bean's id, depth, fm, mb, sourceType, imageGroup and xlist. Both builders catch every
 * exception and return whatever was filled in before the failure, so callers never see a throw.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GravityJsonBuilder(val bean: GravityBean) {
    @Throws(JSONException::class)
    private fun addMaskFlags(jsObject: JSONObject) {
        // Only sourceType 1 sets mask flags: each of the first three image groups sets its own
        // flag when its maskUrl is non-empty, and groups after index 2 are ignored. A null
        // imageGroup throws here, and toJsonFull's catch absorbs it.
        if (bean.sourceType == 1) {
            for (i in 0 until bean.imageGroup!!.size) {
                val imageGroup = bean.imageGroup?.get(i)
                if (i == 0 && !TextUtils.isEmpty(imageGroup?.maskUrl)) {
                    jsObject.put(StringDecoder.decode(""), true)
                } else if (i == 1 && !TextUtils.isEmpty(imageGroup?.maskUrl)) {
                    jsObject.put(StringDecoder.decode(""), true)
                } else if (i == 2 && !TextUtils.isEmpty(imageGroup?.maskUrl)) {
                    jsObject.put(StringDecoder.decode(""), true)
                }
            }
        }
    }

    fun toJsonFull(): JSONObject {
        val jsonObject = JSONObject()

        try {
            jsonObject.put(StringDecoder.decode(""), bean.id)
            jsonObject.put(StringDecoder.decode(""), false)
            jsonObject.put(
                StringDecoder.decode(""),
                false
            )
            jsonObject.put(StringDecoder.decode(""), 9)
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jsonObject.put(StringDecoder.decode(""), 1)
            jsonObject.put(StringDecoder.decode(""), 1653649935574L)

            // The two depth flags are cumulative: depth 2 gives false here and true for the next
            // flag, while depth 3 or more makes both true.
            jsonObject.put(StringDecoder.decode(""), bean.depth >= 3)
            jsonObject.put(
                StringDecoder.decode(""),
                bean.depth >= 2
            )
            jsonObject.put(StringDecoder.decode(""), false)
            jsonObject.put(StringDecoder.decode(""), false)
            // The id is turned into a string and a decoded suffix is appended.
            jsonObject.put(StringDecoder.decode(""), bean.id.toString() + StringDecoder.decode(""))
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jsonObject.put(StringDecoder.decode(""), false)
            jsonObject.put(StringDecoder.decode(""), 0)

            addMaskFlags(jsonObject)
        } catch (e: java.lang.Exception) {
            // Any failure stops filling at that point, and the object is returned with the fields
            // put so far.
            e.printStackTrace()
        }

        return jsonObject
    }

    fun toJsonDetail(): JSONObject {
        val jsonObject = JSONObject()

        try {
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jsonObject.put(
                StringDecoder.decode(""),
                bean.depth
            )
            jsonObject.put(StringDecoder.decode(""), "")
            jsonObject.put(StringDecoder.decode(""), "")
            jsonObject.put(StringDecoder.decode(""), "")
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jsonObject.put(StringDecoder.decode(""), bean.fm)
            jsonObject.put(StringDecoder.decode(""), bean.mb)
            jsonObject.put(StringDecoder.decode(""), bean.sourceType == 1)
            jsonObject.put(StringDecoder.decode(""), true)
            jsonObject.put(StringDecoder.decode(""), "")
            jsonObject.put(StringDecoder.decode(""), 1)
            // For sourceType 1, the string form of xlist is parsed as a JSON array. Text that is
            // not an array, such as "null", throws JSONException, so the field is left out.
            if (bean.sourceType == 1) {
                jsonObject.put(
                    StringDecoder.decode(""),
                    JSONArray("${bean.xlist}")
                )
            } else {
                jsonObject.put(StringDecoder.decode(""), JSONArray(emptyValue()))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return jsonObject
    }

    private fun emptyValue(): String = StringDecoder.decode("")

}
