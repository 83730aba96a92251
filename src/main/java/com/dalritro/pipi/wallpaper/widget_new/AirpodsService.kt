/*
 * A started service that listens for two broadcast actions and forwards them to AirpodsManager.
 * One action carries a BluetoothDevice extra, which goes to onBluetoothDeviceConnected; the other
 * action calls prepare. The receiver is registered in onCreate and unregistered in onDestroy, both
 * on the application instance.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.StringDecoder

class AirpodsService : Service() {

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
        // Registration is done on the application object, so the unregister in onDestroy must use
        // that same object.
        MainApplication.instance.registerReceiver(bluetoothReceiver, IntentFilter().apply {
            addAction(StringDecoder.decrypt(""))
            addAction(StringDecoder.decrypt(""))
        })
        Tag.log(
            StringDecoder.decrypt("")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        MainApplication.instance.unregisterReceiver(bluetoothReceiver)
        Tag.log(
            StringDecoder.decrypt("")
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is not offered; the service is only used in started mode.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Created when the service is constructed, before onCreate registers it.
     */
    private val bluetoothReceiver = BluetoothConnectReceiver()

    inner class BluetoothConnectReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent and any action that matches neither branch are ignored.
            intent?.let {
                when (it.action) {
                    StringDecoder.decrypt("") -> {
                        // If the device extra is missing, nothing is forwarded.
                        it.getParcelableExtra<BluetoothDevice?>(StringDecoder.decrypt(""))
                            ?.let {
                                AirpodsManager.instance.onBluetoothDeviceConnected(it)
                            }
                    }

                    StringDecoder.decrypt("") -> {
                        AirpodsManager.instance.prepare()
                    }
                    else -> {}
                }
            }
        }
    }

}
