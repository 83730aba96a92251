/*
 * Draws an air-conditioner widget as a bitmap and turns taps on it into on/off toggles.
 * updateWidget styles an AirConditionerView from the stored or default config, captures it into a
 * layout chosen from the state, and wires the root tap to a broadcast. onUpdate and the
 * state-change event both pass a state to updateWidget, while onReceive flips the shared toggled
 * flag and redraws from a copied state. onUpdate must run first, because it stores the context
 * that every redraw needs.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerView
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 空调小组件
 */
class AirConditionerWidget(widgetId: Int, widgetInfo: WidgetInfo) :
    BaseWidgetAdapter(widgetId, widgetInfo) {

    companion object {
        @JvmField
        val refreshAction = StringCipher.decrypt("")
    }

    /**
     * Set only in onUpdate; until then updateWidget returns without drawing anything.
     */
    private var appContext : Context ?= null

    /**
     * Holds the inverse of the on/off flag last drawn, so true means the widget shows off.
     */
    private var toggled = false

    private fun updateWidget(state: AirConditionerWidgetState) {
        val context = appContext ?: return

        val content = LayoutInflater.from(context).inflate(
            R.layout.view_widget_creativity_air_conditioner_preview,
            null
        ) as AirConditionerView


        // Falls back to parsing the default JSON when this widget has no stored config.
        val data : CreativityConfig = widgetInfo.getConfig(AirConditionerConfig::class.java)
            ?: AirConditionerConfig.fromJson(widgetInfo.getDefaultConfigJson())


        content.setState(state)
        content.applyBackgroundColor(data.backgroundColor)
        content.applyAlpha(data.alpha)

        // When on, windDirection 1 picks a sweep layout and any other value straight, and mode 1
        // picks cold and any other value hot, so on with direction 2 and mode 1 gives cold
        // straight. When off, the remote template layout is used whatever the mode.
        val layoutId = if (state.state) {
            if (state.windDirection == 1) {//扫风
                if (state.mode == 1) R.layout.layout_widget_creativity_air_conditioner_cold_sweep
                else R.layout.layout_widget_creativity_air_conditioner_hot_sweep
            } else {//平行送风
                if (state.mode == 1) R.layout.layout_widget_creativity_air_conditioner_cold_straight
                else R.layout.layout_widget_creativity_air_conditioner_hot_straight
            }
        } else R.layout.layout_widget_custom_remote_temple_42

        val remoteViews = createRemoteViews(context, layoutId)
        val bitmap = WidgetHelper.captureRoundedView(content, widgetInfo)
        remoteViews.setImageViewBitmap(R.id.bg, bitmap)


        // The offset request code keeps this PendingIntent apart from ones made with the bare
        // widget id, e.g. id 7 gives 1007; FLAG_UPDATE_CURRENT replaces the extras of any existing
        // match.
        val uniqueKey = widgetId + 1000

        val toggleStateIntent = Intent(context, AppWidget22Provider::class.java)
        // The id extra lets onReceive drop taps meant for other widget instances.
        toggleStateIntent.putExtra(StringCipher.decrypt(""), widgetId)
        toggleStateIntent.action = refreshAction
        remoteViews.setOnClickPendingIntent(
            R.id.rootView, PendingIntent.getBroadcast(
                context,
                uniqueKey,
                toggleStateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        val appWidgetManger = AppWidgetManager.getInstance(context)
        appWidgetManger.updateAppWidget(widgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAirConditionerWidgetStateChange(state: AirConditionerWidgetState) {
        // Keeps the flag in step with the state just drawn so the next tap toggles from it.
        toggled = !state.state
        updateWidget(state)
    }


    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        params: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        appContext = context
        val state = AirConditionerWidgetManager.instance.loadState()
        toggled = !state.state
        updateWidget(state)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Broadcasts without a matching id extra are ignored; a missing extra reads as -1.
        if (intent.getIntExtra(
                StringCipher.decrypt(""), -1
            ) != widgetId
        ) {
            return
        }

        when (intent.action) {
            refreshAction -> {
                // Worked case: the loaded state is on and the flag is false; a tap sets the flag
                // to true, so the copy below is drawn off.
                toggled = !toggled

                val data =
                    widgetInfo.getConfig(AirConditionerConfig::class.java) ?: AirConditionerConfig.fromJson(widgetInfo.getDefaultConfigJson())
                var state = AirConditionerWidgetManager.instance.loadState()
                state = state.copy(state = !toggled)
                updateWidget(state)

                // The effect plays only when the tap turned the unit on and the config enables
                // effects; mode 1 chooses the cold effect and any other mode the hot one.
                if (!toggled && data.effect) {
                    val desktopEffectId = if (state.mode == 1) SpecialEffects.Cold.effectName
                    else SpecialEffects.Hot.effectName

                    DesktopAudioHelper.showEffectWithPermission(context, desktopEffectId)
                }
            }
        }
    }

}
