/*
 * Downloads a URL to a file path on a pool of three threads, with at most one running fetch per
 * target path; a second request for a path already in progress waits for that fetch and reports
 * its outcome. Bytes go to a "<path>.part" file that is renamed to the target only after the whole
 * body arrived. Every callback is delivered on the main thread through post. The wallpaper
 * overloads pick the source address with urlOf, skip the network when the target file exists, and
 * hand back the bean instead of the path.
 */
package com.dalritro.pipi.wallpaper.detail

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DownloadCallback2

/**
 * Downloads wallpapers (to [WallPaperModuleHelper.getLocalWallpaperPath]) and other files over HTTP with OkHttp,
 * one task per target file, the callbacks on the main thread.
 */
object DownloadHelper {

    private const val LOG_TAG = "DownloadHelper"

    /**
     * Null until init runs; until then the callback-less download returns without doing anything.
     */
    private var appContext: Context? = null
    private val client: OkHttpClient by lazy { OkHttpClient() }
    private val executor: ExecutorService = Executors.newFixedThreadPool(3)
    /**
     * Running downloads keyed by target path; entries are added and removed under a lock on this
     * map.
     */
    private val tasks = ConcurrentHashMap<String, Future<*>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    val instance: DownloadHelper
        get() = this

    /** Called once by MainApplication. */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** The address a wallpaper's file comes from: the video for a video wallpaper, else the big image. */
    fun urlOf(bean: WallPaperBean): String? {
        // Order of preference: videoUrl, downloadUrl, the first image group's img_url, then its
        // imgUrl, then wallpaperImg. E.g. with no video or download address, img_url empty and
        // imgUrl set, imgUrl is returned.
        if (!TextUtils.isEmpty(bean.videoUrl)) return bean.videoUrl
        if (!TextUtils.isEmpty(bean.downloadUrl)) return bean.downloadUrl
        val big = bean.imageGroup?.firstOrNull()
        val img = big?.img_url?.takeIf { it.isNotEmpty() } ?: big?.imgUrl
        return if (!TextUtils.isEmpty(img)) img else bean.wallpaperImg
    }

    /** Downloads [bean] in the background (no callback), e.g. while the detail screen streams it. */
    fun download(bean: WallPaperBean) {
        val context = appContext ?: return
        download(context, bean, object : DownloadCallback2<WallPaperBean> {})
    }

    /** Downloads [bean] to its local path; [callback] gets the bean back when the file is there. */
    fun download(context: Context, bean: WallPaperBean, callback: DownloadCallback2<WallPaperBean>) {
        // Same path as WallPaperModuleHelper.getLocalWallpaperPath, which delegates to the same
        // call, so callers can check that file themselves.
        val target = WallpaperPaths.localPathOf(context, bean)
        val url = urlOf(bean)
        if (File(target).exists()) {
            // A file already there counts as done: only onSuccess is called, with no onStart or
            // progress.
            post { callback.onSuccess(bean) }
            return
        }
        start(url, target, object : DownloadCallback2<String> {
            override fun onStart() = callback.onStart()
            override fun onProgress(current: Int, total: Int) = callback.onProgress(current, total)
            override fun onSuccess(data: String) = callback.onSuccess(bean)
            override fun onFail() = callback.onFail()
        })
    }

    /** Downloads [url] to [path]; [callback] gets the path. */
    fun download(url: String?, path: String, callback: DownloadCallback2<String>) {
        start(url, path, callback)
    }

    /** Cancels every running download. */
    fun clearTasks() {
        // cancel(true) interrupts a fetch in progress; fetch sees the flag between reads, returns
        // false, and its task reports onFail.
        for (f in tasks.values) f.cancel(true)
        tasks.clear()
    }

    private fun post(block: () -> Unit) {
        // Runs inline when already on the main thread, so a callback can arrive before the calling
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun start(url: String?, path: String, callback: DownloadCallback2<String>) {
        // TextUtils.isEmpty is true for null, so url is non-null past this check.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            post { callback.onFail() }
            return
        }
        synchronized(tasks) {
            post { callback.onStart() }
            // The lookup and the insert below both happen under the lock, so two calls for one
            // path cannot both start a fetch.
            val running = tasks[path]
            if (running != null) {
                Log.i(LOG_TAG, "already downloading $path")
                executor.submit {
                    // This waiter holds a pool thread until the first fetch ends; if that fetch
                    // was cancelled, get throws and the waiter reports onFail.
                    val ok = try { running.get(); File(path).exists() } catch (e: Exception) { false }
                    post { if (ok) callback.onSuccess(path) else callback.onFail() }
                }
                return
            }
            val future = executor.submit {
                val ok = fetch(url!!, path, callback)
                // This lock can be taken only after the submitting block has put the future in the
                // map, so the entry is never removed before it was added.
                synchronized(tasks) { tasks.remove(path) }
                post { if (ok) callback.onSuccess(path) else callback.onFail() }
            }
            tasks[path] = future
        }
    }

    private fun fetch(url: String, path: String, callback: DownloadCallback2<String>): Boolean {
        val target = File(path)
        val part = File("$path.part")
        return try {
            target.parentFile?.mkdirs()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                // A non-2xx status or a missing body returns false, and the caller reports onFail.
                if (!response.isSuccessful || body == null) return false
                // OkHttp's contentLength is -1 when the length is unknown, so onProgress may then
                // receive a total of -1.
                val total = body.contentLength().toInt()
                var done = 0
                body.byteStream().use { input ->
                    FileOutputStream(part).use { out ->
                        val buffer = ByteArray(16 * 1024)
                        var lastPost = 0L
                        while (true) {
                            if (Thread.currentThread().isInterrupted) return false
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            val now = System.currentTimeMillis()
                            // lastPost starts at 0, so the first chunk always posts; after that at
                            // most one update goes out per 200 ms. E.g. reads at t, t+150 and
                            // t+260 ms post at t and t+260 only.
                            if (now - lastPost > 200) {
                                lastPost = now
                                // Copies the running total so the posted block reports the count
                                // at this moment, not a later one.
                                val d = done
                                post { callback.onProgress(d, total) }
                            }
                        }
                    }
                }
            }
            // The target appears only through this rename, so an existing target file means a
            // finished download.
            part.renameTo(target) && target.exists()
        } catch (e: Exception) {
            Log.w(LOG_TAG, "download failed: $url", e)
            // Drops the partial file on any exception.
            part.delete()
            false
        }
    }
}
