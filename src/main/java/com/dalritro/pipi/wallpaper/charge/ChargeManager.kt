/*
 * Holds the charge-animation state for the whole app: persisted flags and content, weak references
 * to the Application and the service binder, and the current animation player. init must run
 * first, because it loads the enabled flag and type, registers the battery receiver and stores the
 * context that later binding needs. The receiver then drives this object, and show or dismiss
 * requests go through the binder obtained from ChargeAnimServices. createAnimView supplies the
 * player that receives progress, volume, pause and release calls, and release tears everything
 * down.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.lang.ref.WeakReference
import unnamed.ChargeAnimPlayer
import unnamed.ChargeAnimState
import unnamed.ChargeConfig
import unnamed.ChargeStorage
import unnamed.ChargeVideoStyle
import unnamed.LottieAnimPlayer
import unnamed.StringCipher

object ChargeManager {

    /**
     * Set by the receiver's branch that shows the animation and cleared by stopCharge. While
     * false, show and percent updates from the receiver are ignored.
     */
    private var active: Boolean = false
    private var wallpaper: WallPaperBean? = null
    private var listener: ChargeListener? = null
    private var batteryReceiver: BroadcastReceiver? = null
    private var contextRef: WeakReference<Application>? = null
    private var binderRef: WeakReference<ChargeAnimServices.ChargeBinder>? = null
    private var player: ChargeAnimPlayer? = null
    /**
     * Only kept in memory. While true, the receiver does not call showAnim.
     */
    private var chargingFlag = false
    private val wallpaperKey = StringCipher.decrypt("")
    private val chargeEnabledKey = StringCipher.decrypt("")
    private val animEnabledKey = StringCipher.decrypt("")
    private val animTypeKey = StringCipher.decrypt("")
    private val animBeanKey = StringCipher.decrypt("")
    private val configKey = StringCipher.decrypt("")
    private val animState = ChargeAnimState()

    /**
     * The binder is held weakly. After a disconnect, getBinder returns null, so showAnim and
     * notifyListener do nothing until a new connection arrives.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(StringCipher.decrypt(""))
            val binder = service as ChargeAnimServices.ChargeBinder
            binderRef = WeakReference(binder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            binderRef?.clear()
            Tag.log(StringCipher.decrypt(""))
        }
    }

    val isCharging get() = chargingFlag
    val animType get() = animState.type
    val isAnimEnabled get() = animState.enabled
    val isActive get() = active

    fun init(app: Application) {
        contextRef = WeakReference(app)
        animState.apply {
            enabled = SPUtils.getInstance().getBoolean(animEnabledKey, false)
            val typeCode = ChargeStorage.getInt(animTypeKey)
            // Any stored code other than VIDEO's, including a missing value, selects LOTTIE.
            type = if (typeCode == ChargeAnimType.VIDEO.code) ChargeAnimType.VIDEO else ChargeAnimType.LOTTIE
        }
        setupBatteryListener(app)
        // Binds only when the animation is enabled and content exists for the current type: a
        // wallpaper for VIDEO, a bean for LOTTIE.
        if (isAnimEnabled && (if (animType == ChargeAnimType.VIDEO) loadWallpaper() != null else loadAnimBean() != null)) {
            bindChargeService(app)
        }
    }

    private fun setupBatteryListener(app: Application) {
        registerBatteryReceiver(app)
    }

    private fun bindChargeService(app: Application) {
        app.bindService(Intent(app, ChargeAnimServices::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Persists the type, caches and stores the wallpaper as JSON, enables the animation, then
     * binds the service if no binder reference exists yet.
     */
    fun saveWallpaper(w: WallPaperBean) {
        switchAnimType(ChargeAnimType.VIDEO)
        wallpaper = w
        SPUtils.getInstance().put(wallpaperKey, GsonUtils.toJson(w))
        setAnimEnabled(true)
        ensureServiceBound()
    }

    fun applyLottieAnim(bean: ChargeAnimBean) {
        switchAnimType(ChargeAnimType.LOTTIE)
        ChargeStorage.putBean(animBeanKey, bean)
        setAnimEnabled(true)
        ensureServiceBound()
    }

    private fun switchAnimType(newType: ChargeAnimType) {
        animState.type = newType
        ChargeStorage.putInt(animTypeKey, newType.code)
    }

    /**
     * Reads the stored JSON lazily, once. A parse failure leaves the result null, and once a value
     * is cached, later calls return it without rereading storage.
     */
    fun loadWallpaper(): WallPaperBean? {
        if (wallpaper == null) {
            val json = SPUtils.getInstance().getString(wallpaperKey)
            if (!TextUtils.isEmpty(json)) {
                try {
                    wallpaper = GsonUtils.fromJson(json, WallPaperBean::class.java)
                } catch (_: Exception) {
                }
            }
        }
        return wallpaper
    }

    fun loadAnimBean(): ChargeAnimBean? = ChargeStorage.getBean(animBeanKey, ChargeAnimBean::class.java)

    fun saveConfig(cfg: ChargeConfig) {
        SPUtils.getInstance().put(configKey, GsonUtils.toJson(cfg))
    }

    /**
     * An empty stored value yields a default ChargeConfig. Parse errors are not caught here,
     * unlike in loadWallpaper.
     */
    fun loadConfig(): ChargeConfig {
        val json = SPUtils.getInstance().getString(configKey)
        return if (TextUtils.isEmpty(json)) ChargeConfig() else GsonUtils.fromJson(json, ChargeConfig::class.java)
    }

    fun setAnimEnabled(enabled: Boolean) {
        animState.enabled = enabled
        SPUtils.getInstance().put(animEnabledKey, enabled)
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setWallpaper(w: WallPaperBean?) {
        wallpaper = w
    }

    fun setChargingFlag(value: Boolean) {
        chargingFlag = value
    }

    fun getWallpaper(): WallPaperBean? = wallpaper

    fun setListener(l: ChargeListener?) {
        listener = l
    }

    fun getListener(): ChargeListener? = listener

    fun getContext(): WeakReference<Application>? = contextRef

    fun setContextRef(ref: WeakReference<Application>?) {
        contextRef = ref
    }

    fun getBatteryReceiver(): BroadcastReceiver? = batteryReceiver

    fun setBatteryReceiver(receiver: BroadcastReceiver?) {
        batteryReceiver = receiver
    }

    /**
     * The listener field is not used here: this only asks the binder to dismiss, and it does
     * nothing when unbound.
     */
    fun notifyListener() {
        getBinder()?.dismiss()
    }

    /**
     * Volume changes only when the current player is a ChargeVideoStyle, but the flag is persisted
     * in every case.
     */
    fun enableCharge() {
        (player as? ChargeVideoStyle)?.setVolume(1f)
        SPUtils.getInstance().put(chargeEnabledKey, true)
    }

    fun disableCharge() {
        (player as? ChargeVideoStyle)?.setVolume(0f)
        SPUtils.getInstance().put(chargeEnabledKey, false)
    }

    fun enable() = enableCharge()

    fun disable() = disableCharge()

    fun setChargeAnim(bean: ChargeAnimBean) = applyLottieAnim(bean)

    fun isStoredEnabled(): Boolean = SPUtils.getInstance().getBoolean(chargeEnabledKey, false)

    fun getBinderRef(): WeakReference<ChargeAnimServices.ChargeBinder>? = binderRef

    fun setBinderRef(ref: WeakReference<ChargeAnimServices.ChargeBinder>?) {
        binderRef = ref
    }

    /**
     * The receiver is unregistered and the service unbound before contextRef is cleared, since
     * both need the Application. Failures in either step are ignored. Afterwards
     * ensureServiceBound and readBatteryLevel have no context until init runs again.
     */
    fun release() {
        batteryReceiver?.let {
            contextRef?.get()?.let { app ->
                try {
                    app.unregisterReceiver(it)
                } catch (_: Exception) {
                }
            }
        }
        batteryReceiver = null
        try {
            contextRef?.get()?.unbindService(serviceConnection)
        } catch (_: Exception) {
        }
        player?.release()
        player = null
        binderRef?.clear()
        binderRef = null
        contextRef?.clear()
        contextRef = null
        listener = null
    }

    /**
     * The new player replaces the field and becomes the target of updateProgress, the volume calls
     * and stopCharge.
     */
    fun createAnimView(ctx: Context, type: ChargeAnimType): ViewGroup? {
        player = createAnimPlayer(type)
        return player?.createView(ctx)
    }

    fun updateBatteryPercent(percent: Int) = updateProgress(percent)

    /**
     * Binds only when a live context exists and binderRef is null. A reference that is still set
     * but cleared does not trigger a rebind.
     */
    private fun ensureServiceBound() {
        contextRef?.get()
            ?.let { app ->
                if (getBinderRef() == null) bindChargeService(app)
            }
    }

    fun showAnim() {
        getBinder()?.show()
    }

    private fun getBinder(): ChargeAnimServices.ChargeBinder? = binderRef?.get()

    private fun createAnimPlayer(type: ChargeAnimType): ChargeAnimPlayer = when (type) {
        ChargeAnimType.VIDEO -> ChargeVideoStyle()
        ChargeAnimType.LOTTIE -> LottieAnimPlayer()
    }

    private fun registerBatteryReceiver(app: Application) {
        // Removing the earlier receiver first keeps repeated init calls from leaving two
        // registered receivers.
        batteryReceiver?.let { app.unregisterReceiver(it) }
        val filter = IntentFilter().apply {
            addAction(StringCipher.decrypt(""))
            addAction(StringCipher.decrypt(""))
            addAction(StringCipher.decrypt(""))
            addAction(StringCipher.decrypt(""))
            addAction(StringCipher.decrypt(""))
            addAction(StringCipher.decrypt(""))
            addAction(StringCipher.decrypt(""))
            addAction(StringCipher.decrypt(""))
        }
        val r = ChargeBatteryReceiver()
        batteryReceiver = r
        app.registerReceiver(r, filter)
    }

    private fun updateProgress(percent: Int) {
        player?.updateTimeAndCharge(percent)
    }

    /**
     * Pauses, dismisses through the binder, then releases and drops the player, so later percent
     * updates are no-ops until createAnimView runs again.
     */
    fun stopCharge() {
        active = false
        player?.pause()
        notifyListener()
        player?.release()
        player = null
    }

    // Falls back to 50 when no battery service is available.
    fun readBatteryLevel(): Int = (contextRef?.get()?.getSystemService(StringCipher.decrypt("")) as BatteryManager?)
        ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 50

    /**
     * Stored through setListener and cleared by release.
     */
    abstract class ChargeListener {
        abstract fun onStateChanged()
    }
}
