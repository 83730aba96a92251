/*
 * Wraps the given pairs in a map under the key "data" and serializes it with Gson. The result is
 * written either as plain JSON or, when the build config says requests are not plain, passed
 * through EncodeUtils.aEn3 with trailing '=' characters cut off.
 */
package unnamed

import unnamed.EncodeUtils

import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * 把参数包装进data字段转成JSON，经aEn3编码后传参
 */
open class Base64JsonRequestBody(private vararg val bodyJson: Pair<String, Any>) : RequestBody() {

  override fun contentType(): MediaType {
    return Config.mediaType()
  }

  override fun writeTo(sink: BufferedSink) {
    // mapOf keeps the last value when a key is repeated in bodyJson.
    val collection = mapOf(
      *bodyJson
    )
    val finalCollection = mapOf("data" to collection)
    var json = Gson().toJson(finalCollection).toString()

    if (AppBuildConfig2.ConfigHolder.isPlainRequest()) {
      sink.writeUtf8(json)
    } else {
      json = EncodeUtils.aEn3(json)
      // 去掉末尾的'='填充
      json = if (json.endsWith("==")) {
        json.substring(0, json.length - 2)
      } else if (json.endsWith("=")) {
        json.substring(0, json.length - 1)
      } else {
        json
      }
      sink.writeUtf8(json)
    }
  }
}
