/*
 * Builds an OkHttp Request whose body comes from one of three sources. A body set through the
 * setBody methods wins outright. Otherwise buildRequest merges the fields in formBuilder with the
 * parts in multipartBuilder: if any part exists, the fields become extra form-data parts; if none
 * exists, they go out as a url-encoded form.
 */
package unnamed

import android.net.Uri
import com.drake.net.request.Method
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException

open class FormRequest : BaseRequestBuilder() {
    /**
     * Fields collected here are read only in buildRequest, as the whole form or as extra multipart
     * parts.
     */
    open var formBuilder = FormBody.Builder()
    /**
     * When non-null, buildRequest sends this and ignores every added field and part.
     */
    open var body: RequestBody? = null
    open var multipartBuilder = MultipartBody.Builder()
    /**
     * Applied only to a multipart body; a url-encoded form keeps its own type.
     */
    open var mediaType: MediaType = Config.defaultMediaType()

    override var method: Method = Method.POST

    /** 设置字符串请求体（JSON 类型） */
    fun setBodyText(text: String?) {
        // A null text clears body, so buildRequest falls back to the fields and parts.
        body = text?.toRequestBody(Config.jsonMediaType())
    }

    /** 用键值对设置 JSON 请求体 */
    fun setBodyFromPairs(vararg pairs: Pair<String, Any?>) {
        // toMap keeps the last value of a repeated key, so a to 1 and a to 2 give {"a":2}.
        val jsonStr = JSONObject(pairs.toMap()).toString()
        body = jsonStr.toRequestBody(Config.jsonMediaType())
    }

    /** 设置 JSON 对象请求体 */
    fun setBodyFromJson(json: JSONObject?) {
        body = json?.toString()?.toRequestBody(Config.jsonMediaType())
    }

    /** 设置 JSON 数组请求体 */
    fun setJsonArrayBody(array: JSONArray?) {
        body = array?.toString()?.toRequestBody(Config.jsonMediaType())
    }

    /** 设置 Map 为 JSON body */
    fun setBodyFromMap(map: Map<String, Any?>?) {
        // A null map returns early and keeps any earlier body, unlike a null JSON object or array,
        // which clears it.
        val jsonStr = JSONObject(map ?: return).toString()
        body = jsonStr.toRequestBody(Config.jsonMediaType())
    }

    /** 添加上传进度监听 */
    fun addProgressListener(progressListener: ProgressListener) {
        reqBuilder.progressListeners().add(progressListener)
    }

    /** 添加字符串字段 */
    override fun addField(key: String, value: String?) {
        value?.let { formBuilder.add(key, it) }
    }

    /** 添加字符串字段 */
    override fun addStringField(key: String, value: String?, encode: Boolean) {
        value?.let {
            // addEncoded takes the value as already percent-encoded instead of encoding it again.
            if (encode) formBuilder.addEncoded(key, it)
            else formBuilder.add(key, it)
        }
    }

    /** 添加数字字段 */
    override fun addNumberField(key: String, value: Number?) {
        value?.let { formBuilder.add(key, it.toString()) }
    }

    /** 添加布尔字段 */
    override fun addBooleanField(key: String, value: Boolean?) {
        value?.let { formBuilder.add(key, it.toString()) }
    }

    /** 添加文件 */
    fun addFile(key: String, file: File?) {
        file?.let {
            multipartBuilder.addFormDataPart(key, it.name, it.toRequestBody())
        }
    }

    /** 添加带文件名的文件 */
    fun addFilePart(key: String, filename: String?, file: File?) {
        file?.let {
            // Nothing is added when the file or its converted body is null.
            it.toRequestBody()?.let { body ->
                multipartBuilder.addFormDataPart(key, filename, body)
            }
        }
    }

    /** 添加 ByteString 数据 */
    fun addByteStringPart(key: String, byteString: ByteString?) {
        byteString?.let {
            multipartBuilder.addFormDataPart(key, null, byteString.toRequestBody())
        }
    }

    /** 添加 ByteArray */
    fun addBytesPart(key: String, bytes: ByteArray?) {
        bytes?.let {
            multipartBuilder.addFormDataPart(key, null, it.toRequestBody())
        }
    }

    /** 添加 URI */
    @Throws(FileNotFoundException::class)
    fun addUriPart(key: String, uri: Uri?) {
        uri?.let {
            multipartBuilder.addFormDataPart(key, uri.fileName(), uri.toRequestBody())
        }
    }

    /** 添加 multipart body */
    fun addBodyPart(key: String, body: RequestBody?) {
        body?.let {
            multipartBuilder.addFormDataPart(key, null, it)
        }
    }

    /** 添加带文件名的 multipart body */
    fun addMultipartPart(key: String, filename: String?, body: RequestBody?) {
        body?.let {
            multipartBuilder.addFormDataPart(key, filename, it)
        }
    }

    /** 添加 multipart Part */
    fun addPart(part: MultipartBody.Part) {
        multipartBuilder.addPart(part)
    }

    /** 添加多个文件 */
    fun addFileList(key: String, files: List<File>?) {
        // Every file goes under the same key, giving repeated parts; a null list adds nothing.
        files?.forEach { addFile(key, it) }
    }

    override fun buildRequest(): Request {
        val finalBody = body ?: run {
            val formBody = formBuilder.build()
            // 没有 multipart 部件时 build() 会抛出异常，此时使用表单请求体
            try {
                multipartBuilder.build()
                // Copying the fields keeps them in the request alongside the parts; two files and
                // one field give a three-part body.
                for (i in 0 until formBody.size) {
                    multipartBuilder.addFormDataPart(formBody.name(i), formBody.value(i))
                }
                multipartBuilder.setType(mediaType).build()
            } catch (e: IllegalStateException) {
                // Reached when no part was added, so two fields and no files go out as a
                // url-encoded form.
                formBody
            }
        }

        return reqBuilder
            .method(method.name, finalBody)
            .url(requestUrl.build())
            .withTag(tag)
            .build()
    }
}
