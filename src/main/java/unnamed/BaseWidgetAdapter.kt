/*
 * Provides the shared lifecycle for home-screen widget adapters and a factory that picks a
 * concrete adapter from a widget code. A caller builds an adapter through
 * AdapterFactory.createAdapter, then calls init to register it with the default EventBus and run
 * onStart. After that, each refresh goes through update and each broadcast through dispatchIntent,
 * which hand off to the subclass hooks onUpdate and onReceive. Subclasses render by filling views
 * from createRemoteViews and handing them to pushRemoteViews, which replaces what the host shows
 * for widgetId. The mutable widgetInfo field is shared state: update overwrites it before onUpdate
 * runs, and createPendingIntent reads it when building the detail intent; release undoes the
 * EventBus registration and then runs onRelease.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CalendarRegularAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockKulomiAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockSimpleAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockVitalityAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFerrisWheelAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFlyingSpacemanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityRecordAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DesktopAudioAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DialViewAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.PictureShakeAvatarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartBarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartGridAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.WoodenFishAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelAstronautAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelSmartAdapter
import org.greenrobot.eventbus.EventBus

/**
 * 桌面小组件适配器基类
 *
 * @param widgetId 组件ID
 * @param eventBusEnabled 是否开启EventBus监听
 * @property widgetInfo 组件信息
 *
 */
