/*
 * An activity that resets a text lock-screen password in stages. The lock view starts in
 * text-input mode for stage 0. When the user confirms the forget-password dialog, the flow moves
 * to stage 1 and switches the view to line drawing. The view's state callbacks then advance to
 * stage 2 after the first drawing and close the screen after the second. Each stage change and
 * several view events are reported through EventTracker. initViews sets the starting mode,
 * initWidgets wires the listeners, and onStart reports whatever stage is current.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.lock.dialog.PwdForgetDialog
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import kotlinx.android.synthetic.main.activity_text_lock_reset.*
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

class TextLockResetAct : BaseActivity() {
    /**
     * 0 原密码验证阶段
     * 1 绘制第一步阶段
     * 2 绘制第二步阶段
     */
    var stage = 0

    companion object {

        /**
         * Builds a plain explicit intent with no extras or flags, so the caller's context must be
         * able to start an activity directly.
         */
        fun start(context: Context) {
            val starter = Intent(context, TextLockResetAct::class.java)
            context.startActivity(starter)
        }
    }

    // Stores the stage and reports it together with its hint
    private fun switchStage(stageNum: Int) {
        this.stage = stageNum

        EventTracker.report(
            StringCipher.decode(""), EventTracker.buildEvent(
                StringCipher.decode(""), StringCipher.decode(""),
                null, StringCipher.decode(""), getStageHint()
            )
        )
    }

    /**
     * Maps stages 0, 1 and 2 each to its own decoded hint; any other value yields an empty string,
     * so reporting never fails on an unexpected stage.
     */
    private fun getStageHint(): String {
        return when (stage) {
            0 -> {
                StringCipher.decode("")
            }
            1 -> {
                StringCipher.decode("")
            }
            2 -> {
                StringCipher.decode("")
            }
            else -> {
                ""
            }
        }
    }

    /**
     * callBack runs only when the dialog hands back result 1; any other result leaves the stage
     * and the view untouched.
     */
    private fun popPwdForgetDialog(callBack: () -> Unit) {
        DialogFactory.DialogBuilder(this)
                .addDialog(PwdForgetDialog(this) {
                    if (it == 1) {
                        callBack.invoke()
                    }
                })
                .show()
    }

    override fun onStart() {
        super.onStart()
        // Reports the current stage each time the activity becomes visible, so coming back
        // mid-flow logs stage 1 or 2, not stage 0.
        switchStage(stage)
    }

    override fun initWidgets() {
        super.initWidgets()

        //返回键
        imgClose.setOnClickListener {
            onBackPressed()
        }

        //忘记密码，进入重置锁屏密码的流程
        tvNextSet.setOnClickListener {
            popPwdForgetDialog {
                switchStage(1)
                EventTracker.report(
                    StringCipher.decode(""), EventTracker.buildEvent(
                        StringCipher.decode(""), StringCipher.decode(""),
                        StringCipher.decode(""), StringCipher.decode("")
                    )
                )

                // Leaves verification of the old password and lets the user draw a new one.
                textLockView.setMode(LockViewMode.DRAW_LINE)
                tvHintInfo.text = StringCipher.decode("")
                // Stops the forget link from reopening the dialog once the reset has begun.
                tvNextSet.isClickable = false
            }
        }
        textLockView.setLockViewStateChangeListener {
            when (it) {
                // Second drawing accepted: after reporting and showing a toast, the screen closes
                // itself.
                LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                    EventTracker.report(
                        StringCipher.decode(""), EventTracker.buildEvent(
                            StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode("")
                        )
                    )

                    ToastUtils.showShort(StringCipher.decode(""))
                    onBackPressed()
                }
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                    // Only the stage changes here; the view stays in DRAW_LINE mode for the
                    // confirming drawing.
                    switchStage(2)
                }
                // The second drawing did not match; the stage stays at 2 and only the hint text
                // and its color change.
                LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                    EventTracker.report(
                        StringCipher.decode(""), EventTracker.buildEvent(
                            StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode("")
                        )
                    )
                    tvHintInfo.text = StringCipher.decode("")
                    tvHintInfo.setTextColor(Color.parseColor(StringCipher.decode("")))
                }
                // Cell taps are reported but change no state.
                LockViewState.CLICK_TEXT_CELL -> {
                    EventTracker.report(
                        StringCipher.decode(""), EventTracker.buildEvent(
                            StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode("")
                        )
                    )
                }
                else -> {

                }
            }
        }
    }

    override fun initViews() {
        super.initViews()

        // Text input matches stage 0, the initial value of stage.
        textLockView.setMode(LockViewMode.INPUT_TEXT)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_lock_reset
    }
}
