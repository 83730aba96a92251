/*
 * Runs a DataManager for as long as the service exists, starting it in onCreate and stopping it in
 * onDestroy. Binding returns a LocalBinder that adds nothing to Binder.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.DataManager
import unnamed.StringCipher

class WidgetDataService : Service() {
  private val dataManager = DataManager()

  /**
   * Each onBind call replaces this with a new LocalBinder.
   */
  var binder: LocalBinder? = null

  override fun onBind(intent: Intent?): IBinder? {
    binder = LocalBinder()
    return binder
  }

  override fun onCreate() {
    super.onCreate()
    Tag.defaultTag.log(StringCipher.decrypt(""))
    dataManager.start()
  }


  override fun onDestroy() {
    super.onDestroy()
    dataManager.stop()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    return super.onStartCommand(intent, flags, startId)
  }

  inner class LocalBinder : Binder()
}
