package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperService
import java.io.File

/** The touch wallpaper's state: the bean shown, its downloaded pictures, and setting TouchWallpaperService. */
object WallpaperManager2 {
    private var currentBean: TouchWallpaperBean? = null

    fun setCurrentBean(bean: TouchWallpaperBean?) {
        currentBean = bean
    }

    fun getCurrentBean(): TouchWallpaperBean? = currentBean

    /** Where a picture of the touch wallpaper is kept once downloaded. */
    fun localPathOf(context: Context, url: String?): String =
        File(File(context.filesDir, "touch_wallpaper"), (url ?: "").hashCode().toString()).absolutePath

    /** Whether the first-use hint was shown (the detail screen marks it under its own key). */
    fun isGuideShown(): Boolean = SPUtils.getInstance().getBoolean(TouchWallpaperDetailAct.SP_KEY_LOTTIE_SHOWN, false)

    /** true when TouchWallpaperService is the live wallpaper. */
    fun isPermissionGranted(context: Context): Boolean {
        val info = try {
            WallpaperManager.getInstance(context)?.wallpaperInfo
        } catch (e: Exception) {
            null
        }
        return info != null && info.packageName == context.packageName &&
            info.serviceName == TouchWallpaperService::class.java.name
    }

    /** Sets [bean]: when the service already runs it only switches the bean, else the system's picker opens. */
    fun execSet(activity: Activity, bean: TouchWallpaperBean, onSet: () -> Unit) {
        setCurrentBean(bean)
        if (isPermissionGranted(activity)) {
            onSet()
            return
        }
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity, TouchWallpaperService::class.java)
        )
        try {
            activity.startActivityForResult(intent, TouchWallpaperDetailAct.REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
