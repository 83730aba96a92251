/*
 * A FrameLayout that inflates a layout holding a WebView and, once attachListener is called,
 * configures that WebView and loads a page picked by build mode. attachListener applies shared
 * settings, installs a client, adds a chrome client that sends popup windows back into the main
 * view and shows script alerts as dialogs, and injects a JS bridge carrying the listener. Nothing
 * loads until attachListener runs, so retry and back navigation only work after it.
 */
package com.dalritro.pipi.wallpaper.mine.desk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.layout_wallpaper_web_view.view.*

import unnamed.AppBuildConfig2
import unnamed.BasicWebViewClient
import unnamed.JsBridge
import unnamed.StringCipher
import unnamed.WebActionListener

class DeskWebView : FrameLayout{

    /**
     * Fixed when the view is built: debug builds use one decrypted address and other builds use
     * the other.
     */
    private val url = if (AppBuildConfig2.isDebugMode()) {
        StringCipher.decrypt("")
    }else{
        StringCipher.decrypt("")
    }
    private var listener: WebActionListener? = null


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs){
        inflateLayout()
    }

    private fun inflateLayout() {
        // With a null root the inflated layout's own layout params are dropped, so addView gives
        // it default params.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_web_view, null))
    }

    private fun finishActivity(){

        (context as Activity).finish()
    }

    /**
     * Used for both the main view and each popup view, so they behave the same.
     */
    private fun applySettings(settings: WebSettings) {
        settings.javaScriptEnabled = true //支持js
        settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        settings.useWideViewPort = true //将图片调整到适合webView的大小
        settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        settings.setSupportZoom(true) // 支持缩放，默认为true。是下面那个的前提。
        settings.builtInZoomControls = true // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.displayZoomControls = false // 隐藏原生的缩放控件

        //其他的一些设置

        settings.loadsImagesAutomatically = true //支持自动加载图片
        settings.cacheMode = WebSettings.LOAD_DEFAULT //默认缓存模式
        // Together with letting JS open windows, this makes window.open reach onCreateWindow
        // below.
        settings.setSupportMultipleWindows(true) //设置webView可以多窗口

    }

    fun attachListener(actionListener: WebActionListener?) {
        listener = actionListener


        // Settings and clients are set before the final loadUrl so the first page already uses
        // them.
        applySettings(seahorseWebview.settings)

        seahorseWebview.webViewClient = BasicWebViewClient()

        //处理js的新窗口与弹框
        seahorseWebview.webChromeClient = object : WebChromeClient() {

            //开启新的webView 接收新窗口，其地址交给本页面加载后销毁
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val newWebView = WebView(context)
                applySettings(newWebView.settings)
                newWebView.webChromeClient = this
                newWebView.webViewClient = object : BasicWebViewClient() {
                    // The popup never shows a page: its first navigation is loaded in the main
                    // view instead. Destroy is posted so it runs after this callback returns, not
                    // inside the popup's own call.
                    override fun shouldOverrideUrlLoading(popup: WebView, url: String): Boolean {
                        seahorseWebview.loadUrl(url)
                        seahorseWebview.post { popup.destroy() }
                        return true
                    }
                }
                (resultMsg!!.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            //js的alert逻辑 就是<script>alert("al")</script> 之类的内容
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // The dialog only informs; the result is confirmed right away, so the script
                // resumes without waiting for the user.
                AlertDialog.Builder(view!!.context)
                    .setMessage(message)
                    .setCancelable(true)
                    .show()
                result!!.confirm()
                return true
            }
        }

        seahorseWebview.addJavascriptInterface(JsBridge().apply { setActionListener(actionListener) }, StringCipher.decrypt("")) //注入js 的方法

        // Tapping clNoNetRoot hides it and reloads the start address.
        clNoNetRoot.setOnClickListener { //没网时的重试
            onRetryClick()
        }
        seahorseWebview.loadUrl(url)

    }

    private fun onRetryClick(){
        clNoNetRoot.visibility = View.GONE
        seahorseWebview.loadUrl(url)
    }

    /**
     * Returns true when a history entry was used, so a caller such as a back-press handler can
     * stop there; false leaves handling to the caller.
     */
    fun goBackIfPossible() : Boolean{
        if (seahorseWebview.canGoBack()) {
            clNoNetRoot.visibility = View.GONE
            seahorseWebview.goBack()
            return true
        }
        return false
    }

}
