/*
 * Shows a help page in a WebView. initViews sets the title and configures the WebView with
 * JavaScript, DOM storage and zoom, and it registers a JsBridge under jsInterfaceName. initData
 * loads baseUrl plus path in debug builds, or altUrl plus path otherwise. The bridge has to be
 * added before loadUrl, because WebView exposes an interface only to pages loaded after it is
 * added.
 */
package com.dalritro.pipi.wallpaper.widget

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_widget_course.*
import unnamed.AppBuildConfig2.ConfigHolder as AppBuildConfig
import unnamed.JsBridge
import unnamed.StringCipher

class WidgetCourseAct : BaseActivity() {

  var jsInterfaceName: String = StringCipher.decrypt("")
  var baseUrl: String = StringCipher.decrypt("")
  var altUrl: String = StringCipher.decrypt("")
  var path: String = StringCipher.decrypt("")

  override fun getLayoutId(): Int {
    return R.layout.activity_widget_course
  }

  override fun initViews() {
    super.initViews()
    val title = tvTitle
    title.text = StringCipher.decrypt("")
    setupWebView()
  }

  private fun setupWebView() {
    mWebView.webChromeClient = WebChromeClient()
    // Remote Chrome inspection of WebViews is turned on only for debug builds.
    WebView.setWebContentsDebuggingEnabled(AppBuildConfig.isDebug)
    val webSettings = mWebView.settings
    webSettings.javaScriptEnabled = true
    webSettings.javaScriptCanOpenWindowsAutomatically = true
    webSettings.setAppCacheEnabled(true)
    webSettings.domStorageEnabled = true
    webSettings.useWideViewPort = true
    webSettings.loadWithOverviewMode = true
    webSettings.setSupportZoom(true)
    // Pinch zoom stays available while the on-screen zoom buttons are hidden by the next line.
    webSettings.builtInZoomControls = true
    webSettings.displayZoomControls = false
    webSettings.loadsImagesAutomatically = true
    // 设置缓存模式
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
    webSettings.setSupportMultipleWindows(false)
    mWebView.addJavascriptInterface(JsBridge(), jsInterfaceName)
  }

  override fun initData() {
    super.initData()
    val p: String
    // The same path is appended to either host, so only the base URL differs between debug and
    // release.
    if (AppBuildConfig.isDebug) {
      p = baseUrl + path
    } else {
      p = altUrl + path
    }
    mWebView.loadUrl(p)
  }

  override fun initWidgets() {
    super.initWidgets()
  }

}
