package unnamed

import android.content.Context
import android.os.StatFs

/** Sizes of the device's internal storage (the app's data partition), in bytes. */
object ScreenMetrics {
    @JvmStatic
    fun getTotalStorage(context: Context): Long = StatFs(context.filesDir.absolutePath).totalBytes

    @JvmStatic
    fun getAvailableStorage(context: Context): Long = StatFs(context.filesDir.absolutePath).availableBytes
}
