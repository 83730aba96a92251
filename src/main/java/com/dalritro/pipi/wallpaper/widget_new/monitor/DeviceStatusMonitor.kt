/*
 * Watches device status and turns each change into a batched event. registerReceivers seeds the
 * shared state from most sources and then attaches a listener to each one. Each listener updates
 * state and calls scheduleRefresh with a reason string. scheduleRefresh gathers reasons in
 * pendingActions and restarts a 500 ms timer on the main looper, so a burst of changes yields one
 * StatusChangeEvent on EventBus carrying the gathered reasons. Readers take the values through
 * copyState.
 */
package com.dalritro.pipi.wallpaper.widget_new.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import com.dalritro.pipi.wallpaper.MainApplication

import org.greenrobot.eventbus.EventBus

import unnamed.CacheConfig
import unnamed.StatusChangeEvent
import unnamed.StringCipher

/**
 * 系統狀態監控器，負責監聽時間、電量、WiFi、藍牙、系統設置、移動數據等狀態，並在變化後統一發出通知。
 */
class DeviceStatusMonitor {
    
    /**
     * Shared by all listeners: each one writes its latest reading here, and copyState reads from
     * it.
     */
    private var state:  CacheConfig =  CacheConfig()
    
    /**
     * Reasons gathered since the last posted event; being a set, a reason scheduled twice in one
     * window appears only once.
     */
    private val pendingActions = HashSet<String>()
    
    private val mainHandler       by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Kept as one lazy instance so removeCallbacks in scheduleRefresh matches the runnable posted
     * earlier; a fresh Runnable on each call would never be cancelled.
     */
    private val refreshRunnable by lazy {
        Runnable {
            // Copies the reasons before clearing, so the event keeps this batch while later calls
            // start a new one. The list order follows HashSet iteration, not arrival order.
            val last = pendingActions.toMutableList()
            pendingActions.clear()
            
            EventBus.getDefault().post(
                StatusChangeEvent(last)
            )
        }
    }
    
    /**
     *  注册所有状态监听
     */
    fun registerReceivers( context: Context){

        // Apart from the time receiver, each register call first writes the source's current value
        // into state and only then starts listening, so state is filled before any event arrives;
        // these initial reads schedule no refresh.
        timeReceiver.register(context)

        batteryReceiver.register(context)

        contentObserver .register(context)

        wifiReceiver .register(context)

        bluetoothReceiver .register(context)

        listenPhoneState(context)
        
    }

