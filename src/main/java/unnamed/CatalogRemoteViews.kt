/*
 * Fills a home-screen widget's RemoteViews from its WidgetBean, on top of BaseRemoteViews.
 * createRemoteViews builds the catalog layout with a click intent on its root. The image step
 * loads one picture into ivCover, and the date-time step writes the name and its colour. The grid
 * span falls back to 2x2 when the bean gives none. The classes at the end subclass this one
 * without adding any member.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import com.vellalia.bbmt.R

/**
 * A catalog widget of the old widget system drawn from what the catalog gives for it (WidgetBean): its cover
 * (else its preview) picture, its name in its text colour, its grid size; a tap opens the widget screen
 * (MyWidgetAct). RemoteViewsFactory picks one of the kinds below by the widget's code; they all draw this way.
 */
open class CatalogRemoteViews(context: Context, bean: WidgetBean) : BaseRemoteViews(context, bean) {

    /**
     * A colNum of 0 or less becomes 2; for example, 4 stays 4 and 0 becomes 2. The same rule
     * applies to rowNum below.
     */
    override fun getSpanX(): Int = widgetBean.colNum.takeIf { it > 0 } ?: 2

    override fun getSpanY(): Int = widgetBean.rowNum.takeIf { it > 0 } ?: 2

    /**
     * Every catalog widget uses the inherited default interval; nothing comes from the bean.
     */
    override fun getRefreshInterval(): Int = defaultRefreshInterval

    override fun createRemoteViews(): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.layout_rv_catalog_widget)
        // The click intent is set on the root view, so a tap anywhere on the widget triggers it.
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(0, 0))
        return views
    }

    override fun updateImages() {
        // An empty cover URL counts as missing, just like null. previewUrl is passed on unchecked,
        // so it may itself be null or empty.
        val url = widgetBean.coverUrl?.takeIf { it.isNotEmpty() } ?: widgetBean.previewUrl
        loadImage(url, R.id.ivCover)
    }

    override fun updateDateTime() {
        // A null name is shown as empty text.
        remoteViews.setTextViewText(R.id.tvName, widgetBean.name ?: "")
        applyTextColor(R.id.tvName, widgetBean.textColor)
    }
}

/**
 * This and the following 28 classes declare no members, so each one draws exactly like
 * CatalogRemoteViews and differs only by its type.
 */
class FallbackRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class AgendaRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class HeaderRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class QuoteRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class ChallengeRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class NewsRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class ListRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class SpotlightRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class CardRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class AvatarRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class AlbumRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class PhotoRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class HoroscopeRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class StepRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class DiaryRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class BatteryRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class CountdownRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class WeatherRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class MemoRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class TodoRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class MoodRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class AnniversaryRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class DateRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class TextRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class ImageRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class GalleryRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class ProgressRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class ScheduleRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
class GreetingRemoteViews(context: Context, bean: WidgetBean) : CatalogRemoteViews(context, bean)
