/*
 * Base container for detail screens. Construction fills the parent and calls setupContent;
 * loadWeather passes only successful results to onWeatherUpdated; findCachedView memoizes child
 * lookups until clearCache.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper as WidgetHelper2

/**
 * SuperWidget 详情页容器
 * 持有 WidgetHelper2，管理布局和天气拉取
 */
abstract class SuperWidgetDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    val helper = WidgetHelper2

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Runs during base construction, before subclass properties and cachedViews below are
        // initialized, so setupContent must not use them.
        initView()
    }

    private fun initView() {
        setupContent()
    }

    abstract fun setupContent()

    /**
     * 辅助方法：添加布局资源到容器内
     */
    fun addLayout(layoutResId: Int) {
        // Inflating without attaching gives the root FrameLayout params; children are added in
        // call order, and later ones draw on top.
        val view = LayoutInflater.from(context).inflate(layoutResId, this, false)
        addView(view)
    }

    internal open fun onWeatherUpdated(weather: WeatherFetcher.LocationWeather) {}

    /**
     * 获取天气预测天数，子类可以覆盖此方法
     */
    open fun getForecastDays(): Int = 4
    
    fun loadWeather(defaultLocation: LocationBean) {
        val fetcher = WeatherFetcher(context)
        fetcher.fetchWeather(defaultLocation, getForecastDays()) { result ->
            result.getOrNull()?.let { weatherInfo -> onWeatherUpdated(weatherInfo) }
        }
    }


    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    open fun clearCache() {
        cachedViews.clear()
    }

    /**
     * 按ID查找子视图，带缓存。
     */
    open fun findCachedView(id: Int): View? {
        // A missing id returns null without caching, so the lookup is retried next time; cached
        // views persist, even if removed, until clearCache.
        return cachedViews.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

}
