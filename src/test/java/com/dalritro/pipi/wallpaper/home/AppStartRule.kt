package com.dalritro.pipi.wallpaper.home

import android.content.ComponentName
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.pet.PetService
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers

/**
 * Two things of the app's start that Robolectric does not do as a device does (not faults of the app):
 * - the start binds PetService; Robolectric answers every binding with a null name and binder unless told, and
 *   PetManager's connection takes both as non-null. The answer already waiting on the main looper is filled here
 *   with the service's own binder.
 * - ChargeManager (an object) keeps the battery receiver of the previous test's application and unregisters it
 *   from the next one; it is forgotten after each test.
 * - SPUtils keeps the previous test's preferences (a fresh install starts with none); they are cleared after each
 *   test.
 */
class AppStartRule : TestRule {
    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            try {
                val app = RuntimeEnvironment.getApplication()
                val instrumentation = ReflectionHelpers.callInstanceMethod<ShadowInstrumentation>(
                    shadowOf(app), "getShadowInstrumentation")
                val waiting = ReflectionHelpers.getField<Any>(instrumentation, "defaultServiceConnectionData")
                ReflectionHelpers.setField(waiting, "componentNameForBindService", ComponentName(app, PetService::class.java))
                ReflectionHelpers.setField(waiting, "binderForBindService", PetService().onBind(Intent()))
                base.evaluate()
            } finally {
                ChargeManager.setBatteryReceiver(null)
                SPUtils.getInstance().clear()
            }
        }
    }
}
