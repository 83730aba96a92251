/*
 * Stores the air conditioner widget's state as JSON in SharedPreferences through SPUtils and
 * changes it by a load, transform and save cycle. Each public action reads the stored state,
 * applies one of the extension functions below to get a changed copy (or null when the action is
 * not allowed), then saves that copy and posts it on the default EventBus. No state is kept in
 * memory between calls, so every action starts from what storage holds.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import org.greenrobot.eventbus.EventBus
import unnamed.StringCipher

class AirConditionerWidgetManager private constructor() {

    companion object {
        private val STATE_KEY = StringCipher.decrypt("")
        /**
         * The constructor is private, so this lazily created, synchronized instance is the only
         * way to reach the manager.
         */
        val instance: AirConditionerWidgetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AirConditionerWidgetManager() }
        
        const val MODE_COOL = 1
        const val MODE_HEAT = 2
        const val WIND_DIRECTION_SWING = 2
        const val WIND_SPEED_MIN = 1
        const val WIND_SPEED_MAX = 3
    }

    /**
     * 加载持久化的空调状态
     * @return 空调状态数据类
     */
    fun loadState(): AirConditionerWidgetState {
        return SPUtils.getInstance().getString(STATE_KEY, "").let {
            // With nothing stored yet, callers get a default-constructed state rather than a parse
            // of empty text.
            if (it.isEmpty()) AirConditionerWidgetState() else {
                GsonUtils.fromJson(it, AirConditionerWidgetState::class.java)
            }
        }
    }

    /**
     * 保存空调状态到持久化存储
     * @param state 要保存的空调状态
     */
    private fun saveState(state: AirConditionerWidgetState) {
        SPUtils.getInstance().put(STATE_KEY, GsonUtils.toJson(state))
        // The event carries the saved object itself, so subscribers need not read storage again.
        notifyStateChanged(state)
    }

    /**
     * 切换空调开关
     */
    fun togglePower() = loadState().withPowerToggled().let(::saveState)

    /**
     * 增加温度
     */
    fun increaseTemperature() {
        // A null result from the extension skips both the save and the event, e.g. when the unit
        // is off or already at its limit.
        loadState().withTemperatureIncreased()?.let(::saveState)
    }

    /**
     * 降低温度
     */
    fun decreaseTemperature() {
        loadState().withTemperatureDecreased()?.let(::saveState)
    }

    /**
     * 切换模式
     */
    fun cycleMode() {
        loadState().withModeToggled()?.let(::saveState)
    }

    /**
     * 切换风向
     */
    fun toggleWindDirection() {
        loadState().withWindDirectionToggled()?.let(::saveState)
    }

    /**
     * 循环切换风速
     */
    fun cycleWindSpeed() {
        loadState().withWindSpeedCycled()?.let(::saveState)
    }

    /**
     * 通知空调状态已改变
     * @param state 当前空调状态
     */
    private fun notifyStateChanged(state: AirConditionerWidgetState) {
        EventBus.getDefault().post(state)
    }

    /**
     * 空调状态扩展函数
     */
    fun AirConditionerWidgetState.withPowerToggled() = copy(state = !state)

    /**
     * Temperature stays within 16 to 30 while on: 29 becomes 30, and a further call at 30 returns
     * null.
     */
    fun AirConditionerWidgetState.withTemperatureIncreased() = 
        takeIf { state && temperature < 30 }?.copy(temperature = temperature + 1)

    fun AirConditionerWidgetState.withTemperatureDecreased() = 
        takeIf { state && temperature > 16 }?.copy(temperature = temperature - 1)

    /**
     * Any mode other than MODE_COOL, including unknown values, becomes MODE_COOL.
     */
    fun AirConditionerWidgetState.withModeToggled() = takeIf { state }?.copy(mode = if (mode == MODE_COOL) MODE_HEAT else MODE_COOL)

    /**
     * Only 1 becomes 0; every other value becomes 1, so WIND_DIRECTION_SWING (2) turns into 1.
     */
    fun AirConditionerWidgetState.withWindDirectionToggled() = takeIf { state }?.copy(windDirection = if (windDirection == 1) 0 else 1)

    /**
     * Speed steps 1 to 2 to 3, then wraps from WIND_SPEED_MAX back to WIND_SPEED_MIN.
     */
    fun AirConditionerWidgetState.withWindSpeedCycled() = takeIf { state }?.copy(windSpeed = if (windSpeed == WIND_SPEED_MAX) WIND_SPEED_MIN else windSpeed + 1)
}
