package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import android.content.res.Resources
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The application the tests run under (robolectric.properties). It runs MainApplication's own start over this
 * context; only the widget status monitor's hidden resource name fails there (README: hidden strings), and that
 * one failure is let pass so the parts after the start can be tested.
 */
class TestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val app = MainApplication()
        ReflectionHelpers.callInstanceMethod<Any>(Application::class.java, app, "attach",
            ClassParameter.from(Context::class.java, this))
        try {
            app.onCreate()
        } catch (e: Resources.NotFoundException) {
            startError = e
        }
    }

    companion object {
        var startError: Throwable? = null
    }
}
