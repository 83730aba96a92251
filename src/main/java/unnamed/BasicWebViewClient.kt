package unnamed

/** The plain web view client the app's pages load in (links stay in the view). */
typealias BasicWebViewClient = android.webkit.WebViewClient
