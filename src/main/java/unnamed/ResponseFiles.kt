package unnamed

import com.blankj.utilcode.util.Utils
import java.io.File
import okhttp3.Response

/** Writes the response body to a file in the cache folder (named after the URL's last segment) and returns it. */
fun Response.readFile(): File {
    val name = request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
    val file = File(Utils.getApp().cacheDir, name)
    body?.byteStream()?.use { input -> file.outputStream().use { input.copyTo(it) } }
    return file
}
