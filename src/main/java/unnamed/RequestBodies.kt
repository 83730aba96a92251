package unnamed

import android.net.Uri
import android.provider.OpenableColumns
import com.drake.net.NetConfig
import java.io.File
import java.io.FileNotFoundException
import java.net.URLConnection
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.source

/** A file as a request body, typed after its name (FormRequest.addFile). */
fun File.toRequestBody(): RequestBody =
    asRequestBody((URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream").toMediaTypeOrNull())

/** The display name of a content or file Uri (FormRequest.addUriPart). */
fun Uri.fileName(): String? {
    if (scheme == "content") {
        NetConfig.app.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
    }
    return lastPathSegment
}

/** The content of a Uri as a request body, read when the body is written (FormRequest.addUriPart). */
@Throws(FileNotFoundException::class)
fun Uri.toRequestBody(): RequestBody {
    val uri = this
    val resolver = NetConfig.app.contentResolver
    return object : RequestBody() {
        override fun contentType(): MediaType? = resolver.getType(uri)?.toMediaTypeOrNull()

        override fun writeTo(sink: BufferedSink) {
            val input = resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
            input.source().use { sink.writeAll(it) }
        }
    }
}
