package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.PayCallback
import unnamed.PayRequest

/**
 * The paywall the launcher opens instead of the home screen (LauncherPresenter.grantVipForLaunch): it offers the
 * server's VIP product; buying goes through [PayManager] (the gate stays: unpaid means no VIP). Leaving it, paid or
 * not, goes on to the home screen.
 */
class GrantVipForLaunchAct : BaseVipActivity() {

    companion object {
        fun start(activity: Activity, eventHelper: EventHelper?) {
            BaseVipActivity.eventHelper = eventHelper
            activity.startActivity(Intent(activity, GrantVipForLaunchAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_grant_vip_for_launch

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvProductInfo).text = PayManager.getVipProduct()?.showGoodsName ?: ""
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { goHome() }
        findViewById<TextView>(R.id.tvGrantVip).setOnClickListener { buy() }
    }

    private fun buy() {
        val product = PayManager.getVipProduct() ?: return
        val request = PayRequest(this, product)
        request.eventHelper = BaseVipActivity.eventHelper
        request.callback = object : PayCallback<Int, Int> {
            override fun onSuccess(result: Int) {
                goHome()
            }
        }
        PayManager.pay(request)
    }

    override fun onBackPressed() {
        goHome()
    }

    private fun goHome() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
