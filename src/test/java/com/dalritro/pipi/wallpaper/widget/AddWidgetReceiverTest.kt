/*
 * Hands AddWidgetReceiver pin-result intents with a request code and treats any log line under the
 * EventTracker tag as a report. The WEEK code must give exactly one line containing WEEK's
 * description, and code 20001 must give none.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The pin result of a widget request reports which widget the user added. */
@RunWith(RobolectricTestRunner::class)
class AddWidgetReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun pinResult(code: Int): Boolean {
        // Clearing the log first means only lines written by this onReceive call are counted.
        ShadowLog.clear()
        AddWidgetReceiver().onReceive(app, Intent().setPackage(app.packageName)
            .putExtra(AddWidgetReceiver.EXTRA_REQUEST_CODE, code))
        return ShadowLog.getLogsForTag("EventTracker").isNotEmpty()
    }

    @Test
    fun aPinResultReportsTheAddedWidget() {
        assertTrue(pinResult(AddWidgetRequestCode.WEEK.code))
        assertTrue(ShadowLog.getLogsForTag("EventTracker").single().msg.contains(AddWidgetRequestCode.WEEK.des))
    }

    @Test
    fun aResultOfAnotherRequestIsNotReported() {
        assertFalse(pinResult(20001))
    }
}
