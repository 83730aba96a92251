package unnamed

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/**
 * Maps the weather service's sky codes ("skycon": CLEAR_DAY, PARTLY_CLOUDY_NIGHT, LIGHT_RAIN, HEAVY_SNOW, FOG,
 * LIGHT_HAZE, DUST, WIND, ...) to the weather widgets' icons and texts, and the comfort level (the service's index,
 * 0 sultry ... 4 warm, 5 comfortable, 6 cool, 7 cold ... 13) to an icon.
 */
object FileIconMapper {

    @DrawableRes
    private fun iconOf(skycon: String, daily: Boolean): Int {
        val code = skycon.uppercase()
        return when {
            code.startsWith("CLEAR") ->
                if (!daily && code.endsWith("NIGHT")) R.drawable.ic_weather_clear_night else R.drawable.ic_weather_clear_day
            code.startsWith("PARTLY_CLOUDY") -> R.drawable.ic_weather_partly_cloudy
            code.startsWith("CLOUDY") -> R.drawable.ic_weather_cloudy
            code.contains("RAIN") || code.contains("STORM") -> R.drawable.ic_weather_rain
            code.contains("SNOW") || code.contains("SLEET") -> R.drawable.ic_weather_snow
            code.contains("FOG") || code.contains("HAZE") || code.contains("DUST") || code.contains("SAND") ->
                R.drawable.ic_weather_fog
            code.contains("WIND") -> R.drawable.ic_weather_wind
            else -> R.drawable.ic_weather_cloudy
        }
    }

    /** The icon of the current weather (day and night icons). */
    @JvmStatic
    @DrawableRes
    fun iconForType(skycon: String?): Int = iconOf(skycon ?: "", daily = false)

    @JvmStatic
    @DrawableRes
    fun iconForExtension(skycon: String?): Int = iconForType(skycon)

    /** The icon of a day's forecast (day icons only). */
    @JvmStatic
    @DrawableRes
    fun dailyIconForType(skycon: String?): Int = iconOf(skycon ?: "", daily = true)

    /** The weather's text: the service's description, else its sky code. */
    @JvmStatic
    fun mapExtension(skycon: String?, skyconDes: String?): String =
        if (!skyconDes.isNullOrBlank()) skyconDes else skycon ?: ""

    /** The icon of a comfort level: hot (0-3), comfortable (4-6), cold (7 and above). */
    @JvmStatic
    @DrawableRes
    fun iconForName(comfortLevel: String?): Int {
        val level = comfortLevel?.trim()?.toIntOrNull() ?: return R.drawable.ic_comfort_mild
        return when {
            level <= 3 -> R.drawable.ic_comfort_hot
            level <= 6 -> R.drawable.ic_comfort_mild
            else -> R.drawable.ic_comfort_cold
        }
    }
}
