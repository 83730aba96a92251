/*
 * Wraps a WebView inflated from a layout, configures it for scripted, zoomable pages, and turns
 * the back key into web history navigation. Setup and every public call reach the WebView through
 * a nullable field, so they silently do nothing while it is null. Key events arrive through onKey
 * or onUnhandledKeyEvent, depending on API level, and both go to handleBackKey.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.R
import unnamed.AppBuildConfig2

class SmartWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    var webView: WebView? = null

    init {
        // This must run before setupWebView; otherwise webView is still null and no client or
        // setting is applied.
        inflateLayout()
        setupWebView()
        registerKeyListener()
    }

    // Unhandled key events are only delivered this way from API 28 on; older versions use a plain key listener.
    private fun registerKeyListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createWebChromeClient()
            applySettings(settings)
            // This static call affects every WebView in the process, not just this one, and
            // follows the debug flag.
            WebView.setWebContentsDebuggingEnabled(
                AppBuildConfig2.ConfigHolder.isDebug
            )
        }
    }

    private fun applySettings(settings: WebSettings) {
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            // Pinch zoom stays active through builtInZoomControls while the on-screen zoom buttons
            // are hidden.
            displayZoomControls = false
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(true)
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = findViewById(R.id.wb)
    }

    // Consumes the back key by navigating back in the web history when possible.
    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Both the down and up events of a back press are consumed, so the host sees neither, and
        // only the up event navigates, so one press goes back one page. With no history, false
        // lets the back key reach the host.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            if (event.action == KeyEvent.ACTION_UP) goBack()
            return true
        }
        return false
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    private fun createWebChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack(): Boolean {
        // Comparing with true maps a missing WebView to false.
        return webView?.canGoBack() == true
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJavascriptInterface(@NonNull obj: Any, @NonNull interfaceName: String) {
        webView?.addJavascriptInterface(obj, interfaceName)
    }

}
