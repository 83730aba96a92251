/*
 * Stores the desktop island's settings in SPUtils preferences and drives its floating views from
 * one singleton. initIsland or enableFromActivity calls startServices, which binds
 * DesktopIslandServices, registers a broadcast receiver and starts a ten-second refresh timer. The
 * receiver and the timer then switch between the date and charge panels and refresh the text shown
 * on them. Shared state lives here: weak references to the context, binder and background view,
 * plus screen and power flags that the receiver updates. Every view update goes through
 * islandViewRef, so rendering does nothing until createBackgroundView has run.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.BatteryManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.enum_class.DesktopIslandType
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import unnamed.IslandPetResolver
import unnamed.StringCipher
import unnamed.StringUtils2

object DesktopIslandManager {
    /**
     * Each key is computed once, when the object is first used, and every setter and getter below
     * reads or writes under exactly one of them.
     */
    private val beanKey = StringCipher.decrypt("")
    private val legacyKey = StringCipher.decrypt("")
    private val islandEnabledKey = StringCipher.decrypt("")
    private val dateEnabledKey = StringCipher.decrypt("")

    private val tipEnabledKey = StringCipher.decrypt("")

    private val chargeEnabledKey = StringCipher.decrypt("")

    private val scaleYKey = StringCipher.decrypt("")
    private val scaleXKey = StringCipher.decrypt("")
    private val alphaKey = StringCipher.decrypt("")
    private val layoutTypeKey = StringCipher.decrypt("")
    private val cityKey = StringCipher.decrypt("")
    /**
     * A pet's unlock flag is stored under this prefix followed by its petId, so two pets with the
     * same petId share one flag.
     */
    private val petUnlockKeyPrefix = StringCipher.decrypt("")

    private val exemptPackage = StringCipher.decrypt("")

    /**
     * Held weakly so the singleton does not keep the Application alive, which means get() can
     * return null.
     */
    private var contextRef: WeakReference<Context?>? = null
    fun getContext(): WeakReference<Context?>? = contextRef

    fun setContext(reference: WeakReference<Context?>?) {
        contextRef = reference
    }

    /**
     * Set only once onServiceConnected runs, which happens after the bind completes
     * asynchronously, so binder calls made before that do nothing.
     */
    private var binderRef: WeakReference<DesktopIslandServices.DesktopIslandBinder?>? = null

    fun getBinderRef(): WeakReference<DesktopIslandServices.DesktopIslandBinder?>? = binderRef

    fun setBinderRef(reference: WeakReference<DesktopIslandServices.DesktopIslandBinder?>?) {
        binderRef = reference
    }

    /**
     * Points at the view built by createBackgroundView, not the one from createIslandView, and
     * every render and update method reads through it.
     */
    private var islandViewRef: WeakReference<ViewGroup?>? = null

    private var refreshTimer: Timer? = null

    fun getTimer(): Timer? = refreshTimer

    fun setTimer(timer: Timer?) {
        refreshTimer = timer
    }

    /**
     * Kept so that a repeated startServices can unregister the previous receiver before it
     * registers a new one.
     */
    private var batteryReceiver: BroadcastReceiver? = null

    fun getBatteryReceiver(): BroadcastReceiver? = batteryReceiver

    fun setBatteryReceiver(receiver: BroadcastReceiver?) {
        batteryReceiver = receiver
    }

    /**
     * screenOn and powerConnected both start false and are not persisted, so they reset whenever
     * the process restarts and change only through their setters.
     */
    private var screenOn: Boolean = false

    fun isScreenOn(): Boolean = screenOn

    fun setScreenOn(on: Boolean) {
        screenOn = on
    }

    private var powerConnected: Boolean = false

    fun isPowerConnected(): Boolean = powerConnected

    fun setPowerConnected(connected: Boolean) {
        powerConnected = connected
    }

    /**
     * Read by renderIslandType, where CHARGE shows the charge panel and every other value shows
     * the date panel.
     */
    var islandType: DesktopIslandType = DesktopIslandType.DATE

    private var serviceConnection: ServiceConnection = object : ServiceConnection {

            override fun onServiceConnected(name: ComponentName, service: IBinder) {

                Tag.log(StringCipher.decrypt(""))
                // The cast throws if the bound service hands back a binder of any other type.
                setBinderRef(WeakReference(service as DesktopIslandServices.DesktopIslandBinder))

            }
            override fun onServiceDisconnected(name: ComponentName) {
                Tag.log(StringCipher.decrypt(""))

            }
        }

    /**
     * Services start only when the saved enabled flag is true, and that flag defaults to false, so
     * nothing runs here until enableIsland has been called at some point.
     */
    fun initIsland(application: Application) {
        contextRef = WeakReference(application)
        if (isIslandEnabled()) {
            startServices(application)
        }
    }

    /**
     * Binds first, then registers the receiver, then starts the timer; calling it again replaces
     * both the receiver and the timer instead of adding a second one.
     */
    fun startServices(application: Application) {
        bindDesktopService(application)
        initBatteryListener(application)
        initTimer()
    }

    /**
     * Returns null when nothing has been stored or the stored string is empty; otherwise it parses
     * the JSON that saveIslandBean wrote.
     */
    fun getIslandBean(): DesktopIsLandBean? {
        val content = SPUtils.getInstance().getString(beanKey)
        val bean = if (TextUtils.isEmpty(content)) {
            null
        } else {
           GsonUtils.fromJson(content, DesktopIsLandBean::class.java)
        }
        return bean
    }

    fun saveIslandBean(bean: DesktopIsLandBean) {
        SPUtils.getInstance().put(beanKey, GsonUtils.toJson(bean))
    }

    fun enableIsland() {
        SPUtils.getInstance().put(islandEnabledKey, true)
    }

    fun disableIsland() {
        SPUtils.getInstance().put(islandEnabledKey, false)
    }

    fun enableDate() {
        SPUtils.getInstance().put(dateEnabledKey, true)
    }

    fun disableDate() {
        SPUtils.getInstance().put(dateEnabledKey, false)
    }

    /**
     * The date, charge and tip flags default to true when they have never been set, unlike the
     * island flag, which defaults to false.
     */
    fun isDateEnabled(): Boolean =
        SPUtils.getInstance().getBoolean(dateEnabledKey, true)

    fun enableCharge() {
        SPUtils.getInstance().put(chargeEnabledKey, true)
    }

    fun disableCharge() {
        SPUtils.getInstance().put(chargeEnabledKey, false)
    }

    fun isChargeEnabled(): Boolean =
        SPUtils.getInstance().getBoolean(chargeEnabledKey, true)

    fun enableTip() {
        SPUtils.getInstance().put(tipEnabledKey, true)
    }

    fun disableTip() {
        SPUtils.getInstance().put(tipEnabledKey, false)
    }

    fun isTipEnabled(): Boolean =
        SPUtils.getInstance().getBoolean(tipEnabledKey, true)

    fun isIslandEnabled(): Boolean =
        SPUtils.getInstance().getBoolean(islandEnabledKey, false)

    fun setCity(city: String){
        SPUtils.getInstance().put(cityKey, city)
    }

    fun getCity(): String = SPUtils.getInstance().getString(cityKey, "")

    fun setLayoutType(type : Int) = SPUtils.getInstance().put(layoutTypeKey, type)

    /**
     * Layout type falls back to 1 when it has never been saved.
     */
    fun getLayoutType(): Int = SPUtils.getInstance().getInt(layoutTypeKey, 1)

    fun setScaleY2(scaleY : Float){
        SPUtils.getInstance().put(scaleYKey, scaleY)
    }

    /**
     * Scale X, scale Y and alpha each fall back to 0.5; createBackgroundView sizes the view from
     * the saved bean's scale, not from these values.
     */
    fun getScaleY(): Float{
        return SPUtils.getInstance().getFloat(
            scaleYKey,
            0.5f
        )
    }

    fun setScaleX2(scaleX : Float){
        SPUtils.getInstance().put(scaleXKey, scaleX)
    }

    fun getScaleX(): Float{
        return SPUtils.getInstance().getFloat(
            scaleXKey,
            0.5f
        )
    }

    fun setAlpha(alpha : Float){
        SPUtils.getInstance().put(alphaKey, alpha)
    }


    fun getAlpha(): Float{
        return SPUtils.getInstance().getFloat(
            alphaKey,
            0.5f
        )
    }

    fun unlockPet(petEnum: IslandPetEnum) {
        SPUtils.getInstance().put(petUnlockKeyPrefix + petEnum.petId, true)
    }

    /**
     * IslandPetEnum.Null counts as unlocked without reading any preference, while every other pet
     * needs unlockPet to have run first.
     */
    fun isPetUnlocked(petEnum: IslandPetEnum): Boolean {
        return if (petEnum == IslandPetEnum.Null) {
            true
        } else {
            SPUtils.getInstance().getBoolean(petUnlockKeyPrefix + petEnum.petId, false)
        }
    }


    private fun bindDesktopService(application: Application) {
        val intent = Intent(application, DesktopIslandServices::class.java)
        // BIND_AUTO_CREATE creates the service if it is not already running.
        application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun initBatteryListener(application: Application) {
        // Unregistering the old receiver first prevents two receivers from handling every
        // broadcast after a second startServices.
        batteryReceiver?.let {
            application.unregisterReceiver(it)
        }
        // Any registered action that matches no branch in onReceive below is simply ignored.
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
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The receiver stays registered after disableIsland, so this check is what makes
                // it ignore every broadcast while the island is off.
                if (!isIslandEnabled()) {
                    return
                }
                val action = intent?.action ?: return
                // Each branch compares against a decrypted string, checked top to bottom, and only
                // the first match runs.
                when (action) {
                    StringCipher.decrypt("") -> {
                        // Clears the power flag and returns to the date panel, whatever the screen
                        // state is.
                        setPowerConnected(false)
                        switchIslandType(DesktopIslandType.DATE)
                    }
                    StringCipher.decrypt("") -> {
                        // The charge panel appears only if the screen is off at that moment;
                        // plugging in with the screen on sets the flag but keeps the date panel.
                        setPowerConnected(true)
                        if (!isScreenOn()) {
                            switchIslandType(DesktopIslandType.CHARGE)
                        }
                    }
                    StringCipher.decrypt("") -> {
                        // Marks the screen as on and calls resumeService.
                        setScreenOn(true)
                        Tag.log(StringCipher.decrypt(""))
                        resumeService()
                    }
                    StringCipher.decrypt("") -> {
                        setScreenOn(false)
                        Tag.log(StringCipher.decrypt(""))
                    }
                    StringCipher.decrypt("") -> {
                        Tag.log(StringCipher.decrypt(""))
                        // pauseService runs only when both conditions hold, for example power
                        // connected and screen off.
                        if (isPowerConnected() && !isScreenOn()) {
                            pauseService()
                        }
                    }
                }
            }
        }
        // Stored before registration so that the next initBatteryListener call can unregister it.
        batteryReceiver = receiver
        application.registerReceiver(receiver, filter)
    }

    /**
     * CHARGE is refused while charging is disabled, leaving islandType unchanged; any other type
     * is always applied and rendered.
     */
    fun switchIslandType(type: DesktopIslandType) {
        if (type == DesktopIslandType.CHARGE && !isChargeEnabled()) {
            return
        }
        islandType = type
        renderIslandType()
    }

    /**
     * Does nothing when no binder has connected yet or its reference has been cleared.
     */
    fun resumeService() {
        binderRef?.get()?.hideIsland()
    }

    fun pauseService() {
        binderRef?.get()?.showIsland()
    }

    /**
     * The enabled flag is saved before the services start, so a later initIsland on the next
     * launch starts them as well.
     */
    fun enableFromActivity(activity: Activity) {
        enableIsland()
        val application = activity.application
        startServices(application)
    }

    /**
     * Only this view gets the click handler, and it is not stored in islandViewRef, so render and
     * update calls never touch it. It is inflated with no parent, so the layout params of its XML
     * root are not applied.
     */
    fun createIslandView(context: Context): ViewGroup {
        val islandContainer = LayoutInflater.from(context)
            .inflate(com.dalritro.pipi.wallpaper.R.layout.layout_desktop_island_for_float, null) as ViewGroup
        islandContainer.findViewById<ViewGroup>(com.dalritro.pipi.wallpaper.R.id.islandType)?.setOnClickListener {
            onIslandClicked(context, it)
        }
        return islandContainer
    }

    fun createBackgroundView(context: Context): ViewGroup {
        val islandContainer = LayoutInflater.from(context)
            .inflate(com.dalritro.pipi.wallpaper.R.layout.layout_desktop_island_for_float_background, null) as ViewGroup
        // The reference must be set before the three calls below, because each of them looks the
        // view up through islandViewRef.
        islandViewRef = WeakReference(islandContainer)
        // Rendering immediately fills in the panel, pet, date and battery, so the first frame does
        // not wait ten seconds for the timer.
        renderIslandType()
        updatePetView()
        updateDateAndBattery()
        // A saved bean applies its single scale value to both axes and also sets the position;
        // with no bean, the layout's own values stay in place.
        getIslandBean()?.let { bean ->
            islandContainer.findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.desktopIslandRootView).run {
                scaleX = bean.scale
                scaleY = bean.scale
                x = bean.x
                y = bean.y
            }
        }
        Tag.log(StringCipher.decrypt(""))
        return islandContainer
    }

    private fun onIslandClicked(context: Context, @Suppress("UNUSED_PARAMETER") anchorView: View) {
        // The click opens the island activity in a new task and passes it the stored city.
        DesktopIslandMainActivity.startWithNewTask(context, getCity())
    }

    private fun initTimer() {

        // Cancelling the previous timer keeps a repeated startServices from leaving two timers
        // running.
        refreshTimer?.cancel()
        refreshTimer = Timer()
        // The first run comes after 10 seconds and then repeats every 10 seconds on the Timer
        // thread, while the view work is posted to the main thread.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                Handler(Looper.getMainLooper()).post { updateDateAndBattery() }
            }
        }, 10_000, 10_000)
    }

    private fun renderIslandType() {
        when (islandType) {
            DesktopIslandType.CHARGE -> showChargeView()
            else -> showDateView()
        }
    }

    /**
     * INVISIBLE keeps the hidden panel's space in the layout, so switching panels does not move
     * the other views.
     */
    private fun showDateView() {
        islandViewRef?.get()?.findViewById<ViewGroup>(R.id.islandTypeDate)?.visibility = View.VISIBLE
        islandViewRef?.get()?.findViewById<ViewGroup>(R.id.islandTypeCharge)?.visibility = View.INVISIBLE
    }

    private fun showChargeView() {
        islandViewRef?.get()?.findViewById<ViewGroup>(R.id.islandTypeCharge)?.visibility = View.VISIBLE
        islandViewRef?.get()?.findViewById<ViewGroup>(R.id.islandTypeDate)?.visibility = View.INVISIBLE
    }

    private fun updatePetView() {
        islandView?.run {
            // The pet is chosen from the stored city; a Null result hides the Lottie view, and any
            // other pet loads its images and animation and starts playing.
            val resolvedPet = IslandPetResolver.resolve(getCity())
            if (resolvedPet == IslandPetEnum.Null) {
                findViewById<LottieAnimationView>(com.dalritro.pipi.wallpaper.R.id.islandPetLottie).run {
                    visibility = View.INVISIBLE
                }
            } else {
                findViewById<LottieAnimationView>(com.dalritro.pipi.wallpaper.R.id.islandPetLottie).run {
                    visibility = View.VISIBLE
                    setImageAssetsFolder(resolvedPet.lottieImageAssets)
                    setAnimation(resolvedPet.lottieFileName)
                    playAnimation()
                }
            }
        }
    }

    private fun updateDateAndBattery() {
        islandView?.run {
            val date = Date()
            // The formatter is rebuilt on every call with Locale.CHINA, and the lunar date is
            // appended after a space.
            val format = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA)
            val dateString = format.format(date)
            val lunar = MyAppWidgetHelper.getLunarDate()
            val dateText = "$dateString $lunar"
            findViewById<View>(com.dalritro.pipi.wallpaper.R.id.islandTypeDate)
                .findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDate).run {
                text = dateText
            }

            // The battery level is read through ChargeManager's context; if that context or the
            // service is missing, the level falls back to 50, so the view shows "50%" with the
            // progress at 50.
            val batteryManager = ChargeManager.getContext()?.get()?.getSystemService(StringCipher.decrypt("")) as BatteryManager?
            val battery = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 50
            findViewById<View>(com.dalritro.pipi.wallpaper.R.id.islandTypeCharge)
                .findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.progressText).run {
                text = "$battery%"
            }
            findViewById<View>(com.dalritro.pipi.wallpaper.R.id.islandTypeCharge)
                .findViewById<ProgressBar>(com.dalritro.pipi.wallpaper.R.id.chargeProgress).run {
                progress = battery
            }
        }
    }

    /**
     * Each read goes through the weak reference, so it returns null once the background view has
     * been collected or before it was ever created.
     */
    private val islandView: ViewGroup?
        get() = islandViewRef?.get()

    // Switches the island service state according to the foreground package.
    fun handleForegroundApp(packageName: String) {
        // When the island is enabled, a package name containing any of the four substrings calls
        // pauseService, any other package except exemptPackage calls resumeService, and
        // exemptPackage itself changes nothing; when disabled, nothing happens.
        if (isIslandEnabled()) {
            when {
                StringUtils2.contains(packageName, StringCipher.decrypt("")) ||
                        StringUtils2.contains(packageName, StringCipher.decrypt("")) ||
                        StringUtils2.contains(packageName, StringCipher.decrypt("")) ||
                        StringUtils2.contains(packageName, StringCipher.decrypt("")) -> pauseService()

                packageName != exemptPackage -> resumeService()
            }
        }
    }
}
