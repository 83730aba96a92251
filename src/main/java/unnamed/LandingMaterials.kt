package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Where a 3D landing's materials are kept (the app's cache, landing/) and how they are fetched: each URL once,
 * over HTTP, into its file; results come back on the main thread.
 */
object LandingMaterials {
    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    fun dir(context: Context = Utils.getApp()): File = File(context.cacheDir, "landing").apply { mkdirs() }

    /** The background image of the landing [id]. */
    fun backgroundFile(id: String, context: Context = Utils.getApp()): File = File(dir(context), "bg_$id")

    /** The element image of the group [groupCode]. */
    fun elementFile(groupCode: String, context: Context = Utils.getApp()): File = File(dir(context), "el_$groupCode")

    /** Fetches [url] into [file] unless it is there already; [done] gets whether the file is there. */
    fun fetch(url: String?, file: File, done: (Boolean) -> Unit) {
        if (file.exists() && file.length() > 0) {
            main.post { done(true) }
            return
        }
        if (url.isNullOrEmpty()) {
            main.post { done(false) }
            return
        }
        executor.execute {
            val ok = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        false
                    } else {
                        val part = File(file.path + ".part")
                        part.outputStream().use { out -> body.byteStream().copyTo(out) }
                        part.renameTo(file)
                    }
                }
            } catch (e: Exception) {
                false
            }
            main.post { done(ok) }
        }
    }
}
