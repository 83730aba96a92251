/*
 * Sets up the about screen: the title, the version text and the app name, plus three rows that
 * open a disclaimer URL or call two AppInfoReporter actions. In debug builds, taps on the logo are
 * counted, and a main-thread Handler resets the count after a pause. Views come from
 * findViewCached, which remembers the views it finds until clearViewCache is called.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.AppBuildConfig2
import unnamed.AppInfoReporter
import unnamed.ExternalLinkOpener
import unnamed.StringCipher.decrypt

class AboutAct : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initBackButton() {
        super.initBackButton()
        (findViewCached(R.id.rlAboutDisclaimer) as RelativeLayout).setOnClickListener {
            val decoded = decrypt("")
            val url = AppManager.getDisclaimerUrl()
            // The URL is built by joining decrypted pieces around AppManager.getDisclaimerUrl()
            // and the decoded value.
            ExternalLinkOpener.openUrl(
                this@AboutAct,
                decrypt("") + url + decrypt("") + decoded + decrypt("")
            )
        }

        (findViewCached(R.id.rlAboutUserAgreement) as RelativeLayout).setOnClickListener {
            AppInfoReporter.reportWithOverrideToken(this@AboutAct)
        }

        (findViewCached(R.id.rlAboutPolicy) as RelativeLayout).setOnClickListener {
            AppInfoReporter.reportWithFallbackToken(this@AboutAct)
        }
        // Counts quick taps on the logo; the handler resets the count after a pause
        (findViewCached(R.id.imgAboutLogo) as ImageView).setOnClickListener {
            // Taps count only in debug mode and only while tvDevicesId is not visible.
            if (!AppBuildConfig2.isDebugMode()) {
                return@setOnClickListener
            } else if ((findViewCached(R.id.tvDevicesId) as TextView).visibility == View.VISIBLE) {
                return@setOnClickListener
            } else {
                // Each tap cancels any pending reset and schedules a new one 500 ms later. For
                // example, three taps 200 ms apart leave clickCount at 3 until 500 ms after the
                // last tap.
                handler.removeCallbacksAndMessages(null)
                clickCount++
                handler.sendEmptyMessageDelayed(4096, 500)
            }
        }
    }

    var clickCount = 0
    /**
     * Any message that reaches this handler resets the count, whatever its what value is.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            clickCount = 0
        }
    }

    override fun initViews() {
        super.initViews()
        (findViewCached(R.id.tvTitle) as TextView).text = decrypt("")
        (findViewCached(R.id.tvAboutVersion) as TextView).text = decrypt("") + AppUtils.getAppVersionName()
        (findViewCached(R.id.tvAboutName) as TextView).text = getString(R.string.app_name)
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Same lookup as elsewhere: views that are found stay cached, and missing ids are searched
     * again on every call.
     */
    override fun findViewCached(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        val found = findViewById<View>(id)
        return if (found != null) {
            viewCache[id] = found
            found
        } else {
            null
        }
    }
}
