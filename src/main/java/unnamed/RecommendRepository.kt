package unnamed

import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import org.json.JSONObject

/**
 * The server's recommendations after a wallpaper, text lock or theme was set: the tabs for an option type, then
 * each tab's items (themes for the theme option, wallpapers otherwise). Paths and parameter names are hidden
 * strings; a failed request hands over null.
 */
class RecommendRepository {

    fun loadTabs(optionType: String, callback: (ArrayList<SetSuccessRecommendTabBean>?) -> Unit) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), optionType)
        }
        val reporter = AnalyticsReporter()
        reporter.post(params, StringDecoder.decode(""),
            reporter.listCallback(SetSuccessRecommendTabBean::class.java, callback))
    }

    fun loadWallpapers(tabCode: String, pageNo: Int, callback: (ArrayList<WallPaperBean>?) -> Unit) {
        val reporter = AnalyticsReporter()
        reporter.post(itemParams(tabCode, pageNo), StringDecoder.decode(""),
            reporter.listCallback(WallPaperBean::class.java, callback))
    }

    fun loadThemes(tabCode: String, pageNo: Int, callback: (ArrayList<ThemeBean>?) -> Unit) {
        val reporter = AnalyticsReporter()
        reporter.post(itemParams(tabCode, pageNo), StringDecoder.decode(""),
            reporter.listCallback(ThemeBean::class.java, callback))
    }

    private fun itemParams(tabCode: String, pageNo: Int) = JSONObject().apply {
        put(StringDecoder.decode(""), tabCode)
        put(StringDecoder.decode(""), pageNo)
    }
}
