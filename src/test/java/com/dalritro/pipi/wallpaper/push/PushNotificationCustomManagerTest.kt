/*
 * Calls PushNotificationCustomManager.startActivity with a tapped-push intent whose extra holds a
 * JSON payload. It then checks that the next started activity is TransparentActivity.
 */
package com.dalritro.pipi.wallpaper.push

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationCustomManagerTest {
    @Test
    fun tappedPushOpensItsTargetPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The payload's targetPage value is what the manager reads to choose the page. The extra
        // field is left empty.
        val tapped = Intent().putExtra("", "{\"targetPage\":3,\"extra\":\"\"}")
        PushNotificationCustomManager.startActivity(activity, tapped)
        // The started intent is read from the application's shadow, not the activity's.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TransparentActivity::class.java.name, next.component?.className)
    }
}
