/*
 * Settings screen that shows the cache size and offers clearing it, logging out, a confirmation
 * for a special checkbox, an about page and a policy action. cachePath is set in initWidgets and
 * then read by both the size calculation and the clear-cache action. Both run their file work
 * inside executeCached and return to the UI thread through runOnUiThread before they touch views.
 * Logging out hides its own button and posts a LoginEvent on the default EventBus, and that button
 * is shown only when AppManager reports a logged-in user. Each confirmation is a GeneralDialog
 * shown through DialogFactory.DialogBuilder.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.executeCached
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import kotlinx.android.synthetic.main.layout_settings_activity.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppInfoReporter
import unnamed.DialogFactory
import unnamed.LoginEvent
import unnamed.StringCipher

class SettingsActivity : BaseActivity() {

    /**
     * Root of the cache directory. It stays empty until initWidgets fills it, so the size and
     * clear actions rely on initWidgets having run first.
     */
    var cachePath: String = ""

    override fun getLayoutId(): Int = R.layout.layout_settings_activity

    override fun initBackButton() {
        super.initBackButton()
        rlSettingAbout.setOnClickListener(this::onAboutClicked)
        rlSettingClean.setOnClickListener(this::onClearCacheClicked)
        tvSettingQuit.setOnClickListener(this::onQuitClicked)
        rlSettingPolicy.setOnClickListener(this::onPolicyClicked)
        cbSettingSpecial.setOnClickListener(this::onSpecialClicked)
    }


    override fun initViews() {
        super.initViews()
        tvTitle.text = StringCipher.decrypt("")
    }

    //真正处理业务逻辑
    override fun initWidgets() {
        super.initWidgets()
        // Must be assigned before calculateCacheSize, which reads it inside the executeCached
        // block.
        cachePath = WallPaperModuleHelper.getCacheRootPath(this)
        calculateCacheSize()
        if (AppManager.isLoggedIn()) {
            tvSettingQuit.visibility = View.VISIBLE
        } else {
            tvSettingQuit.visibility = View.GONE
        }
    }

    private fun calculateCacheSize() {
        executeCached {
            // The size string is computed inside the executeCached block, and the label is only
            // set through runOnUiThread.
            val sCleanAbleSize = FileUtils.getSize(cachePath)
            runOnUiThread {
                tvCleanAbleSize.text = sCleanAbleSize
            }
        }
    }

    /** 退出 */
    private fun onQuitClicked(view: View) {
        DialogFactory.DialogBuilder(this).setDialog(
            GeneralDialog(this).apply {
                setTitle(StringCipher.decrypt(""))
                setMessage(StringCipher.decrypt(""))
                setListener(object : GeneralDialog.GeneralDialogListener {
                    override fun onConfirm() {
                        // Hides the button on this screen and posts a LoginEvent built with null
                        // and false, so subscribers on the default EventBus can react to the
                        // logout.
                        tvSettingQuit.visibility = View.GONE
                        EventBus.getDefault().post(LoginEvent(null, false))
                    }

                    override fun onCancel() {

                    }
                })
            }
        ).show()
    }

    private fun onClearCacheClicked(view: View) {
        DialogFactory.DialogBuilder(this).setDialog(
            GeneralDialog(this).apply {
                setTitle(StringCipher.decrypt(""))
                setMessage(StringCipher.decrypt(""))
                setListener(object : GeneralDialog.GeneralDialogListener {
                    override fun onConfirm() {
                        executeCached {
                            // deleteAllInDir empties the directory and reports success as a
                            // boolean, and download tasks are cleared whatever that result is.
                            val result = FileUtils.deleteAllInDir(cachePath)
                            DownloadHelper.clearTasks()
                            runOnUiThread {
                                if (result) {
                                    ToastUtils.showShort(StringCipher.decrypt(""))
                                    // The displayed size is recalculated only after a successful
                                    // delete.
                                    calculateCacheSize()
                                } else {
                                    ToastUtils.showShort(StringCipher.decrypt(""))
                                }
                            }
                        }
                    }

                    override fun onCancel() {

                    }
                })
            }
        ).show()
    }

    private fun onSpecialClicked(view: View) {
        // Once the box is checked, further clicks return here at once, so clicking cannot uncheck
        // it.
        if (cbSettingSpecial.isChecked)
            return
        // The box is held checked while the dialog is open; confirm keeps it checked and cancel
        // sets it back to unchecked.
        cbSettingSpecial.isChecked = true
        DialogFactory.DialogBuilder(this).setDialog(
            GeneralDialog(this).apply {
                setMode(GeneralDialog.Mode.LEFT.name)
                setTitle(StringCipher.decrypt(""))
                setMessage(StringCipher.decrypt(""))
                setListener(object : GeneralDialog.GeneralDialogListener {
                    override fun onConfirm() {
                        cbSettingSpecial.isChecked = true
                    }

                    override fun onCancel() {
                        cbSettingSpecial.isChecked = false
                    }
                })
            }
        ).show()
    }

    private fun onAboutClicked(view: View) {
        startActivity(Intent(this,AboutAct::class.java))
    }

    private fun onPolicyClicked(view: View) {
        // The policy row hands this activity to AppInfoReporter.reportBasicInfo instead of
        // starting a screen itself.
        AppInfoReporter.reportBasicInfo(this)
    }
}
