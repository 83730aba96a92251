/*
 * Tracks names and cache file paths for a static and a dynamic wallpaper, and persists the names
 * in BitmapStore under decoded keys. Each path joins a cache directory from WallPaperModuleHelper,
 * the name and a decoded suffix. Preview requests use the in-memory path set by setNames. Other
 * requests rebuild the path from the persisted name and fall back to the in-memory path when none
 * is stored.
 */
package unnamed

import android.app.WallpaperManager
import android.content.Context
import android.text.TextUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType

object WallpaperPathManager {
    private var dynamicName: String? = null
    private var staticName : String? = null
    private var dynamicPath : String? = null
    private var staticPath : String? = null

    /**
     * Writes empty values under two decoded keys only when this app's service is not the current
     * live wallpaper.
     */
    fun clearIfInactive(context: Context) {
        if (!isWallpaperActive(context)) {
            BitmapStore.store().put(decrypt(""), "")
            BitmapStore.store().put(decrypt(""), "")
        }
    }
    /**
     * Empty or null names are skipped, so an unset name never overwrites a stored one.
     */
    fun persistNames() {
        if (!TextUtils.isEmpty(staticName)) {
            BitmapStore.store().put(decrypt(""), staticName)
        }
        if (!TextUtils.isEmpty(dynamicName)){
            BitmapStore.store().put(decrypt(""), dynamicName)
        }
    }

    /**
     * Must be called before a preview path lookup, which otherwise throws on the null path.
     */
    fun setNames(staticName: String, dynamicName: String) {
        setStaticName(staticName)
        setDynamicName(dynamicName)
    }

    private fun setStaticName(staticName: String) {
        this.staticName = staticName
        val AppCacheDirPath: String = WallPaperModuleHelper.getAppCacheDirPath()
        this.staticPath = StringBuffer(AppCacheDirPath)
            .append(staticName)
            .append(decrypt(""))
            .toString()
    }

    fun setDynamicName(dynamicName: String){
        this.dynamicName = dynamicName
        val AppCacheSubPath: String = WallPaperModuleHelper.getAppCacheSubPath()
        this.dynamicPath = StringBuffer(AppCacheSubPath)
            .append(dynamicName)
            .append(decrypt(""))
            .toString()
    }

    fun getDynamicPath(type: ShowType): String {
        if (type == ShowType.preview){
            return dynamicPath!!
        } else {
            val store = BitmapStore.store()
            // The stored name wins over the in-memory one. The static lookup below follows the
            // same rule, using the directory path instead of the sub path.
            val dynamicName = store.getString(decrypt(""))
            if (TextUtils.isEmpty(dynamicName)){
                return dynamicPath!!
            }
            val AppCacheSubPath: String = WallPaperModuleHelper.getAppCacheSubPath()
            return StringBuffer(AppCacheSubPath)
                .append(dynamicName)
                .append(decrypt(""))
                .toString()
        }
    }

    fun getStaticPath(type: ShowType): String {
        if (type == ShowType.preview){
            return staticPath!!
        } else {
            val store = BitmapStore.store()
            val staticName = store.getString(decrypt(""))
            if (TextUtils.isEmpty(staticName)){
                return staticPath!!
            }
            val AppCacheDirPath: String = WallPaperModuleHelper.getAppCacheDirPath()
            return StringBuffer(AppCacheDirPath)
                .append(staticName)
                .append(decrypt(""))
                .toString()
        }
    }

    /**
     * True only when the current wallpaper info names this app's package and MagicService. Missing
     * info, as with a non-live wallpaper, returns false.
     */
    fun isWallpaperActive(context: Context): Boolean {
        val systemService =
            context.getSystemService(decrypt(""))
            ?: throw NullPointerException(decrypt(""))
        val wallpaperManager = systemService as WallpaperManager
        val info = wallpaperManager.wallpaperInfo ?: return false
        return (TextUtils.equals(context.packageName, info.packageName) &&
                TextUtils.equals(info.serviceName, MagicService::class.java.name))
    }
}
