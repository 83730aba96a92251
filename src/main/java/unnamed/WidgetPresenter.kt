/*
 * Each load posts a request through a new AnalyticsReporter. When the reply arrives, the method
 * casts the single stored view to the interface it serves. If no view is attached, or the view has
 * another type, the reply is dropped. The view is read at reply time, not call time. List answers
 * go through parseList, which yields an empty list for a missing, empty or unparsable payload.
 * Status codes sent to views are 0 for success and 1 for failure.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.json.JSONObject

/**
 * Server data of the theme screens and of the classic widget list: theme categories, a category's themes, one
 * theme, the widgets of a layout/style. Each answer goes to the view attached (the endpoints are hidden strings).
 */
class WidgetPresenter {

    /**
     * One slot is shared by every load. Attaching another view replaces it, so a pending reply
     * goes to whichever view is attached when it arrives.
     */
    private var view: Any? = null

    /**
     * Returns this, so attaching can be chained with a load call.
     */
    fun <V : Any> attachView(v: V): WidgetPresenter {
        view = v
        return this
    }

    fun <V : Any> attach(v: V): WidgetPresenter = attachView(v)

    /**
     * setView(null) detaches the view, and later replies then reach nobody.
     */
    fun setView(v: Any?) {
        view = v
    }

    /** Theme categories for the theme tab. */
    fun loadData() {
        // An error here is ignored: the tab view gets neither tabs nor a status.
        AnalyticsReporter().post(JSONObject(), StringDecoder.decode(""), object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val tabs: ArrayList<ThemeTabBean> = parseList(json, ThemeTabBean::class.java)
                (view as? ThemeView)?.setTabs(tabs)
            }

            override fun onError(json: JSONObject?) {
            }
        })
    }

    /** Page [page] of the themes of category [code]. */
    fun loadThemeList(page: Int, pageSize: Int, code: String) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), page)
            put(StringDecoder.decode(""), pageSize)
            put(StringDecoder.decode(""), code)
        }
        AnalyticsReporter().post(params, StringDecoder.decode(""), object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // Status 0 follows the list even when the list is empty.
                val listView = view as? ThemeListView ?: return
                listView.onThemeListLoaded(parseList(json, ThemeBean::class.java))
                listView.onStatusChanged(0)
            }

            override fun onError(json: JSONObject?) {
                (view as? ThemeListView)?.onStatusChanged(1)
            }
        })
    }

    /** The theme with id [themeId]. */
    fun bindSource(themeId: String) {
        val params = JSONObject().apply { put(StringDecoder.decode(""), themeId) }
        AnalyticsReporter().post(params, StringDecoder.decode(""), object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val detailView = view as? ThemeDetailView ?: return
                val data = json?.optString(StringDecoder.decode(""))
                // Empty data and a parse failure both leave theme null, which reports state 1
                // below.
                val theme = try {
                    if (data.isNullOrEmpty()) null else GsonUtils.fromJson(data, ThemeBean::class.java)
                } catch (e: Exception) {
                    null
                }
                if (theme != null) {
                    detailView.onThemeLoaded(theme)
                    detailView.onStateChanged(0)
                } else {
                    detailView.onStateChanged(1)
                }
            }

            override fun onError(json: JSONObject?) {
                (view as? ThemeDetailView)?.onStateChanged(1)
            }
        })
    }

    /** Page [pageIndex] of the classic widgets of a layout and style (the widget list opened from a widget). */
    fun useWidgetList(layoutType: String, styleType: String, pageIndex: String, pageSize: String) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), layoutType)
            put(StringDecoder.decode(""), styleType)
            put(StringDecoder.decode(""), pageIndex)
            put(StringDecoder.decode(""), pageSize)
        }
        AnalyticsReporter().post(params, StringDecoder.decode(""), object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                (view as? WidgetListView)?.showWidgets(parseList(json, WidgetBean::class.java))
            }

            override fun onError(json: JSONObject?) {
                (view as? WidgetListView)?.onError(1)
            }
        })
    }

    /** The catalog entry of the widget [code] (SuperWidgetDetailAct): to the attached [ItemCallback]. */
    fun loadWidget(code: String) {
        val params = JSONObject().apply { put(StringDecoder.decode(""), code) }
        AnalyticsReporter().requestWidgetDetail(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val callback = view as? ItemCallback ?: return
                val data = json?.optString(StringDecoder.decode(""))
                val dto = try {
                    if (data.isNullOrEmpty()) null
                    else GsonUtils.fromJson(data, com.dalritro.pipi.wallpaper.widget.bean.WidgetDetailInfoDto::class.java)
                } catch (e: Exception) {
                    null
                }
                // Prefers the entry whose widgetCode equals code, else falls back to the first
                // entry. With entries [A, B], code "B" picks B, code "C" picks A, and an empty or
                // missing list calls onLoadFailed(1).
                val bean = dto?.widgetInfoList?.firstOrNull { it.widgetCode == code } ?: dto?.widgetInfoList?.firstOrNull()
                if (bean != null) callback.onWidgetInfoLoaded(bean) else callback.onLoadFailed(1)
            }

            override fun onError(json: JSONObject?) {
                (view as? ItemCallback)?.onLoadFailed(1)
            }

            // Unlike the other loads, this one also overrides onFailure, and both onError and
            // onFailure report 1.
            override fun onFailure(json: JSONObject?) {
                (view as? ItemCallback)?.onLoadFailed(1)
            }
        })
    }

    /**
     * Reads one string field of the answer and parses it as a JSON array of clazz, using
     * GsonUtils.getListType for the List type.
     */
    private fun <T> parseList(json: JSONObject?, clazz: Class<T>): ArrayList<T> {
        val data = json?.optString(StringDecoder.decode(""))
        if (data.isNullOrEmpty()) return ArrayList()
        return try {
            // Gson gives null for a JSON null, and the elvis turns that into an empty list.
            GsonUtils.fromJson<ArrayList<T>>(data, GsonUtils.getListType(clazz)) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
