/*
 * Downloads a theme's image files into local cache paths, then copies each file into the device's
 * shared image collection through MediaStore and reports once through a callback. The companion
 * builders turn a theme's widgets, wallpapers or app entries into DownloadItem lists with a cache
 * path and a file name, skipping any path that resolves outside the external cache directory.
 * startDownload queues only the items whose file is missing. When the last queued task completes,
 * or at once if nothing is missing, every item is written to the gallery on the IO pool. A shared
 * counter calls the outer callback with 200 on the main thread after each insert has reported,
 * whatever its result.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import unnamed.Callback2 as Callback
import unnamed.ChannelInitializer
import unnamed.DownloadItem
import unnamed.DownloadQueue.Listener as DownloadListener
import unnamed.DownloadQueue
import unnamed.DownloadQueue.Task as DownloadTask2
import unnamed.StringCipher

class ThemeDownloadHelper(
    var tasks: ArrayList<DownloadItem>,
    var callback: Callback<Int>
) {
    /**
     * Number of queued downloads not yet completed. It is set in startDownload and decremented in
     * onComplete, and reaching zero starts gallery insertion.
     */
    var pendingCount = 0

    /**
     * Example: with three items and one already on disk, two tasks are queued and pendingCount
     * becomes 2. The loading indicator stays up until insertion finishes.
     */
    fun startDownload() {
        val downloadTasks = collectMissingTasks(tasks)
        Tag.THEME.l(StringCipher.decrypt("") + downloadTasks.size)
        if (downloadTasks.size <= 0) {
            executeInsertImg()
        } else {
            AppManager.showLoading(StringCipher.decrypt(""))
            pendingCount = downloadTasks.size
            DownloadQueue(createDownloadListener()).also {
                it.setup()
                // Downloads run one at a time in this queue.
                it.setMaxThreads(1)
                it.addTasks(downloadTasks)
                it.start()
            }
        }
    }

    private fun executeInsertImg() {
        var i = 0
        val interCallBack = object : Callback<Int> {
            @Synchronized
            override fun call(t: Int) {
                i++
                Tag.THEME.l(StringCipher.decrypt("") + i + StringCipher.decrypt("") + tasks.size)
                if (i >= tasks.size) {
                    postToMain {
                        AppManager.hideLoading()
                        callback.call(200)
                    }
                }
            }
        }

        for (item in tasks) {
            // Each FileInputStream is opened here on the calling thread, before its copy is handed
            // to the IO pool.
            insertImageAsync(FileInputStream(item.path), item.name, interCallBack)
        }
    }

    /**
     * The application context is read when the task is submitted, and the whole write runs on an
     * IO pool thread.
     */
    private fun insertImageAsync(inputStream: InputStream?, fileName: String, eg: Callback<Int>) {
        val context = MainApplication.instance?.applicationContext
        ThreadUtils.getIoPool().submit(Runnable {
            writeStreamToGallery(context, inputStream, fileName, eg)
        })
    }

    /**
     * Reports 500 if the context or stream is null, if the name is empty, if no MediaStore entry
     * could be created, or if copying throws. It reports 200 only after the stream has been copied
     * to the end in 1024-byte chunks and both streams are closed.
     */
    private fun writeStreamToGallery(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        eg: Callback<Int>
    ) {
        if (context == null || inputStream == null || TextUtils.isEmpty(fileName)) {
            eg.call(500)
            return
        }

        // The gallery entry is created first, and the bytes are then written into the content URI
        // it returns.
        val uri = insertImage(fileName)
        if (uri == null) {
            eg.call(500)
            return
        }

        try {
            val outputStream = context.contentResolver.openOutputStream(uri)
            val buffer = ByteArray(1024)
            var len: Int
            do {
                len = inputStream.read(buffer)
                if (len != -1) {
                    outputStream!!.write(buffer, 0, len)
                    outputStream.flush()
                }
            } while (len != -1)
            inputStream.close()
            outputStream!!.close()
            eg.call(200)
        } catch (e: Exception) {
            eg.call(500)
        }
    }

    /**
     * Only onComplete and onError act. Waiting, progress, speed and cancel events are ignored.
     */
    private fun createDownloadListener(): DownloadListener {
        return object : DownloadListener {
            override fun onWaiting(task: DownloadTask2?, current: Int, total: Int) {}
            override fun onComplete(task: DownloadTask2?) {
                Tag.THEME.l(StringCipher.decrypt("") + task?.url)
                pendingCount--
                if (pendingCount == 0) {
                    Tag.THEME.l(StringCipher.decrypt(""))
                    executeInsertImg()
                }
            }

            /**
             * Only hides the loading indicator. It does not change pendingCount and does not call
             * the callback.
             */
            override fun onError(task: DownloadTask2?, error: Throwable?) {
                AppManager.hideLoading()
            }

            override fun onProgress(task: DownloadTask2?, current: Int, total: Int) {}
            override fun onSpeed(task: DownloadTask2?, current: Int, total: Int) {}
            override fun onCancel(task: DownloadTask2?) {}
        }
    }

    /**
     * Existence is checked by path only, so a file already present is reused without being
     * downloaded again. Each task's save path is the item path, so a finished download lands where
     * insertion later reads it.
     */
    private fun collectMissingTasks(items: ArrayList<DownloadItem>): ArrayList<DownloadTask2> {
        val missing = ArrayList<DownloadTask2>()
        for (item in items) {
            val itemFile = File(item.path)
            if (!itemFile.exists()) {
                missing.add(ChannelInitializer.getInstance().createTask(item.url).setPath(item.path))
            }
        }
        return missing
    }

    /**
     * From Android Q on, only a relative Pictures directory is stored. Earlier versions store an
     * absolute path under the external storage Pictures folder, after the containment check.
     * Returns null when the context is missing or the insert yields no URI.
     */
    private fun insertImage(fileName: String): Uri? {
        val context = MainApplication.instance?.applicationContext
        val values = ContentValues()
        values.put(StringCipher.decrypt(""), fileName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                StringCipher.decrypt(""), Environment.DIRECTORY_PICTURES
            )
        } else {
            val picturesDir =
                Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES
            val imagePath = picturesDir + File.separator + fileName
            // Example: a fileName of "../x.jpg" resolves outside Pictures, so this returns null
            // and writeStreamToGallery reports 500.
            if (!isInsideDir(picturesDir, imagePath)) {
                return null
            }
            values.put(StringCipher.decrypt(""), imagePath)
        }
        val url =
            context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        return url
    }

    companion object {
        /**
         * Canonical paths resolve ".." segments and symbolic links before comparing. Requiring
         * base plus a separator as the prefix rejects the base itself and sibling folders, so
         * "/a/bc" fails for base "/a/b". Any exception counts as outside.
         */
        private fun isInsideDir(base: String, path: String): Boolean {
            return try {
                val baseDir = File(base).canonicalFile
                val target = File(path).canonicalFile
                target.path.startsWith(baseDir.path + File.separator)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Builds one item per widget cover and then one per wallpaper. Each path is
         * cacheDir/segment/segment+themeId/name+suffix, and each file name is themeId_name+suffix.
         * A null cover URL becomes an empty string, and entries failing the containment check are
         * dropped without notice.
         */
        fun buildThemeTasks(context: Context, target: ThemeBean): ArrayList<DownloadItem> {
            val downloadItems = ArrayList<DownloadItem>()
            // When externalCacheDir is null, the string template yields "null" here and in the
            // item paths.
            val baseDir = "${context.externalCacheDir?.absolutePath}"

            // 构建封面下载任务
            target.widgets?.forEach { widget ->
                val pathUrl = "${context.externalCacheDir?.absolutePath}${File.separator}" +
                        "${StringCipher.decrypt("")}${File.separator}${StringCipher.decrypt("")}" +
                        "${target.id}${File.separator}${widget.name}${StringCipher.decrypt("")}"
                if (!isInsideDir(baseDir, pathUrl)) return@forEach
                val filename = "${target.id}_${widget.name}${StringCipher.decrypt("")}"
                downloadItems.add(DownloadItem(widget.coverUrl ?: "", pathUrl, filename))
            }

            // 构建预览图下载任务
            target.wps?.forEach { wp ->
                val pathUrl = "${context.externalCacheDir?.absolutePath}${File.separator}" +
                        "${StringCipher.decrypt("")}${File.separator}${StringCipher.decrypt("")}" +
                        "${target.id}${File.separator}${wp.wpId}${StringCipher.decrypt("")}"
                if (!isInsideDir(baseDir, pathUrl)) return@forEach
                val filename = "${target.id}_${wp.wpId}${StringCipher.decrypt("")}"
                downloadItems.add(DownloadItem(wp.wpUrl, pathUrl, filename))
            }
            return downloadItems
        }

        /**
         * Uses the same path layout as buildThemeTasks, keyed by each app's label under the
         * theme's id. A null URL becomes an empty string.
         */
        fun buildAppTasks(
            context: Context,
            target: ArrayList<AppInfoBean>,
            themeBean: ThemeBean
        ): ArrayList<DownloadItem> {
            val downloadItems = ArrayList<DownloadItem>()
            val baseDir = "${context.externalCacheDir?.absolutePath}"

            for (it in target) {
                val url = it.url ?: ""
                val pathUrl = "${context.externalCacheDir?.absolutePath}${File.separator}" +
                        "${StringCipher.decrypt("")}${File.separator}${StringCipher.decrypt("")}" +
                        "${themeBean.id}${File.separator}${it.label}${StringCipher.decrypt("")}"
                if (!isInsideDir(baseDir, pathUrl)) continue
                val name = "${themeBean.id}_${it.label}${StringCipher.decrypt("")}"
                downloadItems.add(DownloadItem(url, pathUrl, name))
            }
            return downloadItems
        }
    }
}
