package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.ActivityTracker
import unnamed.AdLifecycleTracker
import unnamed.AdLogger
import unnamed.AdPolicyRegistrar
import unnamed.AppBuildConfig2
import unnamed.AppInfoHelper
import unnamed.AppPrefs
import unnamed.CalendarData
import unnamed.ChargeStorage
import unnamed.FeatureFlags
import unnamed.HttpConfigBuilder
import unnamed.LaunchHelper
import unnamed.NetworkHeaderProvider
import unnamed.PetManager
import unnamed.PushManager
import unnamed.ReadyEvent
import unnamed.RefreshFooterView
import unnamed.RefreshHeaderView
import unnamed.SensorsAnalyticsInitializer
import unnamed.StringCipher

class MainApplication : Application() {

    companion object VersionInfo {
        lateinit var instance: MainApplication

        var appInstance: MainApplication? = null
    }

    private fun initApp() {
        val processName = AppInfoHelper.getCurrentProcessName(this)
        // 只在主进程中初始化
        if (processName != packageName) {
            return
        }

        ChargeStorage.init(this)
        initHttpConfig()                         // HTTP 配置
        NetConfigHelper.init(this)            // 网络配置
        FeatureFlags.init()
        SensorsAnalyticsInitializer.initialize(this)
        MainActivityAdManage.isAdEnabled()
        PushManager.disablePush(this)
        LaunchHelper.init()
        appInstance = this

        registerActivityLifecycleCallbacks(AdLifecycleTracker)

        initNetworkHeaders()       // 网络请求自定义 Header
        DownloadHelper.init(this)         // 下载辅助工具初始化

        ChargeManager.init(this)
        AppPrefs.init(this)
        TextLockManager.startLockService(this)
        ActivityTracker.init(this)

        PetManager.init(this)
        DesktopIslandManager.initIsland(this)

        initAdPolicy()
        initARouter()           // ARouter 初始化
        if (FeatureFlags.isWidgetEnabled()) {
            NewAppWidgetManager.initial(this.applicationContext)  // 桌面小部件初始化
        }
        setupRefreshLayout()                     // SmartRefreshLayout 默认配置
    }

    private fun initAdPolicy() {
        if (AppBuildConfig2.isDebug()) {
            AdPolicyRegistrar.register(object : AdPolicyRegistrar.VersionInfo {
                override fun isAdsEnabled(): Boolean = FeatureFlags.isAdsEnabled()
                override fun isWidgetEnabled(): Boolean = FeatureFlags.isWidgetEnabled()
            })
        }
    }

    private fun initNetworkHeaders() {
        NetworkHeaderProvider.setProvider(object : NetworkHeaderProvider.VersionInfo {
            override fun getHeaders(): JSONObject? {
                if (!FeatureFlags.isWidgetEnabled()) {
                    return null
                }
                return AppManager.buildReportJson()
            }
        })
    }

    private fun initARouter() {
        // 调试包开启 ARouter 日志与调试模式
        if (AppBuildConfig2.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()

            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }

    private fun setupRefreshLayout() {
        // Refresh header: Pull down to open refresh header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: ReadyEvent ->
            createRefreshHeader(this, context, layout)
        }
        // Refresh footer: Pull up to expand loading more
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: ReadyEvent ->
            createRefreshFooter(this, context, layout)
        }
    }

    // 设置顶部刷新风格
    private fun createRefreshHeader(
        application: MainApplication,
        context: Context,
        layout: ReadyEvent
    ): RefreshHeaderView {
        return MaterialHeader(application)
    }

    // 设置底部加载风格
    private fun createRefreshFooter(
        application: MainApplication,
        context: Context,
        layout: ReadyEvent
    ): RefreshFooterView {
        return ClassicsFooter(application)
    }

    private fun initHttpConfig() {
        var hyConfig: HttpConfigBuilder = HttpConfigBuilder.VersionInfo()
            .setPlatform(1)
            .setBaseUrl(StringCipher.decrypt(""))
            .setAppId("")
            .setAppKey(StringCipher.decrypt(""))
            .setChannel("")
            .build()
        AppBuildConfig2.init(instance, hyConfig)
    }

    private fun configurePush() {
        CalendarData.setEnabled(false)
        CalendarData.setLunarMonth(MainActivity::class.java.canonicalName ?: StringCipher.decrypt(""))
        CalendarData.setWeekText(StringCipher.decrypt(""))
        CalendarData.setYear(203)
        CalendarData.setLunarDate(StringCipher.decrypt(""))
        CalendarData.setAlmanacGood(StringCipher.decrypt(""))
        CalendarData.setZodiac(StringCipher.decrypt(""))
        CalendarData.setSolarTerm("")
        CalendarData.setShichen("")
        CalendarData.setYearName("")
        CalendarData.setHour("")
        CalendarData.setMonth("")
        CalendarData.setSecond("")
        CalendarData.setDay(StringCipher.decrypt(""))
        CalendarData.setGanzhi(StringCipher.decrypt(""))
        CalendarData.setLunarYear("")
        CalendarData.setMinute(StringCipher.decrypt(""))
        CalendarData.setDayOfWeek("")
        CalendarData.setConstellation(StringCipher.decrypt(""))
        CalendarData.setFestival(StringCipher.decrypt(""))
        CalendarData.setWeekOfYear(StringCipher.decrypt(""))
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        configurePush()
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringCipher.decrypt("") + System.currentTimeMillis())
        if (AppBuildConfig2.isDebug()) {
            AdLogger.setDebug(true)
        }
        instance = this
        initApp()
    }
}
