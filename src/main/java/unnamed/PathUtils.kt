package unnamed

import android.net.Uri
import com.blankj.utilcode.util.UriUtils

/** The file path of a Uri (file or content), "" when it has none. */
object PathUtils {
    fun getPath(uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path ?: ""
        return try {
            UriUtils.uri2File(uri)?.absolutePath ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
