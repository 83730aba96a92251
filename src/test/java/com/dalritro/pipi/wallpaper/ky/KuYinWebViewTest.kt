/*
 * Checks that one back press in KuYinWebView moves its WebView back by exactly one history entry.
 * The view is placed on a plain activity that has window focus. Three URLs are pushed into the
 * shadow WebView's history, then a back key down and a back key up are sent through the view
 * root's input pipeline.
 */
package com.dalritro.pipi.wallpaper.ky

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KuYinWebViewTest {

    /** The press goes through the window's input stages, as on a device (they hand it to the unhandled-key listener). */
    @Test
    fun oneBackPressGoesBackOnePage() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val web = KuYinWebView<Any>(screen.get())
        screen.get().setContentView(web)
        // Window focus is given so that the key events are delivered to this window.
        screen.windowFocusChanged(true)
        val page = web.findViewById<WebView>(R.id.mWebView)
        listOf("https://a.test/1", "https://a.test/2", "https://a.test/3").forEach { shadowOf(page).pushEntryToHistory(it) }

        val root = screen.get().window.decorView.viewRootImpl
        // Both the down and the up event are sent. A handler that acted on each of them would go
        // back two pages and fail the check.
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()

        // Starting from page 3, one step back must land on page 2.
        assertEquals("https://a.test/2", page.url)
    }
}
