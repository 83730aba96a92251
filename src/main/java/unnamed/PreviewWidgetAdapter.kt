/*
 * Renders a desktop widget from its saved configuration by drawing the style's edit-provider view
 * into a bitmap. onUpdate inflates the bitmap layout as RemoteViews, asks EditProviderFactory for
 * a provider, and when one exists it sets the provider to the preview scene, binds it under the
 * app theme, prepares it, captures its view as the background image, then sets the tap intent and
 * pushes the views. The twelve subclasses below add nothing and run this same path.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditProviderFactory

/**
 * Draws a desktop widget the way its editor previews it: the style's edit provider fills its preview layout from
 * the saved configuration, the view is drawn at the widget's size into a bitmap, and the bitmap is the widget
 * (a tap opens the editor). The renderers of the styles that have an editor extend it.
 */
open class PreviewWidgetAdapter(widgetId: Int, widgetInfo: WidgetInfo) : BaseWidgetAdapter(widgetId, widgetInfo, false) {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        info: WidgetInfo
    ) {
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_preview_bitmap)
        val provider = EditProviderFactory.create(info)
        // With no provider for this configuration, no bitmap is set and the layout's own bg image
        // stays, but the tap intent is still attached.
        if (provider != null) {
            // Wrapping the context in AppTheme lets views the provider inflates resolve the app's
            // theme attributes.
            val themed = ContextThemeWrapper(context, R.style.AppTheme)
            // The scene is set before bindWidget and prepare, so both already run with PREVIEW
            // set.
            provider.scene = WidgetProviderScene.PREVIEW
            // The new FrameLayout is a parent used only for this render; it is never attached to a
            // window.
            provider.bindWidget(themed, FrameLayout(themed))
            provider.prepare(themed)
            val view = provider.createView()
            remoteViews.setImageViewBitmap(com.vellalia.bbmt.R.id.bg, WidgetHelper.captureViewForWidget(view, info))
        }
        // The click intent is keyed by this adapter's widgetId, so each widget instance opens with
        // its own id.
        remoteViews.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, createPendingIntent(context, widgetId))
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}

/**
 * Each of these styles renders exactly like PreviewWidgetAdapter.
 */
class XPanelDinosaurAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class XPanelFatSharkAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class QuickStartAppAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class PictureWallAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class PictureVerticalAlbumAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class MemorialAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class ClassicWidgetAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class XPanelCoolAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class XPanelCharacterAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class CalendarStudentAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class CalendarWorkerAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class PictureScrollAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
