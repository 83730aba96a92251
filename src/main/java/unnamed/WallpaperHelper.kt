package unnamed

import android.content.Context
import java.io.File

/** Where the user's makes are kept: a folder per kind under the app's external files. */
object WallpaperHelper {

    private var appContext: Context? = null

    fun setup(context: Context) {
        appContext = context.applicationContext
    }

    /** Path of [fileName] in the folder [dir] of the app's files (the folder is made when missing). */
    fun buildPath(dir: String, context: Context, fileName: String): String {
        val base = context.getExternalFilesDir(dir) ?: File(context.filesDir, dir)
        if (!base.exists()) base.mkdirs()
        return File(base, fileName).absolutePath
    }
}
