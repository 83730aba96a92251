/*
 * Tracks the app's home-screen widgets by keeping a synchronized in-memory map from app widget id
 * to remote views, and mirrors the set of ids into SPUtils as a JSON list of strings. A single
 * WidgetBean is also stored as JSON and shared by every widget. init rebuilds the views from the
 * stored id list when the map is empty. addWidget builds, refreshes and records a new id, and
 * removeWidget drops an id from both places. updateWidget saves a new bean and rebuilds every
 * tracked view with its customBean, while addWidgetByApp asks the launcher to pin a widget on some
 * ROMs.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.util.Collections
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.RemoteViewsFactory
import unnamed.StringCipher

object Widget4DynamicWallpaperManager {

  /**
   * key--widget bean
   */
  @JvmField
  val beanKey = StringCipher.decrypt("")

  /**
   * key--widget id list
   */
  @JvmField
  val idListKey = StringCipher.decrypt("")


  /**
   * Map<widget id, BaseRemoteViews>
   */
  private val viewsMap = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())


  private fun notifyWidgetUpdate(context: Context) {
    GuideManager.showGuide(context)
  }

  /**
   * Ids are stored as strings, and an id already in the list is skipped. For example, with ["5"]
   * stored, id 7 writes ["5","7"], while id 5 writes nothing.
   */
  private fun saveWidgetId(id: Int) {
    val idStr = id.toString()
    val idListStr = SPUtils.getInstance().getString(idListKey)
    if (!TextUtils.isEmpty(idListStr)) {
      val list = GsonUtils.fromJson<ArrayList<String>>(
        idListStr, GsonUtils.getListType(String::class.java)
      )
      if (list.contains(idStr)) {
        return
      } else {
        list.add(idStr)
        SPUtils.getInstance().put(idListKey, GsonUtils.toJson(list))
      }
    } else {
      val list = ArrayList<String>()
      list.add(idStr)
      SPUtils.getInstance().put(idListKey, GsonUtils.toJson(list))
    }
  }


  /**
   * Runs only when the map is empty, so repeated init calls do not rebuild live views. Each stored
   * id gets its own freshly loaded copy of the shared bean with appWidgetId set, so every restored
   * widget starts from the same saved config.
   */
  private fun restoreWidgets(context: Context) {
    if (viewsMap.isEmpty()) {
      val idListStr: String? = SPUtils.getInstance().getString(idListKey)
      Tag.defaultTag.log(StringCipher.decrypt("") + idListStr)
      if (!TextUtils.isEmpty(idListStr)) {
        val list = GsonUtils.fromJson<ArrayList<String>>(
          idListStr, GsonUtils.getListType(String::class.java)
        )
        list.forEach {
          val id = it.toInt()
          Tag.defaultTag.log(StringCipher.decrypt("") + id)
          viewsMap[id] = RemoteViewsFactory
            .createDynamicWallpaperRemoteViews(context, loadWidgetBean().apply { appWidgetId = id })
        }
      }
    }
  }

  /**
   * Does nothing, and never calls the listener, below API 26 or on any ROM other than Huawei, Oppo
   * or the one whose name comes from StringCipher.
   */
  fun addWidgetByApp(context: Context, listener: ((Int) -> Unit) = {}) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
      && (RomUtils.isHuawei() || RomUtils.isOppo() || StringCipher.decrypt("") == RomUtils.getRomInfo().name)
    ) {
      requestPinWidget(context, listener)
    }
  }


  /**
   * The result broadcast targets this app's own package. FLAG_UPDATE_CURRENT makes a pending
   * intent with the same request code reuse the existing one and replace its extras. If the
   * launcher cannot pin widgets, nothing is sent and the listener is not called.
   */
  private fun requestPinWidget(context: Context, listener: ((Int) -> Unit)) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
      val componentName = ComponentName(context, AppWidgetDynamicWallpaper::class.java)
      if (appWidgetManager.isRequestPinAppWidgetSupported) {
        val requestCode = AddWidgetRequestCode.PUSH
        val pinResultIntent = Intent()
        pinResultIntent.setPackage(context.packageName)
        pinResultIntent.action = StringCipher.decrypt("")
        pinResultIntent.putExtra(
          StringCipher.decrypt(""), requestCode.code
        )
        val broadcast = PendingIntent
          .getBroadcast(
            context, requestCode.code, pinResultIntent, PendingIntent.FLAG_UPDATE_CURRENT
          )
        // 创建一个放置窗口小部件的请求从应用程序
        appWidgetManager.requestPinAppWidget(componentName, null, broadcast)
        EventTracker.track(
          eventName = StringCipher.decrypt(""), eventParams = EventTracker.buildEvent(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            action = StringCipher.decrypt(""),
            des = requestCode.des.toString()
          )
        )
        // The listener gets 200 as soon as the request has been handed to the launcher, before the
        // user has accepted or declined it.
        listener(200)
      }
    }
  }

  /**
   * Only restores views from storage. If the map already holds entries, this is a no-op.
   */
  fun init(context: Context) {
    restoreWidgets(context)
  }

  /**
   * Returns an empty string when the id is not tracked or its bean has no name.
   */
  fun getWidgetName(id: Int): String {
    var name: String = ""
    viewsMap[id]?.widgetBean?.name?.let {
      name = it
    }
    return name
  }

  /**
   * The in-memory entry is removed even when the stored list is empty or lacks the id. In that
   * case the storage is left unwritten.
   */
  fun removeWidget(id: Int) {
    viewsMap.remove(id)
    val idListStr = SPUtils.getInstance().getString(idListKey)
    if (!TextUtils.isEmpty(idListStr)) {
      val list = GsonUtils.fromJson<ArrayList<String>>(
        idListStr, GsonUtils.getListType(String::class.java)
      )
      val idStr = id.toString()
      if (list.contains(idStr)) {
        list.remove(idStr)
        SPUtils.getInstance().put(idListKey, GsonUtils.toJson(list))
      }
    }
  }

  /**
   * The new bean is saved first, so widgets restored or added later start from it. Each existing
   * view keeps its own bean, and only customBean is copied across, with appWidgetId reset to the
   * map key. Assigning to existing keys while iterating over them changes values only, not the key
   * set.
   */
  fun updateWidget(context: Context, widgetBean: WidgetBean) {
    Tag.defaultTag.log(StringCipher.decrypt(""))
    saveWidgetBean(widgetBean)
    if (viewsMap.isNotEmpty()) {
      viewsMap.keys.forEach { id ->
        Tag.defaultTag.log(StringCipher.decrypt("") + id)
        viewsMap[id]?.let { views ->
          Tag.defaultTag.log(StringCipher.decrypt("") + views.widgetBean)
          val addWidgetRemoteViews = RemoteViewsFactory
            .createDynamicWallpaperRemoteViews(
              context, views.widgetBean.also {
                it.appWidgetId = id
                it.customBean = widgetBean.customBean
              })
          addWidgetRemoteViews.refresh()
          viewsMap[id] = addWidgetRemoteViews
        }

      }
    }
  }

  /**
   * There is one key for all widgets, so each save overwrites the config that every widget loads.
   */
  fun saveWidgetBean(widgetBean: WidgetBean) {
    SPUtils.getInstance().put(beanKey, GsonUtils.toJson(widgetBean))
  }


  /**
   * An id that is already tracked is only refreshed, not rebuilt, so its bean stays as it was.
   */
  fun addWidget(context: Context, id: Int) {
    if (viewsMap.containsKey(id)) {
      viewsMap[id]?.refresh()
      return
    }
    val widgetBean: WidgetBean = loadWidgetBean()
    widgetBean.appWidgetId = id

    Tag.defaultTag.log(StringCipher.decrypt("") + widgetBean.appWidgetId)

    // 初始化视图、添加数据
    val addWidgetRemoteViews = RemoteViewsFactory.createDynamicWallpaperRemoteViews(context, widgetBean)
    //  通知更新小组件
    addWidgetRemoteViews.refresh()
    viewsMap[id] = addWidgetRemoteViews
    // Persisting the id lets restoreWidgets rebuild this view after the process restarts.
    saveWidgetId(id)
  }


  /**
   * Falls back to a default WidgetBean when nothing is stored or parsing throws. Each call returns
   * a new object, so callers can set appWidgetId without affecting one another.
   */
  fun loadWidgetBean(): WidgetBean {
    var result = WidgetBean()
    val configStr = SPUtils.getInstance().getString(beanKey)
    if (!TextUtils.isEmpty(configStr)) {
      try {
        val config: WidgetBean = GsonUtils.fromJson(configStr, WidgetBean::class.java)
        result = config
      } catch (e: Exception) {
        Tag.defaultTag.log(StringCipher.decrypt(""))
      }
    }
    return result
  }
}
