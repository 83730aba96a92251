package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.timing.operation.bean.WallpapersInfoImp

/**
 * What the quick entry widget shows besides its buttons: the count of new items and the latest wallpapers,
 * kept in SPUtils by [update]. Empty until something is stored (the widget then shows its default pictures).
 */
object QuickEntryCache {

    private val countKey = StringCipher.decrypt("") + "quick_entry_unread"
    private val itemsKey = StringCipher.decrypt("") + "quick_entry_items"

    @JvmStatic
    fun getUnreadCount(): Int = SPUtils.getInstance().getInt(countKey, 0)

    @JvmStatic
    fun getWallpaperItems(): ArrayList<WallpaperItem> {
        val json = SPUtils.getInstance().getString(itemsKey)
        if (json.isNullOrEmpty()) return ArrayList()
        return try {
            ArrayList<WallpaperItem>(GsonUtils.fromJson<List<WallpapersInfoImp>>(json, GsonUtils.getListType(WallpapersInfoImp::class.java)))
        } catch (e: Exception) {
            ArrayList()
        }
    }

    @JvmStatic
    fun update(unreadCount: Int, items: List<WallpaperItem>) {
        SPUtils.getInstance().put(countKey, unreadCount)
        SPUtils.getInstance().put(itemsKey, GsonUtils.toJson(items.map { WallpapersInfoImp().apply { imgUrl = it.imgUrl } }))
    }
}
