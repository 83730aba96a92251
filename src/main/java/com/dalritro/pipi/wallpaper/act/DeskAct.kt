/*
 * Hosts a web view and connects its page actions to app code. After layout, initViews binds a
 * listener that hands open-page requests to PageNavigator with a new EventHelper and info-report
 * requests to AppInfoReporter, both using this activity as host.
 */
package com.dalritro.pipi.wallpaper.act

import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper

import kotlinx.android.synthetic.main.activity_desk.*

import unnamed.AppInfoReporter
import unnamed.PageNavigator
import unnamed.WebActionListener

class DeskAct : BaseActivity() {

    companion object DeskActLauncher {
        /**
         * Starts the activity from any Context through an explicit intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DeskAct::class.java))
        }
    }

    // ---------------------------------------------------------------------------------------------
    // BaseActivity 模板方法
    // ---------------------------------------------------------------------------------------------
    override fun getLayoutId(): Int = R.layout.activity_desk

    override fun initViews() {
        super.initViews()
        val host = this
        // View.post runs the binding later on the UI thread, after initViews has returned.
        mWebView.post { bindWebCallbacks(host) }
    }

    private fun bindWebCallbacks(host: DeskAct) {
        mWebView.attachListener(object : WebActionListener {
            override fun onOpenPage() {
                PageNavigator.navigate(host, EventHelper())
            }

            override fun onReportInfo() {
                AppInfoReporter.reportPrefixInfo(host)
            }
        })
    }
}
