/*
 * Shows a centered login popup that requires agreement consent before starting a login, and
 * reports the outcome to its callers. onCreate styles the login button, reports a view event and
 * wires the click handlers. Tapping login calls doLogin directly when the agreement box is
 * checked; otherwise it opens a confirmation dialog whose callback calls doLogin. In both cases
 * this popup is dismissed right after doLogin is called, so the login result arrives after the
 * popup is gone. doLogin hands the request to LoginHelper and turns a page-info result into
 * success or failure callbacks.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.noober.background.drawable.DrawableCreator
import com.yao.guang.base.beans.UserInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import unnamed.AdLifecycleTracker
import unnamed.AgreementHelper
import unnamed.CommonCallBack
import unnamed.Callback2
import unnamed.DensityUtils
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.LoginEvent
import unnamed.LoginHelper
import unnamed.LoginResultCallback
import unnamed.PageInfo
import unnamed.StringCipher

/**
 * Callers can receive results in two ways: commonCallBack, passed to the constructor, gets both
 * success and failure, while loginSuccessCallBack, set through withLoginSuccessCallBack, gets
 * success only.
 */
class LoginDialog(
    context: Context,
    var commonCallBack: CommonCallBack? = null
) : BaseCenterPopupView(context) {


    /**
     * The popup's context is kept here and used for the confirmation dialog, the agreement pages,
     * the login request and toasts, including those shown after dismissal.
     */
    var mContext: Context = context
    var loginSuccessCallBack: LoginSuccessListener? = null


    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_login
    }


    /**
     * Screen width minus 48dp in total; for example, a 1080px screen at density 3 gives 1080 - 144
     * = 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }


    /**
     * Matches getMaxWidth, so the popup's width is fixed rather than only capped.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }


    override fun onCreate() {
        super.onCreate()

        // The rounded theme-colored background is applied only once privacy has been confirmed;
        // otherwise the layout's own background for vLogin stays in place.
        if (AppManager.isPrivacyConfirmed()) {
            val vLogin = findViewById<View>(R.id.vLogin)
            val creator = DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dp2px(24, getContext()).toFloat())
                .setSolidColor(
                    ColorUtils.getColor(
                        R.color.theme_color_nature
                    )
                )
                .build()
            vLogin.setBackground(creator)

        }


        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildDpEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                contents = StringCipher.decrypt("")
            )
        )
        // Tapping anywhere in this row flips the agreement checkbox, so the row works as a larger
        // target for the box.
        findViewById<RelativeLayout>(R.id.rlSwitch).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildDpEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            val cbAgree = findViewById<CheckBox>(R.id.cbAgree)
            cbAgree.isChecked = !cbAgree.isChecked
        }

        findViewById<View>(R.id.vLogin).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildDpEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // The checkbox is read at click time, so a toggle made through rlSwitch takes effect
            // immediately.
            if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
                doLogin()
                this@LoginDialog.dismiss()
            } else {
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.buildDpEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        contents = StringCipher.decrypt("")
                    )
                )
                // The integer passed to the confirmation callback is ignored; any call logs in and
                // closes this popup, which stays open until then.
                DialogFactory.DialogBuilder(mContext)
                    .setView(ConfirmAgreementDialog(mContext, object : Callback2<Int> {
                        override fun call(value: Int) {
                            doLogin()
                            this@LoginDialog.dismiss()
                        }
                    }))
                    .show()
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            this@LoginDialog.dismiss()
        }

        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            AgreementHelper.openUserAgreement(mContext)
        }

        findViewById<TextView>(R.id.tvAgreement2).setOnClickListener {
            AgreementHelper.openPrivacyPolicy(mContext)
        }
    }


    /**
     * 执行登录
     */
    private fun doLogin() {
        AdLifecycleTracker.setResumeFromAd()
        LoginHelper.requestScene(mContext, object : LoginResultCallback {
            // User info is only logged; success and failure are decided in onPageInfo alone.
            override fun onUserInfo(userInfo: UserInfo?) {
                Tag.e(StringCipher.decrypt("") + userInfo)
            }

            override fun onPageInfo(pageInfo: PageInfo?) {
                // A null pageInfo is dropped silently, so neither loginSuccessCallBack nor
                // commonCallBack is called.
                pageInfo?.let { loginSuccessData ->
                    if (loginSuccessData.pageCount == 0) {
                        Tag.e(StringCipher.decrypt("") + loginSuccessData)

                        // The login info is stored before the event is posted and the listeners
                        // run, so receivers can read it from AppManager.
                        AppManager.setLoginInfo(loginSuccessData)
                        Toast.makeText(
                            mContext,
                            StringCipher.decrypt(""),
                            Toast.LENGTH_SHORT
                        ).show()

                        EventBus.getDefault().post(LoginEvent(loginSuccessData, true))
                        loginSuccessCallBack?.onLoginSuccess()
                        EventTracker.report(
                            StringCipher.decrypt(""), EventTracker.buildDpEvent(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt("")
                            )
                        )
                        // Success is signalled with a null payload; the login data reaches other
                        // components through the posted LoginEvent.
                        commonCallBack?.onSuccess(null)

                    } else {
                        ToastUtils.showShort(loginSuccessData.path)
                        commonCallBack?.onFailed()
                    }

                }
            }

        })
    }


    /**
     * Replaces any previously set listener and returns this popup, so the call can be chained
     * before it is shown.
     */
    fun withLoginSuccessCallBack(loginSuccessCallBack: LoginSuccessListener): LoginDialog {
        this.loginSuccessCallBack = loginSuccessCallBack
        return this
    }


    /**
     * Takes no arguments and is invoked only on the pageCount-zero path, never on failure.
     */
    interface LoginSuccessListener {
        fun onLoginSuccess()
    }

}
