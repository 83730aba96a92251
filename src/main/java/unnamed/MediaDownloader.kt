/*
 * download checks the address, then on the shared executor fetches the whole body into memory with
 * OkHttp. It writes the bytes to the public Pictures or Movies collection, chosen by the file
 * extension. Every outcome is posted to the main thread, and a null callback just hears nothing.
 * An empty address or a failed or non-2xx fetch gives a DOWNLOAD error; any exception while saving
 * gives a WRITE error.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a picture (or GIF/video) and saves it to the device's gallery, then tells the callback on the main thread. */
object MediaDownloader {
    private val client by lazy { OkHttpClient() }
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun download(context: Context, url: String?, callback: DownloadCallback?) {
        // The background task keeps only the application context, not the caller's activity.
        val app = context.applicationContext
        if (url.isNullOrEmpty()) {
            // Posted even here, so the callback always hears after download returns, and on the
            // main thread.
            main.post { callback?.onError(MediaSaveError(MediaSaveError.DOWNLOAD, "no address")) }
            return
        }
        SharedExecutor.executor.execute {
            val bytes = try {
                // use closes the response in every case; the body is read only for a successful
                // status.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) null else response.body?.bytes()
                }
            } catch (e: Exception) {
                null
            }
            if (bytes == null) {
                main.post { callback?.onError(MediaSaveError(MediaSaveError.DOWNLOAD, url)) }
                return@execute
            }
            val saved = try {
                save(app, bytes, fileName(url))
                true
            } catch (e: Exception) {
                false
            }
            main.post {
                if (saved) callback?.onSuccess()
                else callback?.onError(MediaSaveError(MediaSaveError.WRITE, url))
            }
        }
    }

    /** Same as [download] (a picture). */
    @JvmStatic
    fun saveImage(context: Context, url: String?, callback: DownloadCallback?) = download(context, url, callback)

    private fun fileName(url: String): String {
        // The query is cut off and the last path segment kept: an address ending in /a/pic.png?x=1
        // gives pic.png. A segment without a dot, such as img, becomes img plus the current millis
        // plus .jpg.
        val last = url.substringBefore('?').substringAfterLast('/')
        return if (last.contains('.')) last else "$last${System.currentTimeMillis()}.jpg"
    }

    /**
     * An unknown or missing extension falls back to image/jpeg, so the file is saved as a picture.
     */
    private fun mimeOf(name: String): String = when (name.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "mp4" -> "video/mp4"
        else -> "image/jpeg"
    }

    private fun save(context: Context, bytes: ByteArray, name: String) {
        val mime = mimeOf(name)
        val video = mime.startsWith("video")
        // From Android 10 (Q), files go through MediaStore with a RELATIVE_PATH; older versions
        // write straight into the public directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                put(MediaStore.MediaColumns.RELATIVE_PATH,
                    if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
            }
            val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // A missing row or stream becomes an exception, which download reports as a WRITE
            // error.
            val uri = context.contentResolver.insert(collection, values) ?: throw IllegalStateException("no media row")
            context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) }
                ?: throw IllegalStateException("no media stream")
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(
                if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            )
            // If the folder cannot be made, writeBytes throws, and download reports a WRITE error.
            dir.mkdirs()
            // A file of the same name already in the folder is overwritten.
            File(dir, name).writeBytes(bytes)
        }
    }
}
