/*
 * Keeps one weather query per app widget id, refreshes them on a timer, and delivers each new
 * result to that widget's callback on the UI thread. addRequest stores or replaces a QueryRequest,
 * then either starts the timer, whose first tick runs at once, or queries that widget directly. A
 * query goes from query to requestLocation when no location is stored, then to fetchWeather, which
 * caches the result in results. pendingIds marks widgets with a query in flight so timer ticks
 * skip them, and each branch of the chain clears that mark.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import androidx.annotation.IntRange
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.LazyThreadSafetyMode
import unnamed.LogSink
import unnamed.StringCipher
import com.blankj.utilcode.util.ThreadUtils

/**
 * 天气查询管理器
 *
 */
class WeatherQueryManager private constructor()
{
	/**
	 * Entries can be removed from any thread while their query is in flight, so every later step
	 * looks the id up again instead of holding on to the request.
	 */
	private val requests = ConcurrentHashMap<Int, QueryRequest>()

	/**
	 * Added in query and removed at the end of each branch, so refreshFromTimer never starts a
	 * second query for a widget that is already being queried.
	 */
	private val pendingIds = CopyOnWriteArraySet<Int>()
	/**
	 * Last successful weather for each widget, read by getResult; a failed fetch leaves the
	 * earlier value in place.
	 */
	private val results = ConcurrentHashMap<Int, WeatherFetcher.LocationWeather>()

	private fun query(appWidgetId: Int)
	{
		LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode(""))
		val request = requests[appWidgetId] ?: return
		pendingIds.add(appWidgetId)
		if (request.location != null)
		{
			fetchWeather(appWidgetId)
		}
		else
		{
			requestLocation(appWidgetId)
		}
	}

	private fun requestLocation(appWidgetId: Int)
	{
		LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode(""))
		// The request may have been removed after query ran.
		if (requests[appWidgetId] == null)
		{    // request已经被移除
			removePending(appWidgetId)
			return
		}
		val context = MainApplication.instance.applicationContext
		val fetcher = LocationFetcher(context)
		// The found location goes to fetchWeather as an argument and is not stored in the request,
		// so a request with a null location looks the location up again on every refresh.
		fetcher.requestLocation { result ->
			val bean = result.getOrNull()
			if (bean != null)
			{
				LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode("") + bean)
				fetchWeather(appWidgetId, bean)
			}
			else
			{
				LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode(""))
				removePending(appWidgetId)
			}
		}
	}

	private fun removePending(appWidgetId: Int)
	{
		pendingIds.remove(appWidgetId)
	}

	private fun refreshFromTimer()
	{
		// Runs on the Timer thread.
		requests.keys().asSequence().filter { !pendingIds.contains(it) }
			.forEach {
				// request已经被移除,需要判空
				requests[it] ?: return@forEach
				query(it)
			}
	}

	private fun fetchWeather(appWidgetId: Int, location: LocationBean? = null)
	{
		LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode(""))
		val request = requests[appWidgetId]
		if (request == null)
		{
			removePending(appWidgetId)
			return
		}
		val context = MainApplication.instance.applicationContext
		val fetcher = WeatherFetcher(context)
		// The argument from requestLocation comes first, then the stored location; with neither,
		// the query ends and its pending mark is cleared.
		val locationBean = location ?: (request.location ?: run {
			LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode(""))
			removePending(appWidgetId)
			return
		})
		fetcher.fetchWeather(locationBean, request.forecastDays) { result ->
			val weatherData = result.getOrNull()
			if (weatherData != null)
			{
				LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode("") + weatherData)
				results[appWidgetId] = weatherData
				// The listener is looked up again on the UI thread, so a widget removed in the
				// meantime gets no callback.
				ThreadUtils.runOnUiThread {
					requests[appWidgetId]?.listener?.onResult(appWidgetId, weatherData)
				}
			}
			else
			{
				LogSink.log(logTag, StringCipher.decode("") + request.appWidgetId + StringCipher.decode(""))
			}
			removePending(appWidgetId)
		}
	}

	private var refreshTimer: Timer? = null

	private fun stopTimer()
	{
		refreshTimer?.cancel()
		refreshTimer = null
		LogSink.log(logTag, StringCipher.decode(""))
	}

	private fun startTimer()
	{
		// Cancels any existing timer so only one Timer runs refreshFromTimer.
		refreshTimer?.apply {
			stopTimer()
		}
		refreshTimer = Timer()
		// No initial delay, then one run every refreshInterval (30 × 60 × 1000 = 1,800,000 ms).
		refreshTimer?.schedule(object : TimerTask()
		{
			override fun run()
			{
				refreshFromTimer()
			}
		}, 0, refreshInterval)
		LogSink.log(logTag, StringCipher.decode(""))
	}

	/**
	 * True from startTimer until stopTimer.
	 */
	val isRefreshing: Boolean
		get()
		{
			return refreshTimer != null
		}

	fun removeWidget(appWidgetId: Int)
	{
		LogSink.log(logTag, StringCipher.decode("") + appWidgetId)
		requests.remove(appWidgetId)
		results.remove(appWidgetId)
		if (requests.isEmpty() && isRefreshing)
		{
			stopTimer()
		}
	}

	fun getResult(appWidgetId: Int): WeatherFetcher.LocationWeather?
	{
		return results[appWidgetId]
	}

	fun addRequest(
		appWidgetId: Int,
		locationBean: LocationBean?,
		@IntRange(from = 1, to = 15) forecastDays: Int = 1,
		listener: ResultCallback
	)
	{
		val r = requests[appWidgetId]
		if (r != null)
		{
			// An equal location keeps the old request unchanged, even if forecastDays or listener
			// differ.
			if (r.location == locationBean)
			{
				LogSink.log(logTag, StringCipher.decode("") + appWidgetId)
			}
			else
			{
				LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode("") + (locationBean == null) + StringCipher.decode("") + forecastDays + StringCipher.decode("") + locationBean)
				requests[appWidgetId] = QueryRequest(appWidgetId, locationBean, forecastDays, listener)
			}
		}
		else
		{
			LogSink.log(logTag, StringCipher.decode("") + appWidgetId + StringCipher.decode("") + (locationBean == null) + StringCipher.decode("") + forecastDays + StringCipher.decode("") + locationBean)
			requests[appWidgetId] = QueryRequest(appWidgetId, locationBean, forecastDays, listener)
		}
		// Example: the first addRequest(5, null, 3, cb) starts the timer, and its immediate tick
		// queries widget 5 through requestLocation. Later calls query right away.
		if (requests.isNotEmpty() && !isRefreshing)
		{
			startTimer()
		}
		else
		{
			query(appWidgetId)
		}
	}

	data class QueryRequest(
		val appWidgetId: Int,
		var location: LocationBean?,
		val forecastDays: Int = 1,
		val listener: ResultCallback
	)

	interface ResultCallback
	{
		fun onResult(appWidgetId: Int, weatherData: WeatherFetcher.LocationWeather)
	}

	companion object
	{
		@JvmField
		val logTag: String = StringCipher.decode("")

		/* 30分钟刷新 */
		const val refreshInterval = 30 * 60 * 1000L

		// The SYNCHRONIZED lazy builds the single instance only once, even when several threads
		// first reach it at the same time.
		private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeatherQueryManager() }

		val instance: WeatherQueryManager
			get() = instanceLazy.value
	}
}
