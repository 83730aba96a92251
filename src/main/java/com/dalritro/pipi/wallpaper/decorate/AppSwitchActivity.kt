/*
 * Settings screen in which each switch writes its state straight to a shared store (ChargeManager,
 * WallPaperModuleHelper, AppPrefs) as soon as the user changes it. initBackButton wires every
 * listener once. onResume posts syncState, which reads the stores back into the widgets. Because
 * syncState sets the checkboxes and calls the same UI helpers, it also rewrites the same values
 * into the stores. The progress field is shared by three places: the drag callback updates it,
 * syncState loads it, and onPause persists it. Drag changes therefore reach storage only when the
 * screen pauses.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.WallpaperManager
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.base.custom.HintDialog
import com.dalritro.pipi.wallpaper.base.custom.SelectTextView
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.FeatureFlags
import unnamed.StringCipher
import unnamed.ProductIdChecker
import unnamed.AppPrefs

/**
 * AppSwitchActivity
 *
 * 应用开关设置页面
 *
 * 功能：
 * 1. 壁纸语音开关（cbWallpaperVoice）
 * 2. 充电语音开关（cbChargeVoice）
 * 3. 充电动效开关（cbCharge，关闭前弹出确认框）
 * 4. 透明度调节（dragProgress）
 * 5. 微信 / QQ 开关（cbWx / cbQq，关闭前弹出确认框）
 * 6. 清除壁纸按钮（btWallpaper）
 * 7. 页面显示时同步各开关状态
 */
class AppSwitchActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_app_switch

    override fun initWidgets() {
        super.initWidgets()
    }

    /**
     * Percent value kept in memory. The 50 here only applies until syncState replaces it with the
     * saved value on the first resume.
     */
    private var progress: Int = 50

    /**
     * Besides the back button, this override registers every switch, button and slider listener on
     * the page, so it must run before the user can interact with them.
     */
    override fun initBackButton() {
        super.initBackButton()

        // 返回按钮
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        // ─── 壁纸语音开关 ─────────────────────────────────────────────────────
        findViewById<CheckBox>(R.id.cbWallpaperVoice).setOnCheckedChangeListener { _, isChecked ->
            updateWallpaperVoiceUi(isChecked)
        }

        // ─── 充电语音开关 ─────────────────────────────────────────────────────
        findViewById<CheckBox>(R.id.cbChargeVoice).setOnCheckedChangeListener { _, isChecked ->
            updateChargeVoiceUi(isChecked)
        }

        // ─── 充电动效开关（关闭时需确认）──────────────────────────────────────
        findViewById<SelectTextView>(R.id.cbCharge).setOnClickListener {
            // Turning the switch off needs confirmation. The dialog callback changes the switch
            // and the store only when it reports 1; any other value leaves both untouched. Turning
            // it on takes effect at once, with no dialog.
            if (findViewById<SelectTextView>(R.id.cbCharge).isChecked()) {
                // The int passed to HintDialog differs per switch (0 here, 1 for cbWx, 2 for
                // cbQq), so each switch gets its own dialog variant from the same class.
                DialogFactory.DialogBuilder(this).showDialog(
                    HintDialog(
                        this,
                        0,
                        object : Callback2<Int> {
                            override fun call(t: Int) {
                                if (t == 1) {
                                    findViewById<SelectTextView>(R.id.cbCharge).setCheck(false)
                                    ChargeManager.setAnimEnabled(false)
                                }
                            }
                        })
                ).show()
            } else {
                findViewById<SelectTextView>(R.id.cbCharge).setCheck(true)
                ChargeManager.setAnimEnabled(true)
            }
        }

        // 一键清除壁纸按钮
        val btWallpaper = findViewById<TextView>(R.id.btWallpaper)
        // Shows a confirm/cancel dialog first. Only onConfirm acts; cancelling does nothing.
        btWallpaper.setOnClickListener {
            DialogFactory.DialogBuilder(this).showDialog(
                GeneralDialog(this).setTitle(StringCipher.decrypt("")).setContent(StringCipher.decrypt(""))
                    .setListener(object : GeneralDialog.GeneralDialogListener {
                        override fun onConfirm() {
                            // WallpaperManager.clear() resets the device wallpaper to the system
                            // default.
                            val wallpaperManager = WallpaperManager.getInstance(this@AppSwitchActivity)
                            wallpaperManager.clear()  // 清除壁纸

                            ToastUtils.showShort(StringCipher.decrypt(""))

                        }

                        override fun onCancel() {
                        }

                    })
            ).show()
        }

        // 微信开关（关闭时需确认）
        findViewById<SelectTextView>(R.id.cbWx).setOnClickListener {
            // Same confirm-before-off pattern as cbCharge, but it persists through
            // AppPrefs.setWxChecked.
            if (findViewById<SelectTextView>(R.id.cbWx).isChecked()) {
                DialogFactory.DialogBuilder(this).showDialog(
                    HintDialog(
                        this,
                        1,
                        object : Callback2<Int> {
                            override fun call(t: Int) {
                                if (t == 1) {
                                    findViewById<SelectTextView>(R.id.cbWx).setCheck(false)
                                    AppPrefs.setWxChecked(false)
                                }
                            }
                        })
                ).show()
            } else {
                findViewById<SelectTextView>(R.id.cbWx).setCheck(true)
                AppPrefs.setWxChecked(true)
            }
        }

        // QQ 开关（关闭时需确认）
        findViewById<SelectTextView>(R.id.cbQq).setOnClickListener {
            // Same confirm-before-off pattern, persisted through AppPrefs.setQqChecked.
            if (findViewById<SelectTextView>(R.id.cbQq).isChecked()) {
                DialogFactory.DialogBuilder(this).showDialog(
                    HintDialog(
                        this,
                        2,
                        object : Callback2<Int> {
                            override fun call(t: Int) {
                                if (t == 1) {
                                    findViewById<SelectTextView>(R.id.cbQq).setCheck(false)
                                    AppPrefs.setQqChecked(false)
                                }
                            }
                        })
                ).show()
            } else {
                // In this branch the switch is unchecked, so negating isChecked() sets it to true,
                // matching the cbCharge and cbWx branches.
                findViewById<SelectTextView>(R.id.cbQq).setCheck(!findViewById<SelectTextView>(R.id.cbQq).isChecked())
                AppPrefs.setQqChecked(true)
            }
        }

        // 透明度调节
        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object : DragProgressBar.DragProgressListener {
            override fun onProgressChanged(i: Int) {
                // Stores the raw percent, for example 37, which onPause later saves. The label
                // then shows "37%".
                progress = i

                val s: kotlin.String = i.toString() + "%"

                // runOnUiThread runs the block immediately when already on the main thread;
                // otherwise it posts it there, so the TextView is touched only on the UI thread.
                runOnUiThread { findViewById<TextView>(R.id.tvAlphaNum).setText(s) }
            }
        })

        // 两个条件同时满足时隐藏 cl3
        if (ProductIdChecker.isRestricted() && FeatureFlags.isFeatureOn()) {
            findViewById<ConstraintLayout>(R.id.cl3).visibility = View.GONE
        }
    }

    /** 同步开关状态 */
    private fun syncState() {
        // ─── 壁纸语音开关初始状态 ─────────────────────────────────────────────
        val wallVoiceOn = !WallPaperModuleHelper.isTipEnabled()
        // Assigning isChecked fires the change listener only when the value actually differs. The
        // explicit update call below guarantees the text and background are refreshed even when it
        // doesn't.
        findViewById<CheckBox>(R.id.cbWallpaperVoice).isChecked = wallVoiceOn
        updateWallpaperVoiceUi(wallVoiceOn)

        // ─── 充电语音开关初始状态 ─────────────────────────────────────────────
        val chargeVoiceOn = ChargeManager.isStoredEnabled()
        findViewById<CheckBox>(R.id.cbChargeVoice).isChecked = chargeVoiceOn
        // Besides refreshing the UI, this calls enableCharge or disableCharge, so every resume
        // reapplies the stored charge-voice state.
        updateChargeVoiceUi(chargeVoiceOn)

        // ─── 充电动效开关初始状态 ─────────────────────────────────────────────
        findViewById<SelectTextView>(R.id.cbCharge).setCheck(ChargeManager.isAnimEnabled)

        // 同步微信开关状态
        findViewById<SelectTextView>(R.id.cbWx).setCheck(AppPrefs.getWxChecked())
        // 同步 QQ 开关状态
        findViewById<SelectTextView>(R.id.cbQq).setCheck(AppPrefs.getQqChecked())

        // 同步透明度
        progress = AppPrefs.getSavedProgress()
        // The bar takes a fraction while storage holds a percent, so the value is divided by 100.
        // A saved 50 becomes 0.5f.
        findViewById<DragProgressBar>(R.id.dragProgress).setProgress(progress.toFloat() / 100)
    }

    /** 更新壁纸语音开关 UI（勾选状态 = 开启） */
    private fun updateWallpaperVoiceUi(isChecked: Boolean) {
        // Updates the label and dot background first, then writes the inverted tip flag, keeping
        // the UI and the store in step.
        if (isChecked) {
            // 开关打开：更新文字和圆点背景
            findViewById<TextView>(R.id.tvWallVoiceInfo).setText(StringCipher.decrypt(""))
            findViewById<View>(R.id.vBg1).setBackgroundResource(R.drawable.bg_e9fafa_circle)
            // 开启壁纸语音
            WallPaperModuleHelper.setTipEnabled(false)  // tip=false 表示不禁用，即开启
        } else {
            findViewById<TextView>(R.id.tvWallVoiceInfo).setText(StringCipher.decrypt(""))
            findViewById<View>(R.id.vBg1).setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            // 关闭壁纸语音
            WallPaperModuleHelper.setTipEnabled(true)  // tip=true 表示禁用，即关闭
        }
    }

    /** 更新充电语音开关 UI（勾选状态 = 开启） */
    private fun updateChargeVoiceUi(isChecked: Boolean) {
        // Checked selects the light background and enables charge voice. Unchecked selects the
        // grey background and disables it.
        if (isChecked) {
            // 开关打开：更新文字
            findViewById<TextView>(R.id.tvChargeVoice).setText(StringCipher.decrypt(""))
            // 圆点背景：勾选时亮色背景
            findViewById<View>(R.id.vBg2).setBackgroundResource(R.drawable.bg_e9fafa_circle)
            // 启用充电语音
            ChargeManager.enableCharge()
        } else {
            findViewById<TextView>(R.id.tvChargeVoice).setText(StringCipher.decrypt(""))
            // 圆点背景：未勾选时灰色背景
            findViewById<View>(R.id.vBg2).setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            // 禁用充电语音
            ChargeManager.disableCharge()
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting to clRoot defers syncState until the view's message queue runs it. Each resume
        // re-reads every store and overwrites what the widgets currently show.
        findViewById<ConstraintLayout>(R.id.clRoot).post { syncState() }

    }

    /**
     * Only the transparency is saved here. The switches already persisted themselves when they
     * were changed.
     */
    override fun onPause() {
        super.onPause()
        // 保存透明度进度
        AppPrefs.saveProgress(progress)
    }
}
