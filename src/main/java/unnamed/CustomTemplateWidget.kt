/*
 * Renders a picture widget. It picks a background image from the widget code, sets that image in a
 * view inflated from a layout, captures the view as a rounded bitmap and pushes the bitmap through
 * RemoteViews with a click intent. The captured bitmap, not a resource id, is what reaches the
 * host.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType

class CustomTemplateWidget(
    widgetId: Int, widgetInfo: WidgetInfo,
) : BaseWidgetAdapter(widgetId, widgetInfo, false) {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        // Seven listed codes each map to their own mipmap; any other code falls back to qw68dh.
        val bg: Int
        val code = widgetInfo.code
        if (code == WidgetType.Creativity_Spell_Rich_22.code) {
            bg = R.mipmap.qw68hn
        } else if (code == WidgetType.Creativity_Spell_Taohua_22.code) {
            bg = R.mipmap.qw68nn
        } else if (code == WidgetType.Creativity_Spell_Pingan_22.code) {
            bg = R.mipmap.qw68sn
        } else if (code == WidgetType.Creativity_Spell_Haoyun_22.code) {
            bg = R.mipmap.qw68ts
        } else if (code == WidgetType.Picture_Christmas_Cake_22.code) {
            bg = R.mipmap.qwcxdh
        } else if (code == WidgetType.Picture_Christmas_Atmosphere_22.code) {
            bg = R.mipmap.qwcxvt
        } else if (code == WidgetType.Picture_Christmas_Tree_22.code) {
            bg = R.mipmap.qwpew1
        } else {
            bg = R.mipmap.qw68dh
        }
        // Inflated as an ordinary view with no parent, so it can be captured as a bitmap rather
        // than shown directly.
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_custom_remote_temple_22, null)
        layout.findViewById<ImageView>(R.id.bg).setImageResource(bg)
        // The same layout resource backs the RemoteViews, so its bg view receives the captured
        // bitmap.
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_22)
        val resource = WidgetHelper.captureRoundedView(layout, widgetInfo)
        remoteViews.setImageViewBitmap(R.id.bg, resource)
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            createPendingIntent(context, widgetId)
        )
        // Updates only the widget with this widgetId.
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}
