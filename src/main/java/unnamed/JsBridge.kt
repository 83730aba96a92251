package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The object the app's web pages (tutorial, customer page) reach through addJavascriptInterface. The customer page
 * asks the app, through [setActionListener]'s listener, to open the VIP page or the app's info page; the calls reach
 * the listener on the main thread.
 */
class JsBridge {
    private var actionListener: WebActionListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setActionListener(listener: WebActionListener?) {
        actionListener = listener
    }

    @JavascriptInterface
    fun onOpenPage() {
        mainHandler.post { actionListener?.onOpenPage() }
    }

    @JavascriptInterface
    fun onReportInfo() {
        mainHandler.post { actionListener?.onReportInfo() }
    }
}
