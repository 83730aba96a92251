/*
 * Keeps the app's home-screen widgets in step with a widget database, where each row binds a
 * launcher widget id to a stored widget configuration. initial() registers device-status
 * receivers, gathers the ids that six provider classes currently hold on the launcher, deletes
 * rows for widgets no longer there, gives each remaining row a LiveData observer plus an immediate
 * render through a cached adapter, and renders unbound widgets once with a default adapter. Two
 * maps keyed by widget id are shared across the methods: desktopObservers holds one observer per
 * widget and widgetControllers holds adapters that persist between updates. dispatchIntent and
 * refreshSupportedWidget act only on widgets whose adapter is already cached.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetService
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.monitor.DeviceStatusMonitor
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget12Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget21Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget44Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget46Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.PinAppWidgetReceiver
import com.dalritro.pipi.wallpaper.widget_new.step.StepService
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import com.dalritro.pipi.wallpaper.widget_new.utils.distinctUntilChanged
import unnamed.BaseWidgetAdapter
import unnamed.CacheConfig
import unnamed.DefaultWidgetAdapter
import unnamed.LogSink
import unnamed.StringCipher
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

object NewAppWidgetManager {
    private val logTag = StringCipher.decrypt("")
    /**
     * Set only at the very end of initial(), so an initial() call that throws part-way leaves it
     * false and a later call runs the whole sequence again.
     */
    private var initialized = false
    /**
     * At most one observer per widget id: listenDesktopAppWidget replaces the old entry and
     * deleteWidgets detaches and removes it.
     */
    private val desktopObservers = androidx.collection.ArrayMap<Int, LiveDataObserver>()
    /**
     * Filled lazily by updateWidget and released in deleteWidgets; the one-shot default adapters
     * from refreshDefaultAppWidget are never stored here.
     */
    private val widgetControllers = ArrayMap<Int, BaseWidgetAdapter>()
    /**
     * Created on first use by initial(), refreshDeviceStatus() or a read of deviceStatus, with
     * creation guarded by a lock.
     */
    private val deviceStatusMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DeviceStatusMonitor()
    }


    /**
     * Each read calls copyState() again, so callers get whatever that call returns at the time of
     * the read.
     */
    val deviceStatus: CacheConfig
        get() = deviceStatusMonitor.copyState()


    /**
     * Keeps the LiveData and its observer together so that exactly the same observer instance can
     * later be removed.
     */
    data class LiveDataObserver(
        val liveData: LiveData<WidgetUpdateParams?>,
        val observer: Observer<WidgetUpdateParams?>
    ) {
        fun unobserve() {
            liveData.removeObserver(observer)
        }

        fun observe() {
            // observeForever has no lifecycle owner, so the observer stays attached until
            // unobserve() is called.
            liveData.observeForever(observer)
        }
    }

    /**
     * 添加钉在桌面的 widget 的数据到表中。
     *
     * @param widget widget 配置信息。
     * @param widgetId Android 提供的 widgetId。
     * @return 返回 true 表明请求添加成功。注意，这不代表添加到系统桌面一定成功，也不代表添加到表中一定成功。
     */
    fun addWidget(context: Context, widget: WidgetInfo, widgetId: Int): Boolean {
        // The result is true even when insertWidget finds no config for widget.id and inserts
        // nothing; context is not used.
        insertWidget(widget.id, widgetId)
        return true
    }

    private fun startService(context: Context) {
        try {
           // Both starts share one try block, so if starting WidgetService throws, the step
           // service start is skipped as well.
           context. startService(Intent(context, WidgetService::class.java))
            startStepService(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startWidgetService(context: Context) {
        startService(context)
    }

    fun requestPinWidget(context: Context, widget: WidgetInfo): Boolean {
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(MainApplication.instance)
        // Pinning requires API 26 or newer and a launcher that supports pin requests; otherwise no
        // request is made and false is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {
            // 按组件尺寸选择 Provider
            val widgetProvider =when (widget.type) {
                // widget.type is matched against each size's type string in order; any type that
                // matches none of them falls back to AppWidget22Provider.
                StringCipher.decrypt("") -> AppWidget42Provider::class.java
                StringCipher.decrypt("") -> AppWidget44Provider::class.java
                StringCipher.decrypt("") -> AppWidget46Provider::class.java
                StringCipher.decrypt("") -> AppWidget21Provider::class.java
                StringCipher.decrypt("") -> AppWidget12Provider::class.java
                else -> AppWidget22Provider::class.java
            }
            val componentName = ComponentName(context, widgetProvider)
            // The callback broadcast carries the widget's title and config id, so
            // PinAppWidgetReceiver knows which configuration the newly pinned widget belongs to.
            val successCallback = Intent(context, PinAppWidgetReceiver::class.java).apply {
                putExtra(StringCipher.decrypt(""), widget.title)
                putExtra(StringCipher.decrypt(""), widget.id)
                action = StringCipher.decrypt("")
            }
            // Every pin request uses request code 20000 with FLAG_UPDATE_CURRENT, so they all
            // share one PendingIntent and a newer request overwrites the extras of an older one
            // still pending.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                20000,
                successCallback,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // true means only that the request reached the launcher; the user may still decline
            // the pin.
            appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent)
            true
        } else {
            false
        }
    }

    /**
     * 为每个桌面小组件注册监听，并启动服务。
     */
    fun updateWidgets(context: Context?, appWidgetManager: AppWidgetManager?, ids: IntArray?) {
        if (context == null) return
        if (appWidgetManager == null) return
        // A null ids array registers no listeners, but the services are still started below.
        ids?.forEach { appWidgetId ->
            listenDesktopAppWidget(context, appWidgetManager, appWidgetId)
        }
        startService(context)
    }

    fun initial(context: Context) {
        if (initialized) return

        // Receivers are registered before any widget is rendered, so adapters that read
        // deviceStatus during the first update see a live monitor.
        deviceStatusMonitor.registerReceivers(context)

        val manager = AppWidgetManager.getInstance(context)
        // 遍历我自己的业务绑定关系表，如果有，才优化显示它，否则不管
        val widgets = AppWidgetDatabase.getInstance().getWidgetDao().getAll()
        LogSink.log(logTag, StringCipher.decrypt(""))
        LogSink.log(logTag, StringCipher.decrypt("") + widgets.asSequence().map { it.widgetId }.joinToString(StringCipher.decrypt("")))
        val toBeRestored = ArrayList<Int>()
        // A snapshot of the ids each provider currently has on the launcher; it is used twice,
        // once to prune the table and again to find widgets with no binding.
        val providerIds = mapOf(
            AppWidget12Provider::class.java to manager.getAppWidgetIds(
                ComponentName(context, AppWidget12Provider::class.java)
            ),
            AppWidget21Provider::class.java to manager.getAppWidgetIds(
                ComponentName(context, AppWidget21Provider::class.java)
            ),
            AppWidget22Provider::class.java to manager.getAppWidgetIds(
                ComponentName(context, AppWidget22Provider::class.java)
            ),
            AppWidget42Provider::class.java to manager.getAppWidgetIds(
                ComponentName(context, AppWidget42Provider::class.java)
            ),
            AppWidget44Provider::class.java to manager.getAppWidgetIds(
                ComponentName(context, AppWidget44Provider::class.java)
            ),
            AppWidget46Provider::class.java to manager.getAppWidgetIds(
                ComponentName(context, AppWidget46Provider::class.java)
            ),
        )
        // Flattens the ids of all providers into one list, e.g. 12-provider [5] and 22-provider
        // [7, 9] give [5, 7, 9].
        for (aClass in providerIds.keys) {
            val ids = providerIds[aClass] ?: continue
            toBeRestored.addAll(ids.toList())
        }
        LogSink.log(logTag, StringCipher.decrypt(""))
        LogSink.log(logTag, StringCipher.decrypt("") + toBeRestored.joinToString(StringCipher.decrypt("")))

        // 先把已不在桌面上的小组件记录清理掉
        val removed = widgets.filterNot { toBeRestored.contains(it.widgetId) }
        // Any row whose widget id is no longer on the launcher is deleted, e.g. rows 5 and 8
        // against launcher ids [5, 7, 9] delete row 8.
        removed.forEach {
            AppWidgetDatabase.getInstance().getWidgetDao().delete(it)
        }

        LogSink.log(logTag, StringCipher.decrypt("") + removed.asSequence().map { it.widgetId }.joinToString(StringCipher.decrypt("")))

        // Read again after the deletions so only rows that survived get listeners and renders.
        val restoredWidgets = AppWidgetDatabase.getInstance().getWidgetDao().getAll()
        // Each surviving row gets a listener and then one immediate render; updateWidget returns
        // silently when the row's config is missing.
        restoredWidgets.forEach { myWidget ->
            listenDesktopAppWidget(context, manager, myWidget.widgetId)

            // 刷新桌面小组件
            updateWidget(context, manager, myWidget.widgetId)
        }


        // 未与配置绑定的小组件，按容器尺寸使用默认实现刷新
        for (aClass in providerIds.keys) {
            val appWidgetIds = providerIds[aClass] ?: continue
            // Maps each provider class back to its type string; the else branch yields an empty
            // type, which the check below skips.
            val widgetType = when (aClass) {
                AppWidget12Provider::class.java -> StringCipher.decrypt("")
                AppWidget21Provider::class.java -> StringCipher.decrypt("")
                AppWidget22Provider::class.java -> StringCipher.decrypt("")
                AppWidget42Provider::class.java -> StringCipher.decrypt("")
                AppWidget44Provider::class.java -> StringCipher.decrypt("")
                else -> ""
            }
            if (widgetType.isEmpty()) continue
            // Passing restoredWidgets excludes ids that already have a row, so in the example
            // above ids 7 and 9 get the default rendering.
            refreshDefaultAppWidget(context, widgetType, restoredWidgets, appWidgetIds)
        }
        AirpodsManager.instance.run {
            startIfConfigured()
        }
        startStepService(context)
        // Marked only after every step has run, so the guard at the top blocks repeats of a
        // completed start only.
        initialized = true
    }

    fun onDisabled(context: Context) {
    }

    fun dispatchIntent(context: Context, intent: Intent) {
        // Widgets without the id extra resolve to INVALID_APPWIDGET_ID, which normally has no
        // adapter, so such intents are dropped.
        val widgetId = intent.getIntExtra(StringCipher.decrypt(""), AppWidgetManager.INVALID_APPWIDGET_ID)
        val adapter = widgetControllers.get(widgetId)
        if (adapter == null) {
            return
        }
        adapter.dispatchIntent(context, intent)
    }

    fun insertWidget(infoId: Int, widgetId: Int) {
        // A row is written only when the config id exists; if a listener for widgetId is already
        // attached, the new row can reach it and trigger a render.
        AppWidgetDatabase.getInstance().getConfigDao().findById(infoId)?.run {
            val myAppWidget = WidgetUpdateParams(
                widgetId = widgetId,
                infoId = infoId,
                lastUpdateTime = System.currentTimeMillis()
            )
            AppWidgetDatabase.getInstance().getWidgetDao().insert(myAppWidget)
        }
    }

    /**
     * 用默认实现刷新表中没有记录的小组件。
     */
    private fun refreshDefaultAppWidget(
        context: Context,
        widgetType: String,
        widgets: List<WidgetUpdateParams>,
        allIds: IntArray,
    ) {
        val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
        // Indexes the bound rows by widget id; if two rows share an id, the later one wins.
        val variableWidgetObservers = HashMap<Int, WidgetUpdateParams>().apply {
            widgets.forEach {
                this[it.widgetId] = it
            }
        }
        val fixedIds = ArrayList<Int>()
        // Ids with no bound row are the ones that are drawn with the default adapter.
        allIds.forEach { id ->
            if (variableWidgetObservers[id] == null) {
                fixedIds.add(id)
            }
        }

        LogSink.log(
            logTag,
            StringCipher.decrypt("") + widgetType + StringCipher.decrypt("") +
                fixedIds.asSequence().map { it.toString() }.joinToString(StringCipher.decrypt(""))
        )

        // A config built from the type alone; its id becomes infoId for every default widget in
        // this batch.
        val myWidget = WidgetInfo(
            type = widgetType,
        )
        // One timestamp is shared by every widget in this batch.
        val now = System.currentTimeMillis()
        // Each id still gets a listener, so if a row for it is inserted later (for example after a
        // pin), updateWidget renders it with its real config; the default adapter itself is
        // released right after one update.
        fixedIds.forEach { appWidgetId ->
            val myWidgetUpdateParams = WidgetUpdateParams(
                widgetId = appWidgetId,
                infoId = myWidget.id,
                lastUpdateTime = now
            )
            listenDesktopAppWidget(context, manager, myWidgetUpdateParams.widgetId)
            val controller: BaseWidgetAdapter = DefaultWidgetAdapter(appWidgetId, myWidget)
            controller.init()
            controller.update(context, manager, myWidgetUpdateParams, myWidget)
            controller.release()
        }
    }

    fun refreshSupportedWidget(context: Context, type: String, id: Int, value: Int) {
        // Only these widget types respond to this refresh; any other type returns without doing
        // anything.
        val fits = listOf(
            WidgetType.Creativity_Fan1_22.code,
            WidgetType.Creativity_Fan2_22.code,
            WidgetType.Creativity_Fan3_22.code,
            WidgetType.Creativity_Record1_22.code,

            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Taikongren.code,
            WidgetType.Picture_Shake_Avatar_22.code,
            WidgetType.Picture_Scroll_42.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
        )
        if (!fits.contains(type)) return
        // Widgets that were never rendered through updateWidget have no cached adapter and are
        // skipped.
        widgetControllers[id] ?: return

        val manager = AppWidgetManager.getInstance(context)
        updateWidget(context, manager, id)
    }

    @JvmStatic
    fun refreshDeviceStatus() {
        deviceStatusMonitor.refreshStatus()
    }

    private fun stopService(context: Context) {
        context.stopService(Intent(context, WidgetService::class.java))
        context.stopService(Intent(context, StepService::class.java))

    }

    private fun startStepService(context: Context) {
        try {
            context.startService(Intent(context, StepService::class.java))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun deleteWidgets(context: Context, ids: IntArray){
        // Each deleted widget loses its row, its observer and its cached adapter, so no further
        // renders or intents reach it.
        ids.forEach { appWidgetId ->
            val myAppWidget = AppWidgetDatabase.getInstance().getWidgetDao().findById(appWidgetId)
            if (myAppWidget == null) {
                return
            }
            AppWidgetDatabase.getInstance().getWidgetDao().delete(myAppWidget)
            desktopObservers[appWidgetId]?.unobserve()
            desktopObservers.remove(appWidgetId)
            widgetControllers.remove(appWidgetId)?.release()
        }
        // Once the table is empty, both services started by startService are stopped.
        if (AppWidgetDatabase.getInstance().getWidgetDao().getAll().isEmpty()) {
            stopService(context)
        }
    }

    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Both lookups must succeed; a missing row or config leaves the widget untouched and
        // creates no adapter.
        val myAppWidget = AppWidgetDatabase.getInstance().getWidgetDao().findById(appWidgetId) ?: return

        val myWidget = AppWidgetDatabase.getInstance().getConfigDao().findById(myAppWidget.infoId) ?: return

        // 控制器不存在时创建并缓存
        var controller = widgetControllers[appWidgetId]
        // The adapter is created and initialised once per widget id and reused; later calls pass
        // it fresh row and config values through update.
        if (controller == null) {
            controller = BaseWidgetAdapter.AdapterFactory.createAdapter(context, myAppWidget, myWidget)
            controller.init()
            widgetControllers[appWidgetId] = controller
        }
        Tag.log(StringCipher.decrypt("") + controller, logTag)
        controller.update(context, appWidgetManager, myAppWidget, myWidget)
    }

    /**
     * 监听表中该小组件的数据变化，变化时刷新小组件。
     */
    private fun listenDesktopAppWidget(context: Context, manager: AppWidgetManager, appWidgetId: Int) {
        var observer = desktopObservers[appWidgetId]
        // 先移除旧的监听
        observer?.unobserve()
        desktopObservers.remove(appWidgetId)
        // The row's LiveData is wrapped in distinctUntilChanged before being observed, and the
        // lambda reads the observer variable only in its log lines.
        observer = LiveDataObserver(AppWidgetDatabase.getInstance().getWidgetDao().getLiveById(appWidgetId).distinctUntilChanged(),
            Observer {
                // A null value means no row exists for this id, for example after a delete, and is
                // only logged.
                if (null == it) {
                    LogSink.log(logTag, StringCipher.decrypt(""))
                    LogSink.log(logTag, StringCipher.decrypt("") + appWidgetId + StringCipher.decrypt("") + observer)
                } else {
                    LogSink.log(logTag, StringCipher.decrypt(""))
                    LogSink.log(
                        logTag,
                        StringCipher.decrypt("") + it.widgetId + StringCipher.decrypt("") + appWidgetId +
                            StringCipher.decrypt("") + observer
                    )
                    // Emissions for a different widget id are ignored, so only this widget's own
                    // row triggers its render.
                    if (it.widgetId != appWidgetId) return@Observer

                    updateWidget(context, manager, appWidgetId)
                }
            })
        LogSink.log(logTag, StringCipher.decrypt(""))
        LogSink.log(logTag, StringCipher.decrypt("") + appWidgetId + StringCipher.decrypt("") + observer)
        // Observation begins before the map entry is stored; observeForever may deliver the
        // current value at once, which runs updateWidget.
        observer.observe()
        desktopObservers[appWidgetId] = (observer)
    }

    fun loadWidgetsInBackground(context: Context) {
        // doInBackground runs the database queries on an IO thread; onSuccess receives the rows
        // and performs the widget updates in its callback.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetUpdateParams>>() {
            override fun onSuccess(result: List<WidgetUpdateParams>?) {
                if (result == null) {
                    return
                }
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Only widgets whose adapter is already cached are refreshed; the rest are left
                // for initial() or the listeners to render.
                result.forEach { myAppWidget ->
                    widgetControllers[myAppWidget.widgetId] ?: return@forEach

                    updateWidget(context, appWidgetManager, myAppWidget.widgetId)
                }
            }

            // Looks up the configs of the two Super 46 types, then the widget rows bound to those
            // config ids.
            override fun doInBackground(): List<WidgetUpdateParams> {
                val myWidgets =
                    listOf(WidgetType.Super_QuasiObject_46.code, WidgetType.Super_Gossip_46.code)
                val myConfigs = AppWidgetDatabase.getInstance().getConfigDao().findByIds(myWidgets)
                return AppWidgetDatabase.getInstance().getWidgetDao()
                    .findByMyWidgetIds(myConfigs.map { it.id })
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }
        })
    }

    fun isEnabled(): Boolean {
        // Always returns true.
        return true
    }
}
