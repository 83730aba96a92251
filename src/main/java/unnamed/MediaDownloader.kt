package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Saves a picture from the net (an avatar, an emoji) to the gallery: fetches [url] with OkHttp into the app's
 * cache, then hands the file to [MediaSaver]. The callback hears the outcome on the main thread.
 */
object MediaDownloader {
    private const val TAG = "MediaDownloader"

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun download(context: Context, url: String?, callback: DownloadCallback) {
        val app = context.applicationContext
        val request = try {
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "bad address: $url", e)
            main.post { callback.onError(MediaSaveError.DOWNLOAD_FAILED) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.w(TAG, "download failed: $url", e)
                main.post { callback.onError(MediaSaveError.DOWNLOAD_FAILED) }
            }

            override fun onResponse(call: Call, response: Response) {
                val file = response.use { resp ->
                    val body = resp.body
                    if (!resp.isSuccessful || body == null) return@use null
                    val dir = File(app.cacheDir, "media_download").apply { mkdirs() }
                    val name = (url ?: "").substringAfterLast('/').substringBefore('?').ifEmpty { "image" }
                    val target = File(dir, "${System.currentTimeMillis()}_$name")
                    try {
                        target.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
                        target
                    } catch (e: IOException) {
                        Log.w(TAG, "write failed: $target", e)
                        null
                    }
                }
                if (file == null) {
                    main.post { callback.onError(MediaSaveError.DOWNLOAD_FAILED) }
                    return
                }
                val saved = MediaSaver.saveImageFile(app, file.absolutePath)
                file.delete()
                main.post {
                    if (saved) callback.onSuccess() else callback.onError(MediaSaveError.SAVE_FAILED)
                }
            }
        })
    }

    @JvmStatic
    fun saveImage(context: Context, url: String?, callback: DownloadCallback) = download(context, url, callback)
}
