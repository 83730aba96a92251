/*
 * Shows a full-screen popup whose web view loads a per-device URL and reports the page's outcome
 * through a RequestCallback. onCreate loads the URL and then registers a KuYinJsInject bridge. The
 * bridge's listener moves every page call onto the main thread. A result is parsed into a
 * ResultBean and routed to onProgress, success or fail, while close only dismisses. onShow stops
 * ExposureTimer and sends a tracking event, and onDismiss sends another.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.ky.KuYinJsInject
import com.dalritro.pipi.wallpaper.ky.ResultBean
import kotlinx.android.synthetic.main.dialog_ku_yin.view.*
import unnamed.ConfigHolder
import unnamed.EventTracker
import unnamed.ExposureTimer
import unnamed.KuYinJsListener
import unnamed.RequestCallback
import unnamed.StringCipher

class KuYinDialog(var activity: Activity, var kuYinCallback: RequestCallback) :
    BaseFullScreenPopupView(activity) {

    /**
     * Computed once, on its first read in onCreate, so the address stays fixed for this dialog's
     * lifetime.
     */
    val url: String by lazy {
        if (ConfigHolder.isDebug()) {
            StringCipher.decrypt("") + getCustomUUID()
        } else {
            StringCipher.decrypt("") + getCustomUUID()
        }
    }

    private fun getCustomUUID(): String {
        // Joins app id and device id with an underscore, e.g. app "A1" and device "D9" give
        // "A1_D9".
        return ConfigHolder.getAppId() + "_" + DeviceInformation.getDeviceId()
    }

    private fun handleResult(data: String) {
        // Dismisses before parsing, so the popup closes whichever callback the result leads to.
        dismiss()
        val bean = GsonUtils.fromJson(data, ResultBean::class.java)
        // The result is checked against the three decrypted values in order and the first match
        // wins; any value matching none of them ends in fail.
        when (bean.result) {
            StringCipher.decrypt("") -> {
                kuYinCallback.onProgress()
            }

            StringCipher.decrypt("") -> {
                kuYinCallback.success()
            }

            StringCipher.decrypt("") -> {
                kuYinCallback.fail()
            }

            else -> {
                kuYinCallback.fail()
            }
        }
    }

    private fun closeDialog() {
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringCipher.decrypt("") + url)
        kyWb.loadUrl(url)
        // Both listener methods post to the main thread before they dismiss the dialog or call the
        // callback.
        kyWb.addJsInterface(KuYinJsInject().apply {
            this.listener = object : KuYinJsListener {
                override fun onResult(results: String) {
                    Tag.log(StringCipher.decrypt("") + results)
                    postToMain { handleResult(results) }
                }

                override fun close() {
                    postToMain { closeDialog() }
                }
            }
        }, StringCipher.decrypt(""))
        initWebView()
    }

    private fun initWebView() {}

    override fun onShow() {
        super.onShow()
        // Stops the exposure timer as soon as the popup becomes visible, before the show event is
        // reported.
        ExposureTimer.stop()
        EventTracker.report(
            StringCipher.decrypt(""), EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                action = StringCipher.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.report(
            StringCipher.decrypt(""), EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ku_yin
}
