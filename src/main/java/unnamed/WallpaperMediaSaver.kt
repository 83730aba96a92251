/*
 * Copies wallpaper media into the shared MediaStore collections. saveWallpaper reuses a file
 * already at the local wallpaper path or downloads it there first, while downloadImage always
 * downloads into the temp cache path. Either way a FileInputStream is handed to a write helper
 * that runs on ThreadUtils' IO pool, so ProgressCallback methods may arrive off the calling
 * thread. Each write helper first inserts a MediaStore row, then copies the stream into it in 1 KB
 * chunks and reports onComplete or onError. isMediaSaved scans a collection by display name so
 * callers can tell whether a copy already exists.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

// Saves downloaded wallpapers to MediaStore as images or videos.
// The save operations report progress, success and failure through a callback.
object WallpaperMediaSaver {

    // Callback used by save operations to report progress and errors.
    interface ProgressCallback {
        /**
         * Receives the counts from DownloadListener.onProgress unchanged; only saveWallpaper
         * forwards them, and downloadImage never calls this.
         */
        fun onProgress(progress: Int, max: Int)
        /**
         * Called after the whole stream has been copied and both streams are closed.
         */
        fun onComplete()
        /**
         * Called on a download failure or when copying into MediaStore throws; a write skipped for
         * a null context, a null stream, an empty name or a failed insert reports nothing at all.
         */
        fun onError()
    }

    // Returns the part of the url starting at the first match of the separator, or "" on failure.
    private fun extractFileName(url: String?): String =
        try {
            // The cut includes the separator itself, so the result starts with it; a null url
            // makes the !! throw, and a missing separator gives indexOf -1 so substring throws,
            // and both cases land in the catch.
            val name = url!!.substring(url.indexOf(StringCipher.decrypt("")))
            Log.i(StringCipher.decrypt(""), StringCipher.decrypt("") + name)
            name
        } catch (ex: Exception) {
            // The failure is only printed, so callers append nothing extra to the name they build.
            ex.printStackTrace()
            ""
        }

    // Insert a new image entry into MediaStore and return the Uri of the row.
    private fun insertImageUri(context: Context, displayName: String): Uri? {
        val values = ContentValues()
        values.put(StringCipher.decrypt(""), displayName)
        // On Q and later the stored value is only the standard Pictures directory name; earlier
        // versions get a full absolute path under external storage that ends in the file name,
        // e.g. <external storage>/Pictures/<displayName>.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringCipher.decrypt(""), Environment.DIRECTORY_PICTURES)
        } else {
            values.put(StringCipher.decrypt(""), Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + displayName)
        }
        // The resolver returns null if it refuses the insert, and callers treat that as a silent
        // skip.
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    // Insert a new video entry into MediaStore and return the Uri of the row.
    private fun insertVideoUri(context: Context, displayName: String): Uri? {
        val values = ContentValues()
        values.put(StringCipher.decrypt(""), displayName)
        // The video row carries one more column value, taken from StringCipher, than the image row
        // does.
        values.put(StringCipher.decrypt(""), StringCipher.decrypt(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Same API-level split as the image row, but under the standard Movies directory.
            values.put(StringCipher.decrypt(""), Environment.DIRECTORY_MOVIES)
        } else {
            values.put(StringCipher.decrypt(""), Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + displayName)
        }
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    // Write an image input stream to the insertion Uri. This runs synchronously.
    private fun writeImageStream(
        context: Context?,
        stream: InputStream?,
        fileName: String,
        progressCallback: ProgressCallback
    ) {
        // These guards return without any callback, so the caller hears neither onComplete nor
        // onError in these cases.
        if (null == context || null == stream || TextUtils.isEmpty(fileName)) return
        // The row is inserted before any bytes are read, so the entry exists even while the copy
        // is still running.
        val uri = insertImageUri(context, fileName) ?: return
        try {
            // If the resolver gives no output stream, the !! on out throws and the catch reports
            // onError.
            val out = context.contentResolver.openOutputStream(uri)
            val buf = ByteArray(1024)
            var len: Int
            // Copies in 1024-byte chunks; e.g. a 2500-byte file is read as 1024, 1024 and 452
            // bytes before read returns -1, and each chunk is flushed as soon as it is written.
            while (stream.read(buf).also { len = it } != -1) {
                out!!.write(buf, 0, len)
                out.flush()
            }
            // The input stream that was handed in is closed here, so callers must not reuse it
            // after submitting it.
            stream.close()
            out!!.close()
            progressCallback.onComplete()
        } catch (ex: Exception) {
            progressCallback.onError()
            // The message is logged after onError has already been delivered.
            Log.d(StringCipher.decrypt(""), ex.localizedMessage)
        }
    }

    // Writes the stream as a video entry on the IO pool.
    private fun queueVideoWrite(
        context: Context,
        stream: InputStream,
        fileName: String,
        progressCallback: ProgressCallback
    ) {
        // Returns immediately; the write and its callbacks run on an IO pool thread, and the
        // caller's stream stays open until that thread closes it.
        ThreadUtils.getIoPool().submit {
            writeVideoStream(
                context,
                stream,
                fileName,
                progressCallback
            )
        }
    }

    // Write a video input stream to the insertion Uri. This runs synchronously.
    private fun writeVideoStream(
        context: Context?,
        stream: InputStream?,
        fileName: String,
        progressCallback: ProgressCallback
    ) {
        if (null == context || null == stream || TextUtils.isEmpty(fileName)) return
        // Mirrors writeImageStream step for step, but inserts the row into the video collection
        // through insertVideoUri.
        val uri = insertVideoUri(context, fileName) ?: return
        try {
            val out = context.contentResolver.openOutputStream(uri)
            val buf = ByteArray(1024)
            var len: Int
            while (stream.read(buf).also { len = it } != -1) {
                out!!.write(buf, 0, len)
                out.flush()
            }
            stream.close()
            out!!.close()
            progressCallback.onComplete()
        } catch (ex: Exception) {
            progressCallback.onError()
            Log.d(StringCipher.decrypt(""), ex.localizedMessage)
        }
    }

    // Download a wallpaper bean if needed and write its bytes to MediaStore as a video.
    fun saveWallpaper(context: Context?, bean: WallPaperBean, progressCallback: ProgressCallback) {
        // context!! throws on a null context before any other work; the same path serves both as
        // the cache check and as the download target.
        val path: String = WallPaperModuleHelper.getLocalWallpaperPath(context!!, bean)
        val file: File = File(path)
        // An existing file is reused without downloading, so onProgress is never called on this
        // branch.
        if (file.exists()) {
            try {
                val src: InputStream = FileInputStream(file)
                // The MediaStore display name is the bean id followed by a suffix from
                // StringCipher.
                queueVideoWrite(
                    context,
                    src,
                    bean.id.toString() + StringCipher.decrypt(""),
                    progressCallback
                )
            } catch (ex: FileNotFoundException) {
                // A file that disappears between exists() and opening lands here and is only
                // printed, so no callback fires.
                ex.printStackTrace()
            }
        } else {
            val url = bean.downloadUrl
            // Connect, retry and cancel events are ignored; only progress, failure and completion
            // reach the caller.
            DownloadManager.getInstance().url(url).path(path)
                .listener(object : DownloadListener() {
                    override fun onConnected(
                        task: DownloadTask2,
                        c: Int,
                        t: Int
                    ) = Unit

                    override fun onProgress(
                        task: DownloadTask2,
                        current: Int,
                        total: Int
                    ) = progressCallback.onProgress(current, total)

                    override fun onRetry(
                        task: DownloadTask2,
                        c: Int,
                        t: Int
                    ) = Unit

                    override fun onCancelled(
                        task: DownloadTask2
                    ) = Unit

                    override fun onFailure(
                        task: DownloadTask2,
                        e: Throwable
                    ) = progressCallback.onError()

                    override fun onComplete(
                        task: DownloadTask2
                    ) {
                        // Re-checks the file at path once the download reports completion; if the
                        // file is missing, nothing is reported to the caller.
                        val f = File(path)
                        if (f.exists()) {
                            try {
                                val src: InputStream = FileInputStream(f)
                                queueVideoWrite(
                                    context,
                                    src,
                                    bean.id.toString() + StringCipher.decrypt(""),
                                    progressCallback
                                )
                            } catch (ex: FileNotFoundException) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }).start()
        }
    }

    // Download the wallpaper image and save it to MediaStore as an image.
    fun downloadImage(context: Context?, bean: WallPaperBean, progressCallback: ProgressCallback) {
        // Images go to the temporary cache directory rather than the wallpaper path, and no
        // existence check is made, so every call downloads again.
        val path: String = WallPaperModuleHelper.getTempCachePath(context!!)
        // The first imageGroup entry is used when the group is non-empty; otherwise the bean's
        // wallpaperImg is used.
        val imageGroup = bean.imageGroup
        val url: String?
        if (null != imageGroup && imageGroup.isNotEmpty()) {
            // The !! throws if the first element of the group is null.
            url = imageGroup[0]!!.img_url
        } else {
            url = bean.wallpaperImg
        }
        // The local name is the bean id followed by the tail that extractFileName cuts from the
        // chosen url, e.g. <cache>/7<tail> for id 7; if extraction fails, the name is just the id.
        val filePath = path + File.separator + bean.id + extractFileName(url)
        DownloadManager.getInstance().url(url).path(filePath)
            .listener(object : DownloadListener() {
                override fun onConnected(
                    task: DownloadTask2,
                    c: Int,
                    total: Int
                ) = Unit

                // Progress is not forwarded for images, so callers only hear about completion or
                // errors.
                override fun onProgress(
                    task: DownloadTask2,
                    current: Int,
                    total: Int
                ) = Unit

                override fun onRetry(
                    task: DownloadTask2,
                    c: Int,
                    total: Int
                ) = Unit

                override fun onCancelled(
                    task: DownloadTask2
                ) = Unit

                override fun onFailure(
                    task: DownloadTask2,
                    e: Throwable
                ) = progressCallback.onError()

                override fun onComplete(
                    task: DownloadTask2
                ) {
                    val f = File(filePath)
                    if (f.exists()) {
                        try {
                            val src: InputStream = FileInputStream(f)
                            // The MediaStore name takes its tail from wallpaperImg even when the
                            // bytes came from an imageGroup url, so the local file name and the
                            // stored name can differ.
                            saveImageStream(
                                context,
                                src,
                                bean.id.toString() + StringCipher.decrypt("") + extractFileName(
                                    bean.wallpaperImg
                                ),
                                progressCallback
                            )
                        } catch (ex: FileNotFoundException) {
                            ex.printStackTrace()
                        }
                    }
                }
            }).start()
    }

    // Save an InputStream to MediaStore as an image entry on the IO pool.
    fun saveImageStream(
        context: Context?,
        stream: InputStream?,
        fileName: String,
        cb: ProgressCallback
    ) {
        // Returns at once; null arguments are handled later by writeImageStream on the pool
        // thread.
        ThreadUtils.getIoPool().submit { writeImageStream(context, stream, fileName, cb) }
    }

    // Check whether an image whose display name is contained in fileName exists in MediaStore.
    private fun imageExists(context: Context, fileName: String): Boolean {
        // Starts false, so any failure in the query, including a null cursor, is reported as not
        // saved.
        var hasFile = false
        try {
            // Queries every row of the images collection with no projection or filter, then walks
            // the rows in order.
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null
            )
            val columnIndex = cursor!!.getColumnIndex(StringCipher.decrypt(""))
            while (cursor.moveToNext()) {
                val name: String = cursor.getString(columnIndex)
                // The test is whether fileName contains the stored name rather than equals it, so
                // a longer string holding the display name also matches; the first hit stops the
                // scan.
                if (fileName.contains(name)) {
                    hasFile = true
                    break
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return hasFile
    }

    // Check whether a video whose display name is contained in fileName exists in MediaStore.
    private fun videoExists(context: Context, fileName: String): Boolean {
        // Same scan as imageExists, but over the video collection.
        var hasFile = false
        try {
            val cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null
            )
            val columnIndex = cursor!!.getColumnIndex(StringCipher.decrypt(""))
            while (cursor.moveToNext()) {
                val name: String = cursor.getString(columnIndex)
                if (fileName.contains(name)) {
                    hasFile = true
                    break
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return hasFile
    }

    // Checks whether media was saved: type 0 looks for videos, type 1 for images.
    fun isMediaSaved(context: Context, fileName: String, type: Int): Boolean {
        // Any type other than 0 or 1 returns false without querying.
        return when (type) {
            0 -> videoExists(context, fileName)
            1 -> imageExists(context, fileName)
            else -> false
        }
    }
}
