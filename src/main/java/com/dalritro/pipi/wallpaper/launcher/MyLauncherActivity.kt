/*
 * Launch screen that shows an animated progress bar, registers a page-state callback with
 * AppManager2, then either starts the launcher presenter or switches to guest mode.
 * requestLaunchData turns that callback into the codes 200 or 500, and initData routes on those
 * codes. The presenter is created lazily on the first proceedToHome call, and runAfterProgressBar
 * lets a caller complete the bar before acting.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.graphics.Color
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AppManager2
import unnamed.EventTracker
import unnamed.PageCallback
import unnamed.ProductIdChecker
import unnamed.StringCipher

/**
 * 启动页逻辑控制
 */
class MyLauncherActivity : BaseOldActivity() {

    /**
     * Created only on first access, so no presenter exists unless the success path runs.
     */
    private val launcherPresenterLazy = lazy { LauncherPresenter(this) }
    private fun getLauncherPresenter(): LauncherPresenter {
        return launcherPresenterLazy.value
    }

    /**
     * Read once from the launching intent; a missing extra yields false.
     */
    private val airpodsBluetoothLazy = lazy {
        intent.getBooleanExtra(StringCipher.decrypt(""), false)
    }

    private fun isAirpodsBluetooth() = airpodsBluetoothLazy.value

    /**
     * When the intent flag is set, back presses are swallowed, so the screen cannot be left this
     * way.
     */
    override fun onBackPressed() {
        if (isAirpodsBluetooth()) {
            return
        }
        return super.onBackPressed()
    }

    override fun initData() {
        requestLaunchData() {
            // Only 200 and 500 are ever passed here; any other code would take no route.
            if (it == 200) {

                proceedToHome()
            } else if (it == 500) {
                openGuestModeAndFinish()
            }
        }
    }

    /**
     * Calling finish() after starting guest mode removes the launch screen from the back stack.
     */
    private fun openGuestModeAndFinish() {
        startActivity(Intent(this, GuestModeWallpaperListAct::class.java))
        finish()
    }

    companion object {
        @JvmField
        val configKeyFirst: String = StringCipher.decrypt("")
        @JvmField
        val configKeySecond: String = StringCipher.decrypt("")
    }

    /**
     * 请求启动数据：成功时回调200，失败码为2时回调500
     */
    private fun requestLaunchData(function: (Int) -> Unit) {
        // 绑定页面状态结果
        AppManager2.bindPageCallback(this, object : PageCallback {
            override fun onSuccess() {
                function.invoke(200)
            }

            // Only failure code 2 is forwarded, as 500; every other failure code is dropped and
            // the screen stays.
            override fun onFailure(code: Int) {
                if (code == 2) {
                    function.invoke(500)
                }
            }
        })

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun isAnimationEnabled(): Boolean {
        return false
    }


    override fun initListeners() {
        super.initListeners()
        val progressBar = findViewById<LaunchProgressBar>(
            R.id.progressLaunch)
        // Gradient colours are applied only when the current product id matches; otherwise the bar
        // keeps its solid default paint.
        if (ProductIdChecker.getCurrentId() == StringCipher.decrypt("")) {
            progressBar.setGradientColors(
                intArrayOf(
                    Color.parseColor(StringCipher.decrypt("")),
                    Color.parseColor(StringCipher.decrypt("")),
                    Color.parseColor(StringCipher.decrypt(""))
                )
            )
        }
        // Starts the fill from 0 to 95 with no listener, so reaching 95 triggers nothing here.
        progressBar.startLoading()
    }

    /**
     * Cancels the running fill and animates from the current value to 100, running afterRunning
     * only once 100 is reported.
     */
    fun runAfterProgressBar(afterRunning: () -> Unit) {
        val bar = findViewById<LaunchProgressBar>(
            R.id.progressLaunch)
        bar.finishLoading(object : LaunchProgressBar.ProgressCompleteListener {
            override fun onComplete() {
                afterRunning()
            }
        })
    }

    /**
     * Tracks the event and adds one to the launch count before the presenter starts, once for each
     * call.
     */
    fun proceedToHome() {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionName = StringCipher.decrypt("")
            )
        )
        AppManager.incrementLaunchCount()
        getLauncherPresenter().start()
    }


}
