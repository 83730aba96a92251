/*
 * Picks the widget view class for a WidgetBean from its code and returns it as a BaseRemoteViews.
 * The code is compared in turn against keys produced by StringCipher.decrypt, and the first key
 * that matches decides the class. A null code and a code that matches no key both get the fallback
 * view. Two branches also write a new name into the bean before building the view, so callers see
 * that change on the bean they passed in.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.DynamicWallpaperRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.IconRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.QuickEntryRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.WeekRemoteViews

object RemoteViewsFactory {
    /**
     * Skips the code lookup entirely and always builds the dynamic wallpaper view, whatever the
     * bean's code holds.
     */
    fun createDynamicWallpaperRemoteViews(context: Context, bean: WidgetBean): BaseRemoteViews {
        return DynamicWallpaperRemoteViews(context, bean)
    }

    fun createRemoteViews(context: Context, bean: WidgetBean): BaseRemoteViews {
        // Logs the bean's code and appWidgetId between decrypted label strings; a null code is
        // appended as the text "null", not rejected.
        Tag.log(StringCipher.decrypt("").plus(bean.code).plus(StringCipher.decrypt("")).plus(bean.appWidgetId).plus(" "))
        val code = bean.code
        // A null code is handled before the when, so the branches below only ever compare non-null
        // strings.
        if (code == null) {
            return FallbackRemoteViews(context, bean)
        }
        // Branch conditions are evaluated top to bottom, decrypting one key per branch until one
        // matches, so if two keys come out equal, only the earlier branch can ever be reached.
        when (code) {
            StringCipher.decrypt("") -> {
                return ClockWidgetRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return IconRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return CalendarWidgetViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                // Overwrites the caller's bean name before the view is built, so the constructor
                // sees the new name.
                bean.name = StringCipher.decrypt("")
                return QuickEntryRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return AgendaRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                // As with the quick entry branch, the bean name is replaced in place before the
                // view is built.
                bean.name = StringCipher.decrypt("")
                return WeekRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return HeaderRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return WidgetRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return QuoteRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return ChallengeRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return NewsRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return ListRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return SpotlightRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return CardRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return AvatarRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return AlbumRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return PhotoRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return HoroscopeRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return StepRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return DiaryRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return BatteryRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return CountdownRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return WeatherRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return MemoRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return TodoRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return MoodRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return AnniversaryRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return DateRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return TextRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return ImageRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return GalleryRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return ProgressRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return ScheduleRemoteViews(context, bean)
            }
            StringCipher.decrypt("") -> {
                return GreetingRemoteViews(context, bean)
            }
            else -> {
                // Any code that matches none of the keys ends here, giving the same fallback view
                // as a null code.
                return FallbackRemoteViews(context, bean)
            }
        }
    }
}
