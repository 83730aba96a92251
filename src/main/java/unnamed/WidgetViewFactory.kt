/*
 * Builds widget detail views and edit providers from a widget's string code. createSuperWidgetView
 * accepts only two full-screen super widget codes, hands construction to createDetailView, and
 * then stretches the result to the screen's pixel size. createDetailView is a plain when table
 * from a code to a newly constructed SuperWidgetDetailView subclass. createEditProvider is a
 * separate table that maps a WidgetInfo's code, often several size variants at once, to a
 * BaseEditProvider built around that same WidgetInfo. The object holds no state, so calls can come
 * in any order, each match builds a new instance, and an unrecognised code yields null.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.CaihuiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ColorfulDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ComicStyleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.GossipDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.JianyueLitiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KatongxiongDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KulomiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MainchaoDahaiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MarqueeDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.QuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.RobotWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SimpleMoonNightDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SmartPurpleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.TaikongrenDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.YangyangyangDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSQuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarRegularEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarStudentEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarWorkerEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockKulomiEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockSimpleEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockVitalityEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityAirConditionerEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFanEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFerrisWheelEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFlyingSpacemanEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityRecordEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityWoodenFishEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.DesktopAudioEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.DialEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.MemorialEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureCarouselEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureScrollEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureShakeAvatarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureVerticalAlbumEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureWallEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartAlipayOrWeChatEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartGridProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelAstronautEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelDinosaurEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelFatSharkEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelIOSStyleEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSimpleWeatherEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSmartEditProvider

object WidgetViewFactory {
    // Only the full-screen super widgets get a detail view sized to the whole screen.
    fun createSuperWidgetView(context: Context, bean: WidgetInfoBean): SuperWidgetDetailView? {
        // Stays null unless the code passes the filter below and createDetailView recognises it,
        // so callers must handle a null result.
        var view: SuperWidgetDetailView? = null
        // The elvis operator gives the membership test a non-null String even when widgetCode is
        // null. The list is rebuilt on every call, and a code outside these two never reaches
        // createDetailView.
        if ((bean.widgetCode ?: "") in listOf(
                WidgetType.Super_Marquee_46.code,
                WidgetType.Super_iOS_QuasiObject_46.code
            )
        ) {
            // Both allowed codes also appear as branches in createDetailView. That method can
            // still return null, which is why the result is checked before layout params are
            // attached.
            view = WidgetViewFactory.createDetailView(context, bean)
            if (view != null) {
                // ScreenUtils reports the size in pixels, and LayoutParams takes pixel values. On
                // a 1080 by 2400 screen the view gets LayoutParams(1080, 2400), so a parent that
                // honours its child's params lays it out at full screen size.
                val screenWidth = ScreenUtils.getScreenWidth()
                val screenHeight = ScreenUtils.getScreenHeight()
                val layoutParams = ViewGroup.LayoutParams(screenWidth, screenHeight)
                // The safe call is redundant after the null check but harmless. Setting
                // layoutParams here means the caller can add the view to a parent without
                // supplying its own sizing.
                view?.layoutParams = layoutParams
            }
        }
        // Returns either the screen-sized view or null. Other super codes that createDetailView
        // knows, such as Super_iOS_46, still give null here.
        return view
    }

    /**
     * Compares the code against each branch from top to bottom with equality and builds only the
     * first match. Each call constructs a fresh view from the given context. A code matching no
     * branch returns null. Views returned directly from here carry no layout params from this
     * object.
     */
    fun createDetailView(context: Context, bean: WidgetInfoBean): SuperWidgetDetailView? {
        return when (bean.widgetCode) {
            // These eight branch values are computed by StringCipher.decrypt each time the when is
            // evaluated, up to the first match, rather than being stored. They are checked before
            // the WidgetType branches, so they take precedence if a value coincides with one of
            // those codes.
            StringCipher.decrypt("") -> RobotWidgetDetailView(context)
            StringCipher.decrypt("") -> JianyueLitiDetailView(context)
            StringCipher.decrypt("") -> MainchaoDahaiDetailView(context)
            StringCipher.decrypt("") -> TaikongrenDetailView(context)
            StringCipher.decrypt("") -> YangyangyangDetailView(context)
            StringCipher.decrypt("") -> ColorfulDetailView(context)
            StringCipher.decrypt("") -> CaihuiDetailView(context)
            StringCipher.decrypt("") -> KatongxiongDetailView(context)
            // The remaining branches use WidgetType codes. Super_Marquee_46 and
            // Super_iOS_QuasiObject_46 are the only two that createSuperWidgetView passes through.
            WidgetType.Super_iOS_46.code -> iOSDetailView(context)
            WidgetType.Super_QuasiObject_46.code -> QuasiObjectDetailView(context)
            WidgetType.Super_Kulomi_46.code -> KulomiDetailView(context)
            WidgetType.Super_ComicStyle_46.code -> ComicStyleDetailView(context)
            WidgetType.Super_Marquee_46.code -> MarqueeDetailView(context)
            WidgetType.Super_iOS_QuasiObject_46.code -> iOSQuasiObjectDetailView(context)
            WidgetType.Super_Smart_Purple_46.code -> SmartPurpleDetailView(context)
            WidgetType.Super_Gossip_46.code -> GossipDetailView(context)
            WidgetType.Super_Simple_MoonNight_46.code -> SimpleMoonNightDetailView(context)
            else -> null
        }
    }

    /**
     * Maps widgetInfo.widgetCode to the provider class that edits that widget. Every provider gets
     * the same WidgetInfo object it was chosen from. The trailing commas after the last condition
     * of each group are legal Kotlin, so adding a code to a group only needs a new line. If two
     * listed codes were ever equal, the earlier branch would win. An unmatched code gives null.
     */
    fun createEditProvider(widgetInfo: WidgetInfo): BaseEditProvider? {
        return when (widgetInfo.widgetCode) {
            // Size variants of one design, such as 22, 42 and 44, share a single provider. The
            // provider therefore cannot rely on the branch to know the size and must read it from
            // widgetInfo if it needs it.
            WidgetType.XPanel_Classic_22.code,
            WidgetType.XPanel_Classic_42.code,
            WidgetType.XPanel_Classic_44.code,
            -> {
                ClassicEditProvider(widgetInfo)
            }

            // Six codes from different designs, including the expression and milk-tea bear
            // widgets, are all routed to PillEditProvider.
            WidgetType.XPanel_Pill.code,
            WidgetType.XPanel_Panda.code,
            WidgetType.XPanel_Strange_Face.code,
            WidgetType.XPanel_Expression_12.code,
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code,
            -> {
                PillEditProvider(widgetInfo)
            }

            WidgetType.XPanel_Cool_22.code,
            WidgetType.XPanel_Cool_42.code,
            WidgetType.XPanel_Cool_44.code,
            -> {
                CoolEditProvider(widgetInfo)
            }

            WidgetType.XPanel_Astronaut_22.code,
            WidgetType.XPanel_Astronaut_42.code,
            WidgetType.XPanel_Astronaut_44.code,
            -> {
                XPanelAstronautEditProvider(widgetInfo)
            }

            // Clock_Dial_Simple sits in this dial group rather than with the Clock_Simple codes.
            // It is edited by DialEditProvider, not ClockSimpleEditProvider.
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Taikongren.code,
            WidgetType.Clock_Dial_Simple.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                DialEditProvider(widgetInfo)
            }

            // Only the 42 size of the smart panel is mapped. Any other smart size code returns
            // null.
            WidgetType.XPanel_Smart_42.code -> {
                XPanelSmartEditProvider(widgetInfo)
            }

            WidgetType.XPanel_Dinosaur_22.code,
            WidgetType.XPanel_Dinosaur_42.code,
            WidgetType.XPanel_Dinosaur_44.code,
            -> {
                XPanelDinosaurEditProvider(widgetInfo)
            }

            WidgetType.XPanel_Fat_Shark_22.code,
            WidgetType.XPanel_Fat_Shark_42.code,
            WidgetType.XPanel_Fat_Shark_44.code,
            -> {
                XPanelFatSharkEditProvider(widgetInfo)
            }

            // The Apple color panel and the Apple Watch dial share one provider despite being
            // different widget families.
            WidgetType.XPanel_Apple_Color_42.code,
            WidgetType.XPanel_Dial_AppleWatch.code,
            -> {
                XPanelIOSStyleEditProvider(widgetInfo)
            }

            WidgetType.XPanel_Simple_Weather_22.code,
            WidgetType.XPanel_Simple_Weather_42.code,
            -> {
                XPanelSimpleWeatherEditProvider(widgetInfo)
            }

            // The student calendar codes are spelled Calender in WidgetType while the worker and
            // regular codes use Calendar. These names must match the WidgetType entries exactly as
            // they are declared.
            WidgetType.Calender_Student_22.code,
            WidgetType.Calender_Student_42.code,
            -> {
                CalendarStudentEditProvider(widgetInfo)
            }

            WidgetType.Calendar_Worker_22.code,
            WidgetType.Calendar_Worker_42.code,
            -> {
                CalendarWorkerEditProvider(widgetInfo)
            }

            WidgetType.Calendar_Regular_1.code,
            WidgetType.Calendar_Regular_2.code,
            -> {
                CalendarRegularEditProvider(widgetInfo)
            }

            WidgetType.Clock_Kulomi_22.code,
            WidgetType.Clock_Kulomi_42.code,
            -> {
                ClockKulomiEditProvider(widgetInfo)
            }

            WidgetType.Clock_Simple_22.code,
            WidgetType.Clock_Simple_42.code,
            WidgetType.Clock_Simple_44.code,
            -> {
                ClockSimpleEditProvider(widgetInfo)
            }

            WidgetType.Clock_Vitality_22.code,
            WidgetType.Clock_Vitality_42.code,
            -> {
                ClockVitalityEditProvider(widgetInfo)
            }

            // Alipay and WeChat quick-start codes in all three sizes go to one provider class. The
            // branch passes the same kind of argument for all six codes.
            WidgetType.Quick_Start_Alipay_22.code,
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_Alipay_44.code,
            WidgetType.Quick_Start_WeChat_22.code,
            WidgetType.Quick_Start_WeChat_42.code,
            WidgetType.Quick_Start_WeChat_44.code,
            -> {
                QuickStartAlipayOrWeChatEditProvider(widgetInfo)
            }

            // This is the only group here with 12 and 21 size codes alongside 22, 42 and 44.
            WidgetType.Quick_Start_Bar_12.code,
            WidgetType.Quick_Start_Bar_21.code,
            WidgetType.Quick_Start_Bar_22.code,
            WidgetType.Quick_Start_Bar_42.code,
            WidgetType.Quick_Start_Bar_44.code,
            -> {
                QuickStartBarEditProvider(widgetInfo)
            }

            // The grid codes use QuickStartGridProvider, whose name lacks the Edit part used by
            // the other providers. It is still returned as a BaseEditProvider.
            WidgetType.Quick_Start_Grid_22.code,
            WidgetType.Quick_Start_Grid_42.code,
            WidgetType.Quick_Start_Grid_44.code,
            -> {
                QuickStartGridProvider(widgetInfo)
            }

            WidgetType.Creativity_Fan1_22.code,
            WidgetType.Creativity_Fan2_22.code,
            WidgetType.Creativity_Fan3_22.code,
            -> {
                CreativityFanEditProvider(widgetInfo)
            }

            // Only the first record design at the 22 size is mapped here.
            WidgetType.Creativity_Record1_22.code -> {
                CreativityRecordEditProvider(widgetInfo)
            }

            // Both wooden fish designs, in 22 and 42 sizes, share one provider.
            WidgetType.Creativity_WoodenFish_22.code,
            WidgetType.Creativity_WoodenFish_42.code,
            WidgetType.Creativity_WoodenFish2_22.code,
            WidgetType.Creativity_WoodenFish2_42.code,
            -> {
                CreativityWoodenFishEditProvider(widgetInfo)
            }

            // The five spell codes carry a Creativity prefix but are grouped with three Christmas
            // picture codes, so all eight are edited by ChristmasEditProvider.
            WidgetType.Creativity_Spell_Rich_22.code,
            WidgetType.Creativity_Spell_Taohua_22.code,
            WidgetType.Creativity_Spell_Pingan_22.code,
            WidgetType.Creativity_Spell_Haoyun_22.code,
            WidgetType.Creativity_Spell_Haoyun2_22.code,
            WidgetType.Picture_Christmas_Cake_22.code,
            WidgetType.Picture_Christmas_Atmosphere_22.code,
            WidgetType.Picture_Christmas_Tree_22.code,
            -> {
                ChristmasEditProvider(widgetInfo)
            }

            WidgetType.Creativity_DesktopAudio_22.code,
            WidgetType.Creativity_DesktopAudio_42.code,
            -> {
                DesktopAudioEditProvider(widgetInfo)
            }

            WidgetType.Creativity_FlyingSpaceman_22.code -> {
                CreativityFlyingSpacemanEditProvider(widgetInfo)
            }

            WidgetType.Creativity_FerrisWheel_22.code -> {
                CreativityFerrisWheelEditProvider(widgetInfo)
            }

            WidgetType.Creativity_AirConditioner_22.code,
            WidgetType.Creativity_AirConditioner_42.code,
            -> {
                CreativityAirConditionerEditProvider(widgetInfo)
            }

            // Twenty codes share the carousel editor: the normal carousel sizes plus couple,
            // polaroid, film, TV, holiday and several Christmas picture designs. Other Christmas
            // picture codes are routed to ChristmasEditProvider above, so the design alone does
            // not decide the provider.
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
            WidgetType.Picture_Christmas_Photos_Frame_44.code,
            -> {
                PictureCarouselEditProvider(widgetInfo)
            }

            // Picture wall, shake avatar, vertical album and scroll each map from a single size
            // code to their own provider.
            WidgetType.Picture_Wall_Simple_42.code -> {
                PictureWallEditProvider(widgetInfo)
            }

            WidgetType.Picture_Shake_Avatar_22.code -> {
                PictureShakeAvatarEditProvider(widgetInfo)
            }

            // Vertail is the spelling of the WidgetType entry and must be matched as written.
            WidgetType.Picture_Vertail_Album_44.code -> {
                PictureVerticalAlbumEditProvider(widgetInfo)
            }

            WidgetType.Picture_Scroll_42.code -> {
                PictureScrollEditProvider(widgetInfo)
            }

            // Love, cute rabbit and birthday memorial codes all use MemorialEditProvider. The
            // birthday design is mapped only at the 42 size.
            WidgetType.Memorial_Love_22.code,
            WidgetType.Memorial_Love_42.code,
            WidgetType.Memorial_Cute_Rabbit_22.code,
            WidgetType.Memorial_Cute_Rabbit_42.code,
            WidgetType.Memorial_Birthday_42.code,
            -> {
                MemorialEditProvider(widgetInfo)
            }

            else -> null
        }
    }
}
