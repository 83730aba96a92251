/*
 * Drives an air-conditioner home-screen widget by drawing the state held in
 * AirConditionerWidgetManager into a bitmap and pushing it as RemoteViews. Each button in the
 * layout gets its own broadcast carrying this widget's id and a command string. onUpdate must run
 * first, because it stores the Context that rendering and intent binding need. Until then, a
 * render returns without drawing. Taps come back through onReceive, which checks the widget id and
 * action and then calls one manager mutator. The widget is redrawn whenever an
 * AirConditionerWidgetState event reaches the main-thread subscriber.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RemoteViews
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetTransitAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AirConditionerWidgetProvider(widgetId: Int, widgetInfo: WidgetInfo) :
    BaseWidgetAdapter(widgetId, widgetInfo) {

    /**
     * Stays null until onUpdate runs; every render and every button binding reads this field.
     */
    private var appContext: Context? = null

    private fun renderAirConditionerState(state: AirConditionerWidgetState) {
        val context = appContext ?: return
        // The parent is null because this view is never attached to any window; it only serves as
        // a drawing source for the bitmap below.
        val controlSkinView = LayoutInflater.from(context).inflate(
            R.layout.view_widget_creativity_air_conditioner_control_preview,
            null
        )
        // Falls back to a default config built from the widget code when none is stored, so the
        // colour and alpha are always set.
        val config = widgetInfo.getConfig(CreativityConfig::class.java) ?: CreativityConfig.createDefault(widgetInfo.code)
        val controlView = controlSkinView.findViewById<AirConditionerControlView>(R.id.controlView)
        controlView.state = state
        controlView.bgColor = config.backgroundColor
        controlView.setCardAlpha(config.alpha)
        val remoteViews = createRemoteViews(context, R.layout.view_widget_creativity_air_conditioner_control_input)
        // RemoteViews cannot host a custom view like AirConditionerControlView, so the rendered
        // control is rasterized and shown as the bg image. The taps are bound to the separate
        // image ids below.
        val bitmap = WidgetHelper.renderViewToBitmap(controlSkinView, widgetInfo)
        remoteViews.setImageViewBitmap(R.id.bg, bitmap)
        bindCommandIntent(remoteViews, R.id.ivState, commandState)
        bindCommandIntent(remoteViews, R.id.ivMode, commandMode)
        bindCommandIntent(remoteViews, R.id.ivAdd, commandAdd)
        bindCommandIntent(remoteViews, R.id.ivReduce, commandReduce)
        bindCommandIntent(remoteViews, R.id.ivSpeed, commandSpeed)
        bindCommandIntent(remoteViews, R.id.ivSweep, commandSweep)
        // Request code widgetId + 1000 (widget 5 gives 1005) gives each widget instance its own
        // activity PendingIntent. Under FLAG_UPDATE_CURRENT, one widget's WidgetTransitAct intent
        // therefore does not overwrite another's.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            android.app.PendingIntent.getActivity(
                context,
                widgetId + 1000,
                WidgetTransitAct.createIntent(context, widgetId, widgetInfo),
                android.app.PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // Replaces the widget's whole view tree with this RemoteViews.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    /**
     * The broadcast targets AppWidget22Provider and carries the widget id under the decrypted key,
     * plus the command, under the same action that onReceive checks. The view id is the request
     * code because PendingIntent matching ignores extras, so six buttons with equal intents would
     * otherwise collapse into one PendingIntent.
     */
    private fun bindCommandIntent(remoteViews: RemoteViews, viewId: Int, command: String) {
        val context = this.appContext
        val intent = Intent(this.appContext, AppWidget22Provider::class.java)
        intent.putExtra(StringCipher.decrypt(""), widgetId)
        intent.putExtra(extraCommandKey, command)
        intent.action = widgetCommandAction
        remoteViews.setOnClickPendingIntent(
            viewId,
            PendingIntent.getBroadcast(
                context,
                viewId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    // Plays the cold/hot effect when the air conditioner is on and any widget of this type has effects enabled
    private fun playTemperatureEffect(context: Context) {
        // In onReceive this runs right after togglePower, so the effect plays only when the state
        // read here reports power on.
        val state = AirConditionerWidgetManager.instance.loadState()
        if (!state.state) {
            return
        }
        // Searches every stored widget of the Creativity_AirConditioner_42 type and takes the
        // first one whose AirConditionerConfig has effect set to true. A missing config counts as
        // off.
        val widget = AppWidgetDatabase.getInstance().getConfigDao()
            .queryByCode(WidgetType.Creativity_AirConditioner_42.code)
            .find { widget ->
                widget.getConfig(AirConditionerConfig::class.java)?.effect == true
            }
        if (widget != null) {
            // Mode 1 selects the cold effect; every other mode value selects the hot effect.
            val effectName = if (state.mode == 1) SpecialEffects.Cold.effectName else SpecialEffects.Hot.effectName
            DesktopAudioHelper.showEffectWithPermission(
                context,
                effectName
            )
        }
    }

    /**
     * Runs super first, then handles only intents whose widget-id extra matches this instance.
     * When the extra is absent, the -1 default never matches.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.getIntExtra(StringCipher.decrypt(""), -1) == widgetId) {
            if (intent.action == widgetCommandAction) {
                // A missing command extra does nothing. The when has no else branch, so an
                // unrecognized command is ignored too.
                intent.getStringExtra(extraCommandKey)
                    ?.let {
                        when (it) {
                            commandReduce -> {
                                AirConditionerWidgetManager.instance
                                    .decreaseTemperature()
                            }

                            commandAdd -> {
                                AirConditionerWidgetManager.instance
                                    .increaseTemperature()
                            }

                            commandSpeed -> {
                                AirConditionerWidgetManager.instance.cycleWindSpeed()
                            }

                            commandSweep -> {
                                AirConditionerWidgetManager.instance
                                    .toggleWindDirection()
                            }

                            commandMode -> {
                                AirConditionerWidgetManager.instance.cycleMode()
                            }

                            // Power toggling is the only command that also triggers the
                            // sound/visual effect.
                            commandState -> {
                                AirConditionerWidgetManager.instance.togglePower()
                                playTemperatureEffect(context)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Re-renders with the state carried by the event on the main thread; before onUpdate has
     * stored a context, the render returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAirConditionerWidgetStateChange(state: AirConditionerWidgetState) {
        renderAirConditionerState(state)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateParams: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        // The context must be stored before rendering, because renderAirConditionerState and
        // bindCommandIntent read it from the field.
        this.appContext = context
        renderAirConditionerState(
            AirConditionerWidgetManager.instance.loadState()
        )
    }

    /**
     * bindCommandIntent sends these values and onReceive compares against them. Both sides read
     * the same fields, so sent and matched strings always agree.
     */
    companion object {
        val widgetCommandAction: String = StringCipher.decrypt("")
        val extraCommandKey: String = StringCipher.decrypt("")
        val commandState: String = StringCipher.decrypt("")
        val commandMode: String = StringCipher.decrypt("")
        val commandSpeed: String = StringCipher.decrypt("")
        val commandAdd: String = StringCipher.decrypt("")
        val commandReduce: String = StringCipher.decrypt("")
        val commandSweep: String = StringCipher.decrypt("")
    }
}
