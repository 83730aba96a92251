/*
 * Runs the user profile screen, with gender, age, name and avatar rows, each an included layout
 * holding a title and an info text view. initWidgets registers this activity with EventBus and
 * makes it the presenter's view, and initData asks the presenter for user info. The reply comes
 * back through showUserInfo or showLoadError. The gender code and age list kept from that reply
 * feed the dialogs opened by tapping the rows. AppManager's login state sets up the name row and
 * avatar in initViews2, and a later LoginEvent updates them.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.LoginEvent
import unnamed.AgeSelectListener
import unnamed.GenderSelectListener
import unnamed.StringCipher
import unnamed.StringUtils2
import unnamed.UserInfoView

/**
 * 没有用户信息，点击用户名登录
 * 如果已经登录，显示用户名
 * */
class UserInfoActivity : BaseActivity(), UserInfoView {
    /**
     * Fetches user info and reports back through showUserInfo or showLoadError once initWidgets
     * has passed this activity to it.
     */
    private val presenter = HomePresenter()
    /**
     * Age choices from the last successful reply. While this is null, showAgeDialog shows a toast
     * and requests again instead of opening.
     */
    private var ageOptions: ArrayList<String>? = null
    /**
     * Gender code handed to GenderDialog. It is 0 until a reply or a dialog choice sets it to 1 or
     * 2.
     */
    private var gender = 0

    /**
     * Also called from showAgeDialog as a retry when no age list has arrived.
     */
    override fun initData() {
        presenter.requestUserInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_user_info_activity
    }


    override fun initViews() {
        super.initViews()
        findViewById<View>(R.id.userInfoGenderInclude).setOnClickListener {
            showGenderDialog(this, it)
        }
        findViewById<View>(R.id.userInfoAgeInclude).setOnClickListener {
            showAgeDialog(this, it)
        }
        findViewById<View>(R.id.userInfoNameInclude).setOnClickListener {
            showLoginDialog(this, it)
        }


        // Must run after the listeners are set. setOnClickListener makes each row clickable, and
        // initViews2 turns the name row's clickability back off when the user is logged in.
        initViews2()
    }

    override fun initWidgets() {
        super.initWidgets()
        // Lets onMessageEvent receive LoginEvent posts.
        EventBus.getDefault().register(this)
        presenter.setUserInfoView(this)
        EventTracker.instance.report(
            StringCipher.decrypt(""),
            EventTracker.instance.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                display = StringCipher.decrypt(""),
            ),
        )
    }

    /**
     * Fills the gender and age rows and keeps the reply's age list. For example, a sexDesc
     * containing the decrypted marker sets gender to 2, and any other text sets it to 1.
     */
    override fun showUserInfo(bean: UserInfoBean) {
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = bean.sexDesc
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = bean.ageDesc
        ageOptions = bean.ageDescList
        //获取用户性别
        gender = if (StringUtils2.contains(bean.sexDesc, StringCipher.decrypt(""))) {
            2
        } else {
            1
        }
    }

    /**
     * Both rows get fixed decrypted text. ageOptions and gender keep their earlier values, so the
     * age dialog still refuses to open if no list arrived before.
     */
    override fun showLoadError(errorCode: Int) {
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = StringCipher.decrypt("")
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = StringCipher.decrypt("")
    }


    private fun showGenderDialog(activity: UserInfoActivity, view: View) {
        EventTracker.instance.report(
            StringCipher.decrypt(""),
            EventTracker.instance.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
            ),
        )
        // The dialog receives the current gender code, which is 0 if no reply or choice has set it
        // yet.
        DialogFactory.DialogBuilder(activity)
            .setContent(GenderDialog(activity, activity.gender, object : GenderSelectListener {
                override fun onGenderSelected(option: String?) {
                    // A null choice leaves both the gender code and the row text unchanged.
                    if (option == null) {
                        return
                    }
                    // Only the two decrypted options change the code. Any other non-null option
                    // keeps the previous code but is still written into the row.
                    if (option == StringCipher.decrypt("")) {
                        activity.gender = 2
                    } else if (option == StringCipher.decrypt("")) {
                        activity.gender = 1
                    }
                    activity.findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = option
                }
            })).show()
    }

    private fun showAgeDialog(activity: UserInfoActivity, view: View) {
        if (ageOptions == null) {
            //年龄列表拉取失败
            Toast.makeText(applicationContext, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            // Asks for the user info again so that a later tap can find the list. This tap never
            // opens the dialog.
            initData()
            return
        }
        EventTracker.instance.report(
            StringCipher.decrypt(""),
            EventTracker.instance.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
            ),
        )
        DialogFactory.DialogBuilder(activity)
            .setContent(AgeDialog(activity, ageOptions!!, object : AgeSelectListener {
                override fun onAgeSelected(option: String?) {
                    if (option == null) {
                        return
                    }
                    // The chosen age only changes the row text and is not kept in any field.
                    activity.findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info)
                        .text = option
                }
            })).show()
    }

    /**
     * Reached only while the name row is clickable. initViews2 and onMessageEvent turn that off
     * once the user is logged in.
     */
    private fun showLoginDialog(activity: UserInfoActivity, view: View) {
        DialogFactory.DialogBuilder(activity)
            .setContent(LoginDialog(activity)).show()
    }

    private fun initViews2() {
        findViewById<View>(R.id.tvTitle)
            .let {
                (it as TextView).text = StringCipher.decrypt("")
            }
        // The avatar row hides its rulerId image.
        findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.rulerId).visibility =
            View.GONE
        findViewById<View>(R.id.userInfoAvatarInclude).findViewById<TextView>(R.id.title).setText(StringCipher.decrypt(""))
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.title).setText(StringCipher.decrypt(""))
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.title).setText(StringCipher.decrypt(""))
        findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.title).setText(StringCipher.decrypt(""))

        val appManager = AppManager.instance
        // When logged in, the name row shows detail.code, the avatar loads detail.key, and the row
        // stops reacting to taps. Otherwise the row shows decrypted text, stays tappable, and the
        // avatar gets the placeholder.
        if (appManager.isLoggedIn()) {
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text =
                appManager.getLoginInfo()?.detail?.code
            ImageLoader2.with(this).load(appManager.getLoginInfo()?.detail?.key)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
        } else {
            findViewById<View>(R.id.userInfoNameInclude)
                .findViewById<TextView>(R.id.info)
                .text = StringCipher.decrypt("")
            findViewById<View>(R.id.userInfoNameInclude).isClickable = true
            ImageLoader2.with(this).placeholder(R.mipmap.ic_head_w44)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
        }
    }

    /**
     * Runs on the main thread because it changes views. An event with isLogin false is ignored, so
     * this handler never resets the name row or avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin) {
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text =
                AppManager.instance.getLoginInfo()?.detail?.code
            ImageLoader2.with(this).load(AppManager.instance.getLoginInfo()?.detail?.key)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
        }
    }
}
