/*
 * Runs a home-screen wooden-fish tapping widget. It reads the widget's stored WoodenFishConfig, or
 * the defaults when none parses, builds RemoteViews with a bitmap background, today's count and
 * click intents, and pushes them through AppWidgetManager. onUpdate must run first because it
 * stores the Context; until then updateWidget, refreshAutoClick and handleTap return without doing
 * anything. With auto-click on, updateWidget starts a Ticker whose ticks draw kick frames.
 * Otherwise a root-view broadcast sends taps back through onReceive to handleTap. onRelease stops
 * the ticker and releases the player.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.DesktopAudioHelper
import unnamed.StatusChangeEvent
import unnamed.StringCipher
import unnamed.Ticker
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams
import unnamed.WoodenFishPlayer

class WoodenFishAdapter(
    widgetId: Int,
    widgetInfo: WidgetInfo
) : BaseWidgetAdapter(widgetId, widgetInfo) {
    /**
     * Counts manual taps since the last effect check and is reset when it reaches 10, so it stays
     * between 0 and 9 between taps; it lives only in this adapter instance.
     */
    private var clickCount = 0
    companion object {
        /**
         * The same action string is set on the click broadcast in buildRemoteViews and matched in
         * onReceive, so both sides must keep using this field.
         */
        @JvmField
        val ACTION_WOODEN_FISH_UPDATE = StringCipher.decrypt("")
    }

    /**
     * Created on first use; because onRelease goes through woodenFishPlayer_get, releasing creates
     * the player if no sound was ever played.
     */
    private val woodenFishPlayer by lazy { WoodenFishPlayer() }
    private val woodenFishPlayer_get : WoodenFishPlayer
        get() = woodenFishPlayer
    /**
     * Null until onUpdate stores it, and every rendering path returns early while it is null.
     */
    private var context: Context? = null
    /**
     * Each tick calls refreshAutoClick; only updateWidget starts it, while updateWidget and
     * onRelease stop it.
     */
    private val ticker = Ticker(
        object : Ticker.OnTickListener {
            override fun onTick() {
                refreshAutoClick()
            }
        }
    )

    private fun startTicker() {
        ticker.start()
    }

    private fun stopTicker() {
        ticker.stop()
    }

    /**
     * Reads the config again on every tick, so a stored change to auto-click is seen on the next
     * tick; with auto off the tick draws nothing.
     */
    private fun refreshAutoClick() {
        val context = context ?: return
        var config = widgetInfo.parseConfig(WoodenFishConfig::class.java)

        if (config == null) {
            config = WoodenFishConfig.createDefault(widgetInfo.code)
        }
        // Holds the defaults used when the custom text color is disabled and in the background
        // fallback.
        val oriConfig = WoodenFishConfig.createDefault(widgetInfo.code)
        if (!config.autoClick.auto) {
            return
        }
        showKickFrame(context, config, oriConfig)
    }

    private fun updateWidget() {
        val context = context ?: return
        var config = widgetInfo.parseConfig(WoodenFishConfig::class.java)

        if (config == null) {
            config = WoodenFishConfig.createDefault(widgetInfo.code)
        }
        val oriConfig = WoodenFishConfig.createDefault(widgetInfo.code)
        val remoteViews = buildRemoteViews(context, config, oriConfig)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, remoteViews)

        // 自动敲击时启动定时器，否则停止定时器
        if (config.autoClick.auto) {
            startTicker()
        } else {
            stopTicker()
        }
    }

    private fun buildRemoteViews(context: Context, config: WoodenFishConfig, oriConfig: WoodenFishConfig): RemoteViews {
        // Any code not listed falls back to the 22 wooden-fish layout.
        val layoutId = when (widgetInfo.code) {
            WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_1
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_1
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_1
            else -> R.layout.layout_widget_wooden_fish_22_1
        }
        val ret = createRemoteViews(context, layoutId)
        // 背景布局渲染为位图
       val titleBgView = LayoutInflater.from(context).inflate(if (widgetInfo.code == WidgetType.Creativity_WoodenFish_42.code) R.layout.layout_widget_custom_remote_temple_42 else R.layout.layout_widget_custom_remote_temple_22, null)
        // The background is drawn on an ordinary inflated view and then rasterized, since
        // RemoteViews only receives the finished bitmap; the lambda paints oriConfig's default
        // color onto the same ImageView.
        BackgroundColorHelper.applyBackground(context, titleBgView.findViewById<ImageView>(R.id.bg), config.backgroundColor){
                titleBgView.findViewById<ImageView>(R.id.bg).setBackgroundColor(Color.parseColor(oriConfig.backgroundColor.color))
        }
        // The bitmap is sized to the dimensions WidgetHelper reports for this widget.
        val (widgetWidth,widgetHeight) = WidgetHelper.getWidgetSize(context, widgetInfo)
        val bitmap = WidgetHelper.createBitmap(titleBgView,widgetWidth,widgetHeight)
        ret.setImageViewBitmap(com.vellalia.bbmt.R.id.ivBg, bitmap)
        // showKickFrame increments this count before it rebuilds, so a kick frame already shows
        // the new total.
        val todayCount = "${DesktopAudioHelper.getTodayCount()}"
        ret.setTextViewText(R.id.tvTodayClick, StringCipher.decrypt("") + todayCount)
        // When the custom text color is disabled, the default config's color is used instead.
        ret.setTextColor(R.id.tvTodayClick, if (config.textColor.disable) oriConfig.textColor.color else config.textColor.color)
        // The root click is wired only in manual mode; each updateAppWidget call replaces the
        // views, so in auto mode no tap broadcast is attached.
        if (!config.autoClick.auto) {
            // The request code widgetId + 1000 keeps each widget's broadcast apart from the other
            // widgets' broadcasts and from its own activity intent at widgetId + 2000; widget 5,
            // for example, uses 1005 and 2005.
            val clickPI = PendingIntent.getBroadcast(
                context,
                widgetId + 1000,
                Intent(context, AppWidget22Provider::class.java).apply {
                    putExtra(StringCipher.decrypt(""), widgetId)
                    action = ACTION_WOODEN_FISH_UPDATE
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            ret.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, clickPI)

        }

        // 点击放大按钮打开木鱼敲击界面
        val openCalculatorPI = PendingIntent.getActivity(
            context,
            widgetId + 2000,
            WoodenFishTappingAct.createIntent(
                context,
                widgetInfo.code,
                config.clickText.text,
                config.sound.soundName
            ),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The enlarge button opens the tapping screen in both modes and passes the code, click
        // text and sound name.
        ret.setOnClickPendingIntent(R.id.ivEnlarge, openCalculatorPI)
        return ret
    }

    /**
     * Rebuilds the full base view, then swaps the two containers' contents for one-shot kick
     * layouts and pushes the result as a complete update.
     */
    private fun showKickFrame(context: Context, config: WoodenFishConfig,oriConfig: WoodenFishConfig) {
        DesktopAudioHelper.incrementTodayCount()

        val view = buildRemoteViews(context, config,oriConfig)
        // Clearing first keeps the containers from holding both the base content and the kick
        // layout at once.
        view.removeAllViews(R.id.flWoodenFishContainer)
        view.removeAllViews(R.id.flWoodenFishTextContainer)
        val layoutId = when (widgetInfo.code) {
            WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_kick_once
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_kick_once
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_kick_once
            else -> R.layout.layout_widget_wooden_fish_22_kick_once
        }
        val framePicView = createRemoteViews(context, layoutId)
        view.addView(R.id.flWoodenFishContainer, framePicView)
        // Both 42 variants share one text layout, and every other code uses the 22 one.
        val textLayoutId =when (widgetInfo.code) {
            WidgetType.Creativity_WoodenFish_42.code, WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish_42_text_once
            else -> R.layout.layout_widget_wooden_fish_22_text_once
        }
        val framePicText = createRemoteViews(context, textLayoutId)
        framePicText.setTextViewText(R.id.tvWoodenFishText, config.clickText.text)
        framePicText.setTextColor(R.id.tvWoodenFishText, if (config.textColor.disable) oriConfig.textColor.color else config.textColor.color)
        view.addView(R.id.flWoodenFishTextContainer, framePicText)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, view)
    }

    private fun playSound(context: Context, soundName: String) {
        // A sound name that matches no WoodenFishSound entry yields null, so nothing plays.
        val soundId = WoodenFishSound.values()
            .firstOrNull { it.soundName == soundName }
        soundId?.let { woodenFishPlayer_get.play(context, it) }
    }

    /**
     * 收到设备状态变化消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        // Each matching entry triggers a full update, so duplicate entries cause repeated redraws.
        for (statusMsg in event.changeList) {
            if (statusMsg == StringCipher.decrypt("")) {
                updateWidget()
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetUpdateParams: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        // Stored so that the ticker and tap paths, which receive no Context, can render later.
        this.context = context
        updateWidget()
    }
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with other actions are ignored.
        if (intent.action == ACTION_WOODEN_FISH_UPDATE) {
            handleTap()
        }
    }
    private fun handleTap() {
        val context = context ?: return
        var config = widgetInfo.parseConfig(WoodenFishConfig::class.java)
        if (config == null) {
            config = WoodenFishConfig.createDefault(widgetInfo.code)
        }
        val oriConfig = WoodenFishConfig.createDefault(widgetInfo.code)
        // 播放音效
        playSound(context, config.sound.soundName)
        if (config.autoClick.auto) {
            return
        }
        showKickFrame(context, config, oriConfig)
        clickCount += 1
        // Taps 1 to 9 only increment the counter; the tenth resets it to 0 and shows the effect if
        // a name is set, so effects come on taps 10, 20 and so on.
        if (clickCount == 10) {
            clickCount = 0
            if (config.specialEffects.effectName.isEmpty()) {
                return
            }
            DesktopAudioHelper.showEffectWithPermission(context, config.specialEffects.effectName)
        }
    }
    /**
     * Stops ticking before releasing the player, so no further auto kicks are scheduled.
     */
    override fun onRelease() {
        stopTicker()
        woodenFishPlayer_get.release()
    }

}
