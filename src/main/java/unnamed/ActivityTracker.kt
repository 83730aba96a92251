package unnamed

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.AppHotListWidget
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.WidgetService
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * Manager of the classic desktop widgets (widget/): keeps one [BaseRemoteViews] per placed widget id, saves each
 * widget's [WidgetBean] (SPUtils, JSON by id), refreshes them on the [WidgetService] tick, pins new ones and builds
 * the launcher intents their taps send (checked by LauncherPresenter through [isTrackedIntent]).
 */
object ActivityTracker {

    /** Extra that marks a launcher intent sent by a widget tap. */
    @JvmField
    val TRACKED_KEY: String = StringCipher.decrypt("")

    private val beansKey: String = StringCipher.decrypt("") + "classic_widget_beans"
    private val pendingKey: String = StringCipher.decrypt("") + "classic_widget_pending"

    private val viewsMap: MutableMap<Int, BaseRemoteViews> = Collections.synchronizedMap(HashMap())
    private var topActivity: WeakReference<Activity>? = null
    private var appContext: Context? = null

    @JvmStatic
    fun init(application: Application) {
        appContext = application
        MyAppWidgetHelper.initialize(application)
        Widget4DynamicWallpaperManager.init(application)
        loadBeans().values.forEach { bean ->
            viewsMap[bean.appWidgetId] = RemoteViewsFactory.createRemoteViews(application, bean)
        }
    }

    /** True when [intent] was sent by a tap on one of the widgets. */
    @JvmStatic
    fun isTrackedIntent(intent: Intent?): Boolean = intent?.getBooleanExtra(TRACKED_KEY, false) ?: false

    /** The intent a widget tap opens: the launcher, marked as coming from a widget. */
    @JvmStatic
    fun createIntent(context: Context): Intent = Intent(context, MyLauncherActivity::class.java)
        .putExtra(TRACKED_KEY, true)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun getLaunchIntent(context: Context): Intent = createIntent(context)

    /** The widget list screen opened from a widget (MyWidgetAct) registers itself here. */
    @JvmStatic
    fun push(activity: Activity) {
        topActivity = WeakReference(activity)
    }

    /** Starts the 1 s tick that refreshes the widgets. */
    @JvmStatic
    fun startService(context: Context) {
        try {
            context.startService(Intent(context, WidgetService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A widget was placed or updated by the launcher: build its views (a pending pick first), save and draw it. */
    @JvmStatic
    fun updateWidget(context: Context, bean: WidgetBean) {
        val saved = loadBeans()
        var target = saved[bean.appWidgetId] ?: bean
        if (!saved.containsKey(bean.appWidgetId)) {
            takePending()?.let { pending ->
                pending.appWidgetId = bean.appWidgetId
                target = pending
            }
        }
        refreshWidget(context, bean.appWidgetId, target)
    }

    /** Draws [bean] in the widget [widgetId] and saves it. */
    @JvmStatic
    fun refreshWidget(context: Context, widgetId: Int, bean: WidgetBean) {
        bean.appWidgetId = widgetId
        val views = RemoteViewsFactory.createRemoteViews(context, bean)
        viewsMap[widgetId] = views
        saveBean(bean)
        views.refresh()
    }

    /** The user picked [item] for the widget [widgetId] (MyWidgetAct, opened by a tap on that widget). */
    @JvmStatic
    fun addWidget(context: Context, widgetId: Int, item: WidgetBean) {
        val bean = GsonUtils.fromJson(GsonUtils.toJson(item), WidgetBean::class.java)
        refreshWidget(context, widgetId, bean)
        topActivity?.get()?.finish()
    }

    /**
     * Adds [item] to the desktop: asks the launcher to pin a widget slot (Android 8+); the new slot takes [item] when
     * the launcher places it. The callback gets 200 when the request went out, 500 when pinning is not supported.
     */
    @JvmStatic
    fun addWidget(context: Context, item: WidgetBean, callback: Callback2<Int>?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(AppWidgetManager::class.java)
            if (manager != null && manager.isRequestPinAppWidgetSupported) {
                SPUtils.getInstance().put(pendingKey, GsonUtils.toJson(item))
                val pinResult = PendingIntent.getBroadcast(
                    context, 0, Intent().setPackage(context.packageName), PendingIntent.FLAG_UPDATE_CURRENT
                )
                manager.requestPinAppWidget(ComponentName(context, AppHotListWidget::class.java), null, pinResult)
                callback?.call(200)
                return
            }
        }
        callback?.call(500)
    }

    @JvmStatic
    fun removeWidget(context: Context, widgetId: Int) {
        viewsMap.remove(widgetId)
        val beans = loadBeans()
        if (beans.remove(widgetId) != null) saveBeans(beans)
        Widget4DynamicWallpaperManager.removeWidget(widgetId)
    }

    /** Called every second by [WidgetService]: redraws each widget whose refresh interval has come round. */
    @JvmStatic
    fun updateTick(tickCount: Int) {
        val views = synchronized(viewsMap) { ArrayList(viewsMap.values) }
        views.forEach { rv ->
            val interval = rv.getRefreshInterval()
            if (interval > 0 && tickCount % interval == 0) {
                try {
                    if (rv.isAutoRefresh) rv.refresh() else rv.refreshDateTime()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (tickCount % BaseRemoteViews.minuteUnit == 0) {
            MyAppWidgetHelper.updateAppWidgetByTimer()
        }
    }

    /** Redraws every widget with its data and pictures. */
    @JvmStatic
    fun refreshAll() {
        val views = synchronized(viewsMap) { ArrayList(viewsMap.values) }
        views.forEach { rv ->
            try {
                rv.refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun takePending(): WidgetBean? {
        val json = SPUtils.getInstance().getString(pendingKey)
        if (TextUtils.isEmpty(json)) return null
        SPUtils.getInstance().remove(pendingKey)
        return try {
            GsonUtils.fromJson(json, WidgetBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun loadBeans(): HashMap<Int, WidgetBean> {
        val json = SPUtils.getInstance().getString(beansKey)
        val result = HashMap<Int, WidgetBean>()
        if (!TextUtils.isEmpty(json)) {
            try {
                val list: List<WidgetBean> = GsonUtils.fromJson(json, GsonUtils.getListType(WidgetBean::class.java))
                list.forEach { result[it.appWidgetId] = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    private fun saveBean(bean: WidgetBean) {
        val beans = loadBeans()
        beans[bean.appWidgetId] = bean
        saveBeans(beans)
    }

    private fun saveBeans(beans: Map<Int, WidgetBean>) {
        SPUtils.getInstance().put(beansKey, GsonUtils.toJson(ArrayList(beans.values)))
    }
}
