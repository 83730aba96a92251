package com.dalritro.pipi.wallpaper.detail

import android.content.Context
import android.text.TextUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File

/** Where downloaded wallpapers and the app's caches live (the paths WallPaperModuleHelper hands out). */
internal object WallpaperPaths {

    fun ensureDir(path: String): String {
        val dir = File(path)
        if (!dir.exists()) dir.mkdirs()
        return if (path.endsWith(File.separator)) path else path + File.separator
    }

    /** The app's file root, ending with a separator. */
    fun rootOf(context: Context): String {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        return ensureDir(base.absolutePath)
    }

    fun wallpaperDir(context: Context): String = ensureDir(rootOf(context) + "wallpaper")

    /** Where [bean] is (or will be) downloaded: its own local path, or `wallpaper/<id>.mp4|.jpg`. */
    fun localPathOf(context: Context, bean: WallPaperBean): String {
        val local = bean.localPathBean?.path
        if (!TextUtils.isEmpty(local)) return local!!
        val ext = if (!TextUtils.isEmpty(bean.videoUrl)) ".mp4" else ".jpg"
        return wallpaperDir(context) + bean.id + ext
    }
}
