/*
 * Defines the sealed set of value types that describe each kind of widget edit option, one data
 * class per setting. The companion builds a lookup table from a subclass's runtime class to a
 * description string, each decrypted once when the companion is initialised. Callers can match
 * exhaustively on the subclass, since the type is sealed, and fetch its text from that table. Many
 * subclasses hold mutable properties, so the editor can update a config in place rather than
 * replace it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean

import unnamed.StringCipher

/**
 * 编辑配置类
 */
sealed class EditConfig {

    /**
     * The map is built on first access to the companion; a lookup such as
     * descMapping[config::class.java] returns null for any class not listed, for example
     * CustomText or AirConditioner.
     */
    companion object {
        // Description text for each config type, keyed by class
        val descMapping: Map<Class<out Any>, String> = mapOf(
            TextColor::class.java to StringCipher.decrypt(""),
            BackgroundColor::class.java to StringCipher.decrypt(""),
            Alpha::class.java to StringCipher.decrypt(""),
            StudentGender::class.java to StringCipher.decrypt(""),
            TimeFormat::class.java to StringCipher.decrypt(""),
            AppSelect::class.java to StringCipher.decrypt(""),
            PhotoSelect::class.java to StringCipher.decrypt(""),
            IconColumnNum::class.java to StringCipher.decrypt(""),
            IconCorner::class.java to StringCipher.decrypt(""),
            MultiPhotoSelect::class.java to StringCipher.decrypt(""),
            PicturePollingInterval::class.java to StringCipher.decrypt(""),
            PictureBorder::class.java to StringCipher.decrypt(""),
            SpecialEffects::class.java to StringCipher.decrypt(""),
            WoodenFishSound::class.java to StringCipher.decrypt(""),
            WoodenFishTappingMethod::class.java to StringCipher.decrypt(""),
            MemorialDaySetting::class.java to StringCipher.decrypt(""),
            CustomAvatarBean::class.java to StringCipher.decrypt(""),
            CustomAreaWeather::class.java to StringCipher.decrypt("")
        )
    }

    @Keep
    data class TextColor(val textColor: ColorBean) : EditConfig()

    @Keep
    data class BackgroundColor(val backgroundColor: BackgroundColorChoose) : EditConfig()

    /**
     * Data class equals and hashCode read the current value, so changing alpha changes both for an
     * instance already stored in a hashed collection.
     */
    @Keep
    data class Alpha(var alpha: Int) : EditConfig()

    @Keep
    data class StudentGender(val gender: Int) : EditConfig()

    @Keep
    data class TimeFormat(val is24HourFormat: Boolean) : EditConfig()

    /**
     * An empty fileUrl is the default when no photo has been chosen yet.
     */
    @Keep
    data class PhotoSelect(val fileUrl: String = "") : EditConfig()

    /**
     * quickBean is nullable, so callers must handle the case where no app is selected.
     */
    @Keep
    data class AppSelect(var quickBean: QuickStartAppBean?) : EditConfig()

    @Keep
    data class IconColumnNum(var iconColumnNumBean: IconColumnNumBean) : EditConfig()

    /**
     * The defaults put corner at 7 inside the 0..20 range, but nothing here clamps corner to min
     * and max.
     */
    @Keep
    data class IconCorner(var corner: Int = 7, var min: Int = 0, var max: Int = 20) : EditConfig()

    /**
     * Each instance gets its own new list by default; the reference is val but the list contents
     * can still change.
     */
    @Keep
    data class MultiPhotoSelect(val photos: ArrayList<MultiPhotoListBean> = ArrayList()) : EditConfig()

    @Keep
    data class PicturePollingInterval(var interval: Long) : EditConfig()

    @Keep
    data class PictureBorder(var borderBean: PictureBorderBean) : EditConfig()

    @Keep
    data class SpecialEffects(var effectName: String, var resId: Int) : EditConfig()

    /**
     * maximum is only stored here; text length is not checked against it.
     */
    @Keep
    data class CustomText(val title: String, var text: String, val maximum: Int) : EditConfig()

    @Keep
    data class WoodenFishSound(var soundName: String) : EditConfig()

    @Keep
    data class WoodenFishTappingMethod(var auto: Boolean) : EditConfig()

    @Keep
    data class MemorialDaySetting(var cycleTime: Int, var time: Long) : EditConfig()

    @Keep
    data class DesktopAudioSetting(
        var voice: DesktopAudioBean,
        var avatar: DesktopAudioAvatarBean,
        var componentText: String,
        var messageText: String
    ) : EditConfig()

    @Keep
    data class CustomAvatar(val title: String, val customAvatarBean: CustomAvatarBean) : EditConfig()

    @Keep
    data class AirConditioner(val control: Boolean, var effect: Boolean) : EditConfig()

    /**
     * dailyNum defaults to 1 when only a location is given.
     */
    @Keep
    data class CustomAreaWeather(var locationBean: LocationBean, val dailyNum: Int = 1) : EditConfig()
}
