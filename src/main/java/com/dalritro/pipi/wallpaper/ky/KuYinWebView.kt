/*
 * Wraps an inflated WebView in a layout: it makes the page transparent, turns on JavaScript, DOM
 * storage and cookies, and lets callers load URLs and add JavaScript bridge objects. Every method
 * reaches the WebView through findCachedView, which looks it up once and keeps it in cachedViews.
 * A back key press moves back in the page history while history exists; otherwise the event is
 * left for the host to handle.
 */
package com.dalritro.pipi.wallpaper.ky

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.dalritro.pipi.wallpaper.R

import java.util.HashMap
import java.util.LinkedHashMap

import unnamed.AppBuildConfig
import unnamed.StringCipher

class KuYinWebView <E>: RelativeLayout, View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat{
    constructor(context: Context) : this(context, null)
    /**
     * The layout must be inflated before setupWebView runs, because setupWebView asserts that
     * mWebView exists and would throw if it were missing.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        inflateLayout()
        setupWebView()
        setupKeyListener()
    }

    private fun inflateLayout(){
        LayoutInflater.from(context).inflate(R.layout.layout_kuyin_web_view,this)
    }

    // API 28+ delivers back presses through the unhandled key event listener
    private fun setupKeyListener(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this,this)
        }else{
            setOnKeyListener(this)
        }
    }

    private fun setupWebView() {
        findCachedView<WebView>(R.id.mWebView)!!.setBackgroundColor(Color.TRANSPARENT)
        // Zero background alpha on top of the transparent colour lets the views behind this layout
        // show through the page.
        findCachedView<WebView>(R.id.mWebView)!!.background.alpha = 0

        findCachedView<WebView>(R.id.mWebView)!!.webViewClient = createWebViewClient()
        findCachedView<WebView>(R.id.mWebView)!!.webChromeClient = createChromeClient()

        // 100 means the page starts at 100 percent scale.
        findCachedView<WebView>(R.id.mWebView)!!.setInitialScale(100)
        configureSettings(findCachedView<WebView>(R.id.mWebView)!!.settings)

        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are allowed per WebView, so this setting covers only this
            // instance.
            setAcceptThirdPartyCookies(findCachedView<WebView>(R.id.mWebView), true)
        }

        findCachedView<WebView>(R.id.mWebView)!!.requestFocus()
        // This setting is static, so it affects every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(AppBuildConfig.isDebug())
    }

    private fun createWebViewClient() = WebViewClient()
    private fun createChromeClient() = WebChromeClient()

    private fun configureSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.setSupportMultipleWindows(true)
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Both the down and up events are consumed, but only the up event navigates, so one press
        // goes back exactly one page. With no history it returns false, which leaves the event to
        // other handlers.
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            if (event.action == KeyEvent.ACTION_UP) goBack()
            true
        } else false
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }
    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(viewId: Int): T? {
        val id = viewId
        if (cachedViews[id] == null) {
            val view = findViewById<T>(id) ?: return null
            cachedViews[id] = view
        }
        return cachedViews[id] as? T
    }

    /**
     * Property initializers run before the secondary constructor body, so this map already exists
     * when setupWebView uses it.
     */
    var cachedViews: MutableMap<Int?, View?> = LinkedHashMap()

    fun clearCachedViews() {
        // After clearing, the next lookup finds the view again through findViewById.
        cachedViews.clear()
    }

    fun goBack(){
        findCachedView<WebView>(R.id.mWebView)?.goBack()
    }

    fun canGoBack(): Boolean{
        return findCachedView<WebView>(R.id.mWebView)?.canGoBack()?: false
    }

    fun loadUrl(url: String){
        val headerMap = HashMap<String, String>()
        // The URL being loaded is also sent as the value of an extra request header.
        headerMap[StringCipher.decrypt("")] = url
        findCachedView<WebView>(R.id.mWebView)?.loadUrl(url,headerMap)
    }

    @SuppressLint("JavascriptInterface")
    fun <T : Any> addJsInterface(interfaceInstance: T, name: String){
        // The object becomes a JavaScript global under this name, and only its
        // @JavascriptInterface methods can be called from the page.
        findCachedView<WebView>(R.id.mWebView)!!.addJavascriptInterface(interfaceInstance,name)
    }
}
