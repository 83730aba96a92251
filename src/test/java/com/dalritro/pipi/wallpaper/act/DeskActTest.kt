/*
 * Tests DeskAct's web page hooks. One test calls the page bridge's open-page action and expects
 * the VIP paywall. The other has the page open a new window and expects the window's URL to load
 * in the desk's own WebView. Each test builds DeskAct from the intent that DeskAct.start sends, as
 * a caller would.
 */
package com.dalritro.pipi.wallpaper.act

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.JsBridge

@RunWith(RobolectricTestRunner::class)
class DeskActTest {
    /**
     * Searches the view tree depth first for the first WebView, so the test needs no view id.
     */
    private fun webViewIn(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun customerPageAskingForVipOpensThePaywall() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeskAct.start(caller)
        val desk = Robolectric.buildActivity(DeskAct::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val web = webViewIn(desk.window.decorView)!!
        val bridge = shadowOf(web).getJavascriptInterface("") as JsBridge
        bridge.onOpenPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GrantVipAct::class.java.name, shadowOf(desk).nextStartedActivity.component?.className)
    }

    @Test
    fun pageOpeningANewWindowLoadsItInTheDeskView() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeskAct.start(caller)
        val desk = Robolectric.buildActivity(DeskAct::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val web = webViewIn(desk.window.decorView)!!
        // The transport carries the new WebView back from onCreateWindow, as Android's
        // window-creation message expects.
        val transport = web.WebViewTransport()
        shadowOf(web).webChromeClient.onCreateWindow(web, false, true,
            Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport })

        val popup = transport.webView
        // Loading a URL in the popup is expected to send it on to the desk view and destroy the
        // popup, and the two asserts check both.
        popup.webViewClient.shouldOverrideUrlLoading(popup, "https://example.com/popup")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/popup", shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(popup).wasDestroyCalled())
    }
}