    /**
     * 電量監聽
     * */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?,
                               intent: Intent?
        ) {
            context ?: return
            intent ?: return

            // Only this one action is handled; any other action is just written to the debug log.
            if(intent.action == StringCipher.decrypt("")){
                // Percentage from two integer extras using integer division: extras 45 and 50 give
                // 45 * 100 / 50 = 90, and 1 and 3 give 33.
                val level = intent.getIntExtra(StringCipher.decrypt(""), 0) * 100 /
                        intent.getIntExtra(StringCipher.decrypt(""), 0)
                state.updateStorageUsage(level)

                scheduleRefresh(StringCipher.decrypt(""))
            }
            else{
                Log.d(StringCipher.decrypt("") , intent.action .toString() )
            }
        }
        fun register(context: Context) {
            val batteryManager = context.getSystemService( StringCipher.decrypt("")) as BatteryManager
            // BATTERY_PROPERTY_CAPACITY is reported as an integer percentage, so the starting
            // value uses the same scale as the one computed in onReceive.
            val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            state.updateStorageUsage(batteryLevel)

            context.registerReceiver(this,  IntentFilter(StringCipher.decrypt("")))
        }
  }
    /**
     * WiFi 監聽
     * */
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return

            if(intent.action == StringCipher.decrypt("")){
                //判断WiFi开关状态
                val wifiState = intent.getIntExtra(  StringCipher.decrypt(""), WifiManager.WIFI_STATE_DISABLED)
                // change stays true only for the fully disabled or fully enabled states. A missing
                // extra defaults to disabled. The transitional and unknown states fall to else and
                // post nothing.
                var  change  = true
                when(wifiState){
                    WifiManager.WIFI_STATE_DISABLED -> {
                        // WiFi已关闭
                        state.setAutoCleanLogged( false  )
                    }
                    WifiManager.WIFI_STATE_ENABLED -> {
                        // WiFi已打开
                        state.setAutoCleanLogged( true  )
                    }
                    else ->{
                        change = false
                    }
                }

                if(change){
                    scheduleRefresh(StringCipher.decrypt(""))
                }
            }
        }
        fun register(context: Context) {
            val app = context.applicationContext
            val wifiManager = app.getSystemService(StringCipher.decrypt("")) as WifiManager
            state.setAutoCleanLogged( wifiManager.isWifiEnabled )
            val filter = IntentFilter()
            filter.addAction(StringCipher.decrypt(""))
            context.registerReceiver(this, filter)
        }

  }
    /**
     *    蓝牙监听
     * */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (it.action == StringCipher.decrypt("")) {
                    // ERROR is the default when the extra is absent. Like the turning-on and
                    // turning-off states, it leaves isChange false.
                    val mBluetoothState = it.getIntExtra(
                        StringCipher.decrypt(""), BluetoothAdapter.ERROR
                    )
                    var  isChange = true
                    when (mBluetoothState) {
                        BluetoothAdapter.STATE_OFF -> {
                            // 蓝牙关闭
                            state.setCompressedLogged( false  )
                        }
                        BluetoothAdapter.STATE_ON -> {
                            // 蓝牙开启
                            state.setCompressedLogged( true  )
                        }
                        else ->{
                            isChange = false
                        }
                    }

                     if(isChange){
                         scheduleRefresh(StringCipher.decrypt(""))
                     }
                }
            }

        }
        fun register(context: Context) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // getDefaultAdapter returns null on devices without Bluetooth, and that case is stored
            // as off.
            state.setCompressedLogged( bluetoothAdapter?.isEnabled ?: false  )
            val filter = IntentFilter()
            filter.addAction( StringCipher.decrypt("") )
            context.registerReceiver(this, filter)
        }
  }
    private fun listenPhoneState(context: Context) {
        val telephonyManager = context.getSystemService(StringCipher.decrypt("")) as TelephonyManager
        
        // 通过反射读取移动数据开关状态
        var  isEnabled = false
        try {
            // Looks up a no-argument method on TelephonyManager by name. If the method is absent,
            // inaccessible or returns a non-Boolean, the flag stays false.
            val method = TelephonyManager::class.java.getDeclaredMethod(  StringCipher.decrypt("") )
            isEnabled = (method.invoke(telephonyManager) as? Boolean) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        state.setNotifyEnabledLogged( isEnabled )


        val   phoneStateListener = object : PhoneStateListener() {
            override fun onDataConnectionStateChanged(connectionState: Int) {
                super.onDataConnectionStateChanged(connectionState)
                // Only the connected and disconnected states prompt a re-read; connecting,
                // suspended and other states are ignored.
                if (connectionState == TelephonyManager.DATA_CONNECTED || connectionState == TelephonyManager.DATA_DISCONNECTED) {
                    var  enabled = false
                    try {
                        val method = TelephonyManager::class.java.getDeclaredMethod( StringCipher.decrypt("") )
                        enabled = (method.invoke(telephonyManager) as? Boolean) ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The re-read value is always stored, but a refresh is scheduled only when it
                    // is true. A change to false therefore posts no event until some other reason
                    // triggers one.
                    state.setNotifyEnabledLogged( enabled )
                    if(enabled){
                        scheduleRefresh(StringCipher.decrypt(""))
                    }
                }
            }
        }
        // LISTEN_DATA_CONNECTION_STATE limits the callbacks to onDataConnectionStateChanged.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
    }

    /**
     * 监听系统广播，封装为receiver
     */
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            context     ?:     return

            intent ?: return
            // Three actions share one refresh reason and the fourth has its own; any other action
            // falls through the when and does nothing.
            when (intent.action) {
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("") -> {

                    scheduleRefresh(StringCipher.decrypt(""))
                }
                StringCipher.decrypt("") -> {
                    scheduleRefresh(StringCipher.decrypt(""))
                }


            }



        }
        fun register(context: Context) {
            val filter = IntentFilter().apply {
                addAction(  StringCipher.decrypt("")   )
                addAction(   StringCipher.decrypt("")  )
                addAction(   StringCipher.decrypt("")   )
                addAction(     StringCipher.decrypt("")         )
            }
            context.registerReceiver(this, filter)
        }
  }


    /**
    * 系统设置变化监听，按资源中的最大值换算为百分比
    * */
    private val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        val maxSettingValue: Int
        // This runs when DeviceStatusMonitor is constructed, because property initializers run
        // then, so MainApplication.instance must already be set. getIdentifier returns 0 for a
        // missing resource and getInteger then throws, so the integer resource must exist.
        init {
            val context = MainApplication.instance.applicationContext
            val resId = context.resources.getIdentifier(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("") )
             maxSettingValue = context.resources.getInteger(resId)
        }



        private fun readSettingPercent(): Int {
            try {
                val value = Settings.System.getInt(MainApplication.instance.contentResolver, StringCipher.decrypt(""))
                // Scales the raw setting to a percentage of maxSettingValue, truncating: value 50
                // with max 200 gives 25. A non-positive max returns the raw value unchanged. A
                // read failure, such as a missing setting, returns 0.
                return if (maxSettingValue > 0) (value.toFloat() / maxSettingValue * 100).toInt() else value
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }
        
        // Every notification re-reads and stores the value and schedules a refresh, even when
        // selfChange is true or the value has not changed.
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val current = readSettingPercent()
            state.setCacheLimitLogged(current  )
            scheduleRefresh(StringCipher.decrypt(""))
        }
         fun register(context: Context) {
             val current = readSettingPercent()
             state.setCacheLimitLogged(current  )
             // notifyForDescendants is true, so changes to URIs below the setting's URI also reach
             // onChange.
             context.contentResolver.registerContentObserver(
                 Settings.System.getUriFor(StringCipher.decrypt("")),
                 true,
                 this
             )
        }
  }

    /**
     * Gives callers the result of state.copy() rather than the state field.
     */
    public fun copyState() : CacheConfig  {
        return  state .copy()
    }

    /**
     * Lets outside code request an event with statusRefreshKey as its reason, batched like any
     * other reason.
     */
    public fun refreshStatus()
    {
        scheduleRefresh( statusRefreshKey )
    }



    /**
     * 触发重新获取数据规则
     *
     * 500毫秒内的多次变化合并为一次通知
     * @param reason  触发原因
     * */
    public fun scheduleRefresh(reason: String) {
        // Each call pushes the post back another 500 ms. Calls with reasons A, B, A at 0, 200 and
        // 400 ms give one event at 900 ms carrying A and B. Calls that keep coming less than 500
        // ms apart keep postponing it.
        pendingActions.add(reason)
        mainHandler.removeCallbacks(refreshRunnable)
        mainHandler.postDelayed(refreshRunnable, 500)
    }


    companion object {
        @JvmField
        val  timeChangeAction: String  =  StringCipher.decrypt("")

        @JvmField
        val  batteryChangeAction: String = StringCipher.decrypt("")

        @JvmField
        val   wifiStateAction: String   = StringCipher.decrypt("")
        @JvmField
        val   bluetoothStateAction: String  = StringCipher.decrypt("")
        @JvmField
        val settingChangeKey: String  = StringCipher.decrypt("")
        @JvmField
        val refreshSource: String = StringCipher.decrypt("")
        @JvmField
        val telephonyAction: String = StringCipher.decrypt("")

        @JvmField
        val  phoneStateKey: String  = StringCipher.decrypt("")
        @JvmField
        val  statusRefreshKey: String = StringCipher.decrypt("")


    }
}
