/*
 * Opens a WebView on the configured video-ringtone URL and lets back presses walk the page history
 * before closing.
 */
package com.dalritro.pipi.wallpaper.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity

/** The video-ringtone web page the server's app config names (VideoRingtoneConfig.videoRingtoneUrl). */
class WebViewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web_view

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this view.
        webView.webViewClient = WebViewClient()
        // A null or empty URL loads nothing, leaving the page blank.
        AppManager.getVideoRingtoneConfig().videoRingtoneUrl?.takeIf { it.isNotEmpty() }?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webView)
        // Steps back through the page history first; only on its first page does back close the
        // activity.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        fun start(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets the caller pass a context that is not an activity.
            context.startActivity(Intent(context, WebViewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun openWebPage(context: Context) = start(context)
    }
}
