package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * Follows an Alipay auto-renew signing from a VIP page: once a subscription product is set and the user comes
 * back to the page from the payment app, it tells the page to close ([setOnCloseListener]) when PayManager says
 * the order went through (PayManager.isPaying()); the payment stand-in answers unpaid, so the page stays.
 */
class AliPayHelper(private val context: Context) {

    private var product: VipProductBean? = null
    private var eventHelper: EventHelper? = null
    private var onClose: (() -> Unit)? = null
    private var leftPage = false
    private var callbacks: Application.ActivityLifecycleCallbacks? = null

    fun setProduct(product: VipProductBean?) {
        this.product = product
        watch()
    }

    fun prepareAutoRenew(product: VipProductBean?) = setProduct(product)

    fun prepare(product: VipProductBean?) = setProduct(product)

    fun setEventHelper(helper: EventHelper?) {
        eventHelper = helper
    }

    fun bindActivity(helper: EventHelper?) = setEventHelper(helper)

    /** What to do when the signed payment closes the page. */
    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnBackListener(listener: () -> Unit) = setOnCloseListener(listener)

    fun setCallback(listener: () -> Unit) = setOnCloseListener(listener)

    fun setOnCloseCallback(listener: () -> Unit) = setOnCloseListener(listener)

    private fun watch() {
        val activity = context as? Activity ?: return
        if (callbacks != null || product == null) return
        val cb = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(a: Activity) {
                if (a === activity) leftPage = true
            }

            override fun onActivityResumed(a: Activity) {
                if (a !== activity || !leftPage) return
                leftPage = false
                if (product != null && PayManager.isPaying()) {
                    PayManager.setPaying(false)
                    onClose?.invoke()
                }
            }

            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) release()
            }
        }
        callbacks = cb
        activity.application.registerActivityLifecycleCallbacks(cb)
    }

    fun release() {
        val activity = context as? Activity
        callbacks?.let { activity?.application?.unregisterActivityLifecycleCallbacks(it) }
        callbacks = null
        product = null
        onClose = null
    }
}
