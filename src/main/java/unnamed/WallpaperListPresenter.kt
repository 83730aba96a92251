package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject

/**
 * Loads the lists of the "mine" tab from the server, page by page: the user's wallpapers by kind (collected, liked,
 * downloaded ...), the wallpapers and gravity wallpapers the user has set, and the subjects the user follows. Each
 * page goes to the screen that asked ([PagedListView], [MineWallpaperView], [GravityWallpaperView],
 * [ListLoadContract]); a failed request reaches its [BaseView.onRequestFailed].
 */
class WallpaperListPresenter(private val view: BaseView) {

    /** The user's wallpapers of kind [keyword] (page [page] of [pageSize]), optionally within tag [tag]. */
    fun loadData(page: Int, keyword: String, pageSize: Int, tag: Int = 0) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), page)
            put(StringCipher.decrypt(""), pageSize)
            put(StringCipher.decrypt(""), keyword)
            if (tag != 0) put(StringCipher.decrypt(""), tag)
        }
        request(params) { data ->
            (view as? PagedListView)?.onDataLoaded(parseList(data, WallPaperBean::class.java))
        }
    }

    /** The same, as the wallpaper list screen calls it. */
    fun requestWallPaperList(page: Int, keyword: String, pageSize: Int) = loadData(page, keyword, pageSize)

    /** The gravity wallpapers the user has set. */
    fun loadGravityWallpaperList(page: Int, pageSize: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), page)
            put(StringCipher.decrypt(""), pageSize)
        }
        request(params) { data ->
            (view as? GravityWallpaperView)?.onDataLoaded(parseList(data, GravityBean::class.java))
        }
    }

    /** The same, as the "mine" tab's 3D row calls it (first page of [pageSize]). */
    fun loadData(page: Int, pageSize: Int) = loadGravityWallpaperList(page, pageSize)

    /** The wallpapers the user has set, of list type [listType] (static, live ...). */
    fun loadPage(page: Int, pageSize: Int, listType: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), page)
            put(StringCipher.decrypt(""), pageSize)
            put(StringCipher.decrypt(""), listType)
        }
        request(params) { data ->
            (view as? MineWallpaperView)?.onLoadSuccess(parseList(data, WallPaperBean::class.java))
        }
    }

    /** The subjects (tag groups with their first wallpapers) the user follows. */
    fun loadPage(page: Int, pageSize: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), page)
            put(StringCipher.decrypt(""), pageSize)
        }
        request(params) { data ->
            (view as? ListLoadContract)?.onLoadSuccess(parseList(data, TagGroupBean::class.java))
        }
    }

    private fun request(params: JSONObject, onData: (String?) -> Unit) {
        AnalyticsReporter().post(params, StringCipher.decrypt(""), object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                onData(json?.optString(StringCipher.decrypt("")))
            }

            override fun onError(json: JSONObject?) {
                view.onRequestFailed()
            }
        })
    }

    private fun <T> parseList(data: String?, type: Class<T>): ArrayList<T> {
        if (data.isNullOrEmpty()) return ArrayList()
        return try {
            GsonUtils.fromJson<ArrayList<T>>(data, GsonUtils.getListType(type)) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