abstract class BaseWidgetAdapter(
    val widgetId: Int,
    var widgetInfo: WidgetInfo,
    val eventBusEnabled: Boolean = true
) {

    /**
     * 更新组件
     *
     * @param context 上下文
     * @param appWidgetManager 小组件管理器
     * @param updateParams 更新参数
     * @param info 组件信息
     */
    fun update(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        info: WidgetInfo
    ) {
        // Stored before the hook runs so that anything onUpdate calls that reads widgetInfo, such
        // as createPendingIntent, already sees the new info; the same object is also passed to
        // onUpdate as info.
        widgetInfo = info
        onUpdate(context, appWidgetManager, updateParams, info)
    }

    /**
     * 初始化
     */
    fun init() {
        // Registration comes before onStart so subscriber methods can receive events posted from
        // onStart. With greenrobot EventBus, register throws if neither the class nor its
        // superclasses declares a @Subscribe method, or if the object is already registered. A
        // subclass that keeps eventBusEnabled true therefore needs at least one subscriber method,
        // and init should run once per instance.
        if (eventBusEnabled) {
            EventBus.getDefault().register(this)
        }
        onStart()
    }

    /**
     * 创建 PendingIntent
     */
    fun createPendingIntent(context: Context, id: Int): PendingIntent {
        // The request code is id plus 1000, for example id 7 gives 1007, so each widget id gets
        // its own PendingIntent slot. With FLAG_UPDATE_CURRENT, a later call for the same id
        // reuses that slot and replaces its extras with the intent built from the current
        // widgetInfo. The id argument feeds both the request code and the detail intent and is
        // independent of the widgetId field.
        return PendingIntent.getActivity(
            context,
            id + 1000, // 稍微偏移一下请求码
            WidgetDetailAct.createIntent(context, id, widgetInfo),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 分发广播意图到子类处理
     */
    fun dispatchIntent(context: Context, intent: Intent) {
        // Pass-through so callers outside the class reach the subclass's onReceive; the base
        // onReceive ignores every intent.
        onReceive(context, intent)
    }

    /**
     * 推送更新
     */
    fun pushRemoteViews(context: Context, views: RemoteViews) {
        // Fetches the manager from the context rather than reusing one handed to update, and
        // targets the widgetId this adapter was built with. updateAppWidget replaces the whole
        // view tree for that id, so the views passed in must describe the full layout, not just
        // the parts that changed.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    /**
     * 创建RemoteViews
     */
    fun createRemoteViews(context: Context, layoutId: Int): RemoteViews {
        // Inflated from this app's own package, so layoutId must be a layout resource of this app.
        return RemoteViews(context.packageName, layoutId)
    }

    ///------ lifecycle ------///
    /**
     * 初始化时调用
     */
    open fun onStart() {}

    /**
     * 释放时调用
     */
    open fun onRelease() {}

    /**
     * 当组件更新时调用
     *
     * @param context 上下文
     * @param appWidgetManager 小组件管理器
     * @param updateParams 更新参数
     * @param info 组件信息
     */
    abstract fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        info: WidgetInfo
    )

    /**
     * 接收广播意图
     */
    open fun onReceive(context: Context, intent: Intent) {}

    /**
     * 释放
     */
    fun release() {
        // The isRegistered check lets release run after a skipped or failed init, or a second
        // time, without unregistering an object that is not registered. onRelease still runs on
        // every call, so subclass cleanup can see repeated calls.
        if (eventBusEnabled && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        onRelease()
    }

    /**
     * 小组件工厂类
     */
    object AdapterFactory {
        /**
         * 创建小组件
         */
        fun createAdapter(
            context: Context,
            updateParams: WidgetUpdateParams,
            info: WidgetInfo
        ): BaseWidgetAdapter {
            // Kotlin checks the branches top to bottom and takes the first value equal to the
            // widget code, so a code listed in two branches goes to the earlier one. Each chosen
            // adapter gets the app widget id from updateParams and the info as given. The returned
            // adapter is not initialized: createAdapter never calls init, so EventBus registration
            // and onStart are left to the caller.
            return when (info.getWidgetCode()) {
                // These three codes come from StringCipher.decrypt at run time rather than from
                // WidgetType. Because this is the first branch, at least the first decrypt call
                // runs on every createAdapter call, before any WidgetType code is compared.
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("") -> ClassicWidgetAdapter(updateParams.getAppWidgetId(), info)

                // Here and below, several codes share one adapter class; since the adapter is
                // given info, it can read which code it was created for.
                WidgetType.XPanel_Astronaut_22.code,
                WidgetType.XPanel_Astronaut_42.code,
                WidgetType.XPanel_Astronaut_44.code // XPanelAstronaut
                ->   XPanelAstronautAdapter(updateParams.getAppWidgetId(), info)

                WidgetType.XPanel_Cool_22.code,
                WidgetType.XPanel_Cool_42.code,
                WidgetType.XPanel_Cool_44.code // XPanelCool
                ->   XPanelCoolAdapter(updateParams.getAppWidgetId(), info)

                WidgetType.XPanel_Pill.code,
                WidgetType.XPanel_Panda.code,
                WidgetType.XPanel_Strange_Face.code,
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code,
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code// XPanelCharacter
                ->   XPanelCharacterAdapter(updateParams.getAppWidgetId(), info)

                // Clock_Dial_Simple is grouped with the XPanel dial codes under DialViewAdapter,
                // not with the Clock_Simple codes that go to ClockSimpleAdapter further down.
                WidgetType.XPanel_Dial_Macaron.code,
                WidgetType.XPanel_Dial_Taikongren.code,
                WidgetType.Clock_Dial_Simple.code,
                WidgetType.XPanel_Dial_Vintage.code,
                WidgetType.XPanel_Dial_Broken_Screen.code// DialView
                ->   DialViewAdapter(updateParams.getAppWidgetId(), info)

                WidgetType.XPanel_Smart_42.code// XPanelSmart
                ->   XPanelSmartAdapter(updateParams.getAppWidgetId(), info)

                WidgetType.XPanel_Dinosaur_22.code,
                WidgetType.XPanel_Dinosaur_42.code,
                WidgetType.XPanel_Dinosaur_44.code// XPanelDinosaur
                ->   XPanelDinosaurAdapter(updateParams.getAppWidgetId(), info)

                WidgetType.XPanel_Fat_Shark_22.code,
                WidgetType.XPanel_Fat_Shark_42.code,
                WidgetType.XPanel_Fat_Shark_44.code// XPanelFatShark
                ->   XPanelFatSharkAdapter(updateParams.getAppWidgetId(), info)

                // Two codes with different name patterns share XPanelWidgetProvider, so that class
                // must handle both a dial code and a panel code.
                WidgetType.XPanel_Apple_Color_42.code,
                WidgetType.XPanel_Dial_AppleWatch.code// XPanel 作为苹果风格
                ->    XPanelWidgetProvider(updateParams.getAppWidgetId(), info)

                WidgetType.XPanel_Simple_Weather_22.code,
                WidgetType.XPanel_Simple_Weather_42.code// SimpleWeather
                ->    SimpleWeatherWidget(updateParams.getAppWidgetId(), info)

                WidgetType.Calender_Student_22.code,
                WidgetType.Calender_Student_42.code //Calender_Student
                ->    CalendarStudentAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Calendar_Worker_22.code,
                WidgetType.Calendar_Worker_42.code // Calendar_Worker
                ->    CalendarWorkerAdapter(updateParams.getAppWidgetId(), info)
                
                // CalendarRegularAdapter is imported from the rv_adapter package. The student and
                // worker calendar adapters above are not imported, so they resolve from this
                // package.
                WidgetType.Calendar_Regular_1.code,
                WidgetType.Calendar_Regular_2.code // Calendar_Regular
                -> CalendarRegularAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Clock_Kulomi_22.code,
                WidgetType.Clock_Kulomi_42.code // Clock_Kulomi
                ->    ClockKulomiAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Clock_Simple_22.code,
                WidgetType.Clock_Simple_42.code,
                WidgetType.Clock_Simple_44.code// Clock_Simple
                ->    ClockSimpleAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Clock_Vitality_22.code,
                WidgetType.Clock_Vitality_42.code // Clock_Vitality
                ->    ClockVitalityAdapter(updateParams.getAppWidgetId(), info)
                
                // All six quick-start codes go to one QuickStartAppAdapter, declared in this
                // package rather than imported, unlike the bar and grid adapters below.
                WidgetType.Quick_Start_Alipay_42.code,
                WidgetType.Quick_Start_WeChat_42.code,
                WidgetType.Quick_Start_Alipay_44.code,
                WidgetType.Quick_Start_WeChat_44.code,
                WidgetType.Quick_Start_WeChat_22.code,
                WidgetType.Quick_Start_Alipay_22.code// Quick_Start_App
                ->    QuickStartAppAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Quick_Start_Bar_12.code,
                WidgetType.Quick_Start_Bar_21.code,
                WidgetType.Quick_Start_Bar_22.code,
                WidgetType.Quick_Start_Bar_42.code,
                WidgetType.Quick_Start_Bar_44.code// Quick_Start_Bar
                ->    QuickStartBarAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Quick_Start_Grid_22.code,
                WidgetType.Quick_Start_Grid_42.code,
                WidgetType.Quick_Start_Grid_44.code// Quick_Start_Grid
                ->    QuickStartGridAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Creativity_Fan1_22.code,
                WidgetType.Creativity_Fan2_22.code,
                WidgetType.Creativity_Fan3_22.code// Creativity_Fan
                ->    CreativityFanAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Creativity_Record1_22.code// Creativity_Record
                ->    CreativityRecordAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Creativity_WoodenFish_22.code,
                WidgetType.Creativity_WoodenFish_42.code,
                WidgetType.Creativity_WoodenFish2_22.code,
                WidgetType.Creativity_WoodenFish2_42.code// Creativity_WoodenFish
                ->    WoodenFishAdapter(updateParams.getAppWidgetId(), info)
                
                // CustomTemplateWidget takes the Creativity_Spell codes and three
                // Picture_Christmas codes. Other Picture_Christmas codes go to
                // PictureCarouselWidget below, so a new Christmas code has to be placed by which
                // of the two adapters renders it.
                WidgetType.Creativity_Spell_Rich_22.code,
                WidgetType.Creativity_Spell_Taohua_22.code,
                WidgetType.Creativity_Spell_Pingan_22.code,
                WidgetType.Creativity_Spell_Haoyun_22.code,
                WidgetType.Creativity_Spell_Haoyun2_22.code,

                WidgetType.Picture_Christmas_Cake_22.code,
                WidgetType.Picture_Christmas_Atmosphere_22.code,
                WidgetType.Picture_Christmas_Tree_22.code// CustomTemplateWidget
                ->    CustomTemplateWidget(updateParams.getAppWidgetId(), info)
                
                WidgetType.Creativity_DesktopAudio_22.code,
                WidgetType.Creativity_DesktopAudio_42.code// Creativity_DesktopAudio
                ->    DesktopAudioAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Creativity_FlyingSpaceman_22.code// Creativity_FlyingSpaceman
                ->    CreativityFlyingSpacemanAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Creativity_FerrisWheel_22.code// Creativity_FerrisWheel
                ->    CreativityFerrisWheelAdapter(updateParams.getAppWidgetId(), info)
                
                // The two air-conditioner codes split across different classes,
                // AirConditionerWidgetProvider here and AirConditionerWidget next, unlike most
                // families in this when that share one adapter.
                WidgetType.Creativity_AirConditioner_22.code// AirConditionerWidgetProvider
                ->    AirConditionerWidgetProvider(updateParams.getAppWidgetId(), info)
                
                WidgetType.Creativity_AirConditioner_42.code// AirConditionerWidget
                ->    AirConditionerWidget(updateParams.getAppWidgetId(), info)
                
                // The largest group covers the carousel, couple, polaroid, film, tv and holiday
                // picture codes, all handled by PictureCarouselWidget.
                WidgetType.Picture_Carousel_Normal_22.code,
                WidgetType.Picture_Carousel_Normal_42.code,
                WidgetType.Picture_Carousel_Normal_44.code,
                WidgetType.Picture_Loving_Couple_22.code,
                WidgetType.Picture_Loving_Couple_44.code,
                WidgetType.Picture_Polaroid_44.code,
                WidgetType.Picture_Film_44.code,
                WidgetType.Picture_Simple_Tv_44.code,
                WidgetType.Picture_MidAutumn_Day_44.code,
                WidgetType.Picture_National_Day_44.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code,
                WidgetType.Picture_Christmas_Tassel_22.code,
                WidgetType.Picture_Christmas_Tassel_44.code,
                WidgetType.Picture_Christmas_Cute_22.code,
                WidgetType.Picture_Christmas_Cute_44.code,
                WidgetType.Picture_Christmas_Boy_22.code,
                WidgetType.Picture_Christmas_Boy_44.code,
                WidgetType.Picture_Christmas_Photos_Frame_22.code,
                WidgetType.Picture_Christmas_Photos_Frame_44.code// PictureCarouselWidget
                ->    PictureCarouselWidget(updateParams.getAppWidgetId(), info)
                
                // Each of these picture codes has a dedicated adapter. PictureShakeAvatarAdapter
                // is imported from rv_adapter, while PictureWallAdapter,
                // PictureVerticalAlbumAdapter and PictureScrollAdapter resolve from this package.
                WidgetType.Picture_Wall_Simple_42.code// PictureWallAdapter
                ->    PictureWallAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Picture_Shake_Avatar_22.code// PictureShakeAvatarAdapter
                ->    PictureShakeAvatarAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Picture_Vertail_Album_44.code// PictureVerticalAlbum
                ->    PictureVerticalAlbumAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Picture_Scroll_42.code// PictureScrollAdapter
                ->    PictureScrollAdapter(updateParams.getAppWidgetId(), info)
                
                // The memorial codes, including the birthday one, all share MemorialAdapter, which
                // can tell them apart through info.
                WidgetType.Memorial_Love_22.code,
                WidgetType.Memorial_Love_42.code,
                WidgetType.Memorial_Cute_Rabbit_22.code,
                WidgetType.Memorial_Cute_Rabbit_42.code,
                WidgetType.Memorial_Birthday_42.code// MemorialAdapter
                ->    MemorialAdapter(updateParams.getAppWidgetId(), info)
                
                // From here to the end, each Super code maps to a class of its own, one code per
                // branch.
                WidgetType.Super_Robot_46.code// SuperRobotAdapter
                ->    SuperRobotAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Weiniwu_46.code// SuperWeiniwuAdapter
                ->    SuperWeiniwuAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Colorful_46.code// SuperColorfulAdapter
                ->    SuperColorfulAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Mianchaodahai_46.code// MianchaoDahaiWidgetProvider
                ->    MianchaoDahaiWidgetProvider(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Cartoonbear_46.code// SuperCartoonbearAdapter
                ->    SuperCartoonbearAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Yangyangyang_46.code// SuperYangyangyangAdapter
                ->    SuperYangyangyangAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Caihui_46.code// SuperCaihuiAdapter
                ->    SuperCaihuiAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Taikongren_46.code// SuperTaikongrenAdapter
                ->    SuperTaikongrenAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_iOS_46.code// IosWidgetProvider
                ->    IosWidgetProvider(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_QuasiObject_46.code// SuperQuasiObjectAdapter
                ->    SuperQuasiObjectAdapter(updateParams.getAppWidgetId(), info)
                
                // Super_Kulomi_46 goes to SuperWidgetProvider, a separate class from the
                // ClockKulomiAdapter used for the Clock_Kulomi codes.
                WidgetType.Super_Kulomi_46.code// SuperWidgetProvider
                ->    SuperWidgetProvider(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_ComicStyle_46.code// SuperComicStyleAdapter
                ->    SuperComicStyleAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Marquee_46.code// MarqueeWidget
                ->    MarqueeWidget(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_iOS_QuasiObject_46.code// SuperIosQuasiObjectAdapter
                ->    SuperIosQuasiObjectAdapter(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Smart_Purple_46.code// SmartWidgetProvider
                ->    SmartWidgetProvider(updateParams.getAppWidgetId(), info)
                
                WidgetType.Super_Gossip_46.code// SuperGossipAdapter
                ->    SuperGossipAdapter(updateParams.getAppWidgetId(), info)
                
                // This is the last listed code. Any code not matched above, including one added to
                // WidgetType without a branch here, falls to DefaultWidgetAdapter, so an unmatched
                // code still yields an adapter instead of an error.
                WidgetType.Super_Simple_MoonNight_46.code// SimpleMoonnightWidget
                ->    SimpleMoonnightWidget(updateParams.getAppWidgetId(), info)
                
                else -> DefaultWidgetAdapter(updateParams.getAppWidgetId(), info)
            }
        }
    }

}
