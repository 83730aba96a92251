package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.pet.PetService
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The application the tests run under (robolectric.properties). It runs MainApplication's own start over this
 * context; only the widget status monitor's hidden resource name fails there (README: hidden strings), and that
 * one failure is let pass so the parts after the start can be tested. Each test gets a new application while the
 * app's singletons outlive it: the previous start's battery receiver, charge binder, login, video mode and
 * preferences are dropped first, Blankj's Utils follow this application, and the pet service is not bound
 * (Robolectric would answer the bind with a null component name, which Android never gives). What the start posts
 * runs before the test.
 */
class TestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ChargeManager.setBatteryReceiver(null)
        ChargeManager.setBinderRef(null)
        AppManager.setLoginInfo(null)
        VideoWallpaperService.setSingleMode()
        SPUtils.getInstance().clear(true)
        shadowOf(this).declareComponentUnbindable(ComponentName(this, PetService::class.java))
        val app = MainApplication()
        ReflectionHelpers.callInstanceMethod<Any>(Application::class.java, app, "attach",
            ClassParameter.from(Context::class.java, this))
        try {
            app.onCreate()
        } catch (e: Resources.NotFoundException) {
            startError = e
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        var startError: Throwable? = null
    }
}
