/*
 * Draws a home-screen widget by inflating a layout, binding it, capturing it as a bitmap and
 * pushing that bitmap with click targets through RemoteViews. onUpdate stores the context and then
 * draws. Status-change events are handled on the main thread and redraw only when a change key
 * matches one of the decrypted keys.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperWidgetProvider(
    widgetId: Int, info: WidgetInfo
) : BaseWidgetAdapter(widgetId, info) {

    //拼出来的view
    private val mLayoutBinder: KulomiLayoutBinder = KulomiLayoutBinder()

    /**
     * Stays null until onUpdate runs, so events that arrive earlier do not redraw.
     */
    private var mContext: Context? = null

    /**
     * The root click passes widgetId + 1000 (widget 7 gives 1007) where the icons pass widgetId
     * itself, which keeps the two values apart.
     */
    private fun updateWidget() {
        if (mContext == null) return
        val layoutView = LayoutInflater.from(mContext)
            .inflate(R.layout.view_super_widget_kulomi_46_1, null)
        // Binding must happen before the capture below, or the bitmap would show the unbound
        // layout.
        mLayoutBinder.bind(layoutView)
        val remoteViews = createRemoteViews(mContext!!, R.layout.layout_super_widget_kulomi_46_1)
        val copyView = WidgetHelper.captureViewForWidget(layoutView, widgetInfo)
        // The whole drawn layout is shown as one image in ivBg, and the four icon ids get separate
        // click intents below.
        remoteViews.setImageViewBitmap(R.id.ivBg, copyView)

        //view 里面的 点击事件
        //各个Icon的点击事件
        WidgetHelper.setClickPendingIntent(
            remoteViews, mContext!!, R.id.ivAlipay, widgetId, WidgetHelper.getViewUriIntent()
        )
        WidgetHelper.setClickPendingIntent(
            remoteViews, mContext!!, R.id.ivWechat, widgetId, WidgetHelper.buildComponentIntent()
        )
        WidgetHelper.setClickPendingIntent(
            remoteViews,
            mContext!!,
            R.id.ivQQ,
            widgetId,
            WidgetHelper.getShortcutIntent(AppEnum.QQ.appPackage)
        )
        WidgetHelper.setClickPendingIntent(
            remoteViews, mContext!!, R.id.ivTel, widgetId, WidgetHelper.getIntentForUri()
        )

        //总的点击事件
        WidgetHelper.setClickPendingIntent(
            remoteViews,
            mContext!!,
            R.id.rootView,
            widgetId + 1000,
            WidgetHelper.getWidgetIntent()
        )

        // Instruct the widget manager to update the widget
        AppWidgetManager.getInstance(mContext).updateAppWidget(widgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        val l: List<String> = event.changeList
        // Each matching key triggers its own redraw, so a list with two matches redraws twice.
        l.forEach { msg ->
            when (msg) {
                StringCipher.decrypt("") -> {
                    updateWidget()
                }
                StringCipher.decrypt("") -> {
                    updateWidget()
                }
                StringCipher.decrypt("") -> {
                    updateWidget()
                }
            }
        }
    }

    override fun onUpdate(
        context: Context, manager: AppWidgetManager, param: WidgetUpdateParams, info: WidgetInfo
    ) {
        mContext = context
        updateWidget()
    }
}
