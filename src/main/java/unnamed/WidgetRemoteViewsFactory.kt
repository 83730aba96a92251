/*
 * Feeds a collection widget's rows from the saved widget configurations. The host calls
 * onDataSetChanged to reload items from the config DAO, then getCount and getViewAt to build each
 * row as a one-line text view whose tap fills in the row's position. Items is the only state and
 * is emptied on destroy.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.test.StackWidgetProvider

/**
 * The rows of the stack test widget (StackWidgetProvider, served by GirdWidgetService): one row per widget
 * configuration saved in AppWidgetDatabase, showing its name; a tap hands the row's position to the provider's
 * click template (StackWidgetProvider.EXTRA_ITEM_POSITION).
 */
class WidgetRemoteViewsFactory(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    private val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    private val items = ArrayList<WidgetInfo>()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        items.clear()
        // A failing database read leaves the list empty rather than throwing, so the widget shows
        // no rows.
        items.addAll(runCatching { AppWidgetDatabase.getInstance().getConfigDao().getAll() }.getOrDefault(emptyList()))
    }

    override fun onDestroy() {
        items.clear()
    }

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(context.packageName, android.R.layout.simple_list_item_1)
        // A position with no item shows an empty text rather than throwing.
        views.setTextViewText(android.R.id.text1, items.getOrNull(position)?.title ?: "")
        val fillIn = Intent().putExtra(StackWidgetProvider.EXTRA_ITEM_POSITION, position)
        views.setOnClickFillInIntent(android.R.id.text1, fillIn)
        return views
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Uses the config's id when the item exists and falls back to the position otherwise, so
     * position 3 with no item gives id 3.
     */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.id?.toLong() ?: position.toLong()

    override fun hasStableIds(): Boolean = true
}
