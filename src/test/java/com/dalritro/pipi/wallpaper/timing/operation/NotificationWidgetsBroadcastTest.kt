/*
 * Checks that calling onReceive directly on NotificationWidgetsBroadcast, with an intent carrying
 * the daily recommendation operation's id, posts exactly one notification. That notification's
 * text must be the operation_daily_recommendation string.
 */
package com.dalritro.pipi.wallpaper.timing.operation

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationWidgetsBroadcastTest {
    @Test
    fun timedNoticePostsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        NotificationWidgetsBroadcast().onReceive(app,
            Intent(app, NotificationWidgetsBroadcast::class.java).putExtra("", OperationType.dailyRecommendation.id))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Robolectric's shadow notification manager records each notification posted during the
        // test, so the size check counts what this onReceive call posted. The text is read from
        // the extras under NotificationCompat.EXTRA_TEXT.
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals(app.getString(R.string.operation_daily_recommendation),
            posted[0].extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }
}
