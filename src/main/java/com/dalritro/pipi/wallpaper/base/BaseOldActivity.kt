/*
 * Plain Activity counterpart of BaseActivity with a shorter setup: it registers in the same
 * activities list, sets the layout from getLayoutId, then runs initViews, initListeners,
 * initBackButton and initData. Compared with BaseActivity it has no page tag, no density
 * conversion and no return-to-main on back.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.R

 abstract class BaseOldActivity : Activity() {

    fun shouldRegisterActivity(): Boolean {
        return true
    }

    open fun initBackButton() {
        val back = findViewById<LinearLayout>(R.id.llBackTitle)
        if (back != null) {
            // Calls finish directly, so there is no back-to-main check here.
            back.setOnClickListener { finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldRegisterActivity()) {
            // Shares BaseActivity's list, so these screens can also be returned by topActivity.
            BaseActivity.activities.add(this)
        }
        setContentView(getLayoutId())
        initViews()
        initListeners()
        initBackButton()
        initData()
    }

    open fun initData() {}

    open fun initListeners() {}

    open fun initViews() {}

    abstract fun getLayoutId(): Int


    override fun onDestroy() {
        super.onDestroy()
        BaseActivity.activities.remove(this)
    }


    override fun onPause() {
        super.onPause()
        resumed = false
    }

    var resumed = false
    override fun onResume() {
        super.onResume()
        resumed = true
    }

    open val statusBarColor: Int
        get() = 0


    open val isStatusBarLightMode: Boolean
        get() = true

    override fun onStart() {
        super.onStart()
        // Reapplies statusBarColor and isStatusBarLightMode each time the screen starts.
        updateStatusBar()
    }

    open fun isAnimationEnabled(): Boolean = true

    private fun updateStatusBar() {
        BarUtils.setStatusBarColor(this, statusBarColor)
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode)
    }
}
