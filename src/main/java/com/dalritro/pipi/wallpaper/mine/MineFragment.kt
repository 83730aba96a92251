/*
 * Runs the user's personal page: it shows the saved login name and avatar, routes each tapped
 * entry to an activity, an external link or the login dialog, and reacts to login and user-info
 * events. Handlers are wired in loadFirstData, and many report an event through EventReporter
 * before navigating. The fragment subscribes to EventBus in onFirstUserVisible and unsubscribes in
 * onDestroy, so events only update the screen between those two calls. Every view lookup goes
 * through findCachedView, whose map lives until onDestroyView empties it.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.PageLifecycle
import unnamed.UserInfoEvent

/**
 * Each on…Clicked handler takes the fragment and the tapped view to match its listener lambda;
 * only onAttentionClicked reads either argument.
 */
class MineFragment : BaseFragment(), PageLifecycle {

    // 设置记录
    private fun onHistoryClicked(fragment: MineFragment, view: View) {
        // The event is reported before the activity starts, so it is recorded even if the launch
        // fails.
        unnamed.EventReporter.report(unnamed.StringDecoder.decrypt(""), unnamed.EventReporter.copy(unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt("")))
        startActivity(Intent(requireContext(), HasSetHistoryActivity::class.java))
    }

    // 系统设置
    private fun onSettingsClicked(fragment: MineFragment, view: View) {
        startActivity(
            Intent(
                requireContext(),
                SettingsActivity::class.java
            )
        )
    }

    // 壁纸制作
    private fun onMakeClicked(fragment: MineFragment, view: View) {
        startActivity(
            Intent(
                requireContext(),
                MakeHistoryListActivity::class.java
            )
        )
    }

    private fun onLoginClicked(fragment: MineFragment, view: View) {
        // Opens the login dialog only for a logged-out user; once logged in, tapping the login
        // group does nothing.
        if (!AppManager.isLoggedIn()) {
            unnamed.EventReporter.report(
                unnamed.StringDecoder.decrypt(""),
                unnamed.EventReporter.copy(
                    unnamed.StringDecoder.decrypt(""),
                    unnamed.StringDecoder.decrypt(""),
                    unnamed.StringDecoder.decrypt(""),
                    unnamed.StringDecoder.decrypt("")
                )
            )
            unnamed.DialogFactory.DialogBuilder(
                requireContext()
            ).setView(
                LoginDialog(requireContext())
            ).show()
        }
    }

    /**
     * Builds the list-screen intent that download and collect share; type picks the string put
     * under one extra key, so download (3) and collect (1) open the same activity with different
     * extras.
     */
    private fun buildWallPaperIntent(type: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        // The branches are exact matches, so listing 3 before 2 changes nothing; any type other
        // than 0 to 3 takes the else value.
        val t: String = when (type) {
            0 -> {
                unnamed.StringDecoder.decrypt("")
            }

            1 -> {
                unnamed.StringDecoder.decrypt("")
            }

            3 -> {
                unnamed.StringDecoder.decrypt("")
            }

            2 -> {
                unnamed.StringDecoder.decrypt("")
            }

            else -> {
                unnamed.StringDecoder.decrypt("")
            }
        }

        intent.putExtra(unnamed.StringDecoder.decrypt(""), t)
        return intent
    }

    // 我的下载
    private fun onDownloadClicked(fragment: MineFragment, view: View) {
        unnamed.EventReporter.report(unnamed.StringDecoder.decrypt(""), unnamed.EventReporter.copy(unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt("")))
        startActivity(buildWallPaperIntent(3))
    }

    // 我的关注
    private fun onAttentionClicked(fragment: MineFragment, view: View) {
        // Uses the nullable context instead of requireContext, so a tap after the fragment is
        // detached is ignored instead of throwing.
        fragment.context?.let {
            startActivity(
                Intent(
                    it,
                    MyAttentionSubjectAct::class.java
                )
            )
        }
    }

    // 我的收藏
    private fun onCollectClicked(fragment: MineFragment, view: View) {
        unnamed.EventReporter.report(unnamed.StringDecoder.decrypt(""), unnamed.EventReporter.copy(unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt("")))
        startActivity(buildWallPaperIntent(1))
    }

    // QQ 群
    private fun onQqClicked(fragment: MineFragment, view: View) {
        unnamed.EventReporter.report(unnamed.StringDecoder.decrypt(""), unnamed.EventReporter.copy(unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt("")))
        unnamed.LinkOpener.open(
            requireActivity(),
            LinkType.QQ_GROUP
        )
    }

    // 抖音
    private fun onDouYinClicked(fragment: MineFragment, view: View) {
        unnamed.EventReporter.report(unnamed.StringDecoder.decrypt(""), unnamed.EventReporter.copy(unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt("")))
        unnamed.LinkOpener.open(
            requireActivity(),
            LinkType.DOU_YIN
        )
    }

    // 切换模式
    private fun onSwitchClicked(fragment: MineFragment, view: View) {
        startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
    }

    // 获取个人信息
    private fun loadUserInfo() {
        // 读取登录信息
        val login = AppManager.loadLoginInfo()
        // With no saved login info the header keeps whatever the layout or resetUserView last put
        // there.
        login?.let {
            bindUserInfo(it)
        }
    }

    /**
     * Shared by the startup load and the login-success event, so both paths fill the header the
     * same way.
     */
    private fun bindUserInfo(login: unnamed.PageInfo?) {
        // findCachedView throws when the fragment has no view, so this returns early when the
        // event arrives without one.
        view ?: return
        // The avatar source comes from detail.key and the display name from detail.code; a null
        // login or detail leaves both null.
        val img = login?.detail?.key
        val name = login?.detail?.code

        // A missing name is shown as empty text, not as the word "null".
        findCachedView<TextView>(R.id.tvMineName).text = name.orEmpty()

        // With no avatar source the current picture is left unchanged, not cleared.
        img?.let {
            unnamed.ImageRequestManager.with(requireContext()).load(it)
                .into(findCachedView<CircleImageView>(R.id.imgMineHead))
        }
    }

    /**
     * Undoes bindUserInfo after a failed login: default head placeholder and a fixed name string.
     * Like bindUserInfo, it does nothing without a view.
     */
    private fun resetUserView() {
        view ?: return
        unnamed.ImageRequestManager.with(this).placeholder(R.mipmap.ic_mine_default_head_pic).into(findCachedView<CircleImageView>(R.id.imgMineHead))
        findCachedView<TextView>(R.id.tvMineName).text = unnamed.StringDecoder.decrypt("")
    }

    // 会员信息
    private fun onVipClicked(fragment: MineFragment, view: View) {
        unnamed.EventReporter.report(unnamed.StringDecoder.decrypt(""), unnamed.EventReporter.copy(unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt("")))
        unnamed.PageNavigator.navigate(
            requireContext(),
            EventHelper().apply { fromPage = unnamed.StringDecoder.decrypt("") }
        )
    }

    private fun onDeskClicked(fragment: MineFragment, view: View) {
        DeskAct.start(requireContext())
    }

    // 快手
    private fun onKuaiShouClicked(fragment: MineFragment, view: View) {
        unnamed.LinkOpener.open(
            requireActivity(),
            LinkType.KUAI_SHOU
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onFirstUserVisible, so the subscriber is not left on the
        // bus after the fragment is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Sent on every visible call, not only the first, so each return to this page is reported
        // once. The third argument is passed as null.
        unnamed.EventReporter.report(unnamed.StringDecoder.decrypt(""), unnamed.EventReporter.copy(unnamed.StringDecoder.decrypt(""), unnamed.StringDecoder.decrypt(""), null, unnamed.StringDecoder.decrypt("")))
    }

    override fun initOnce() {
        super.initOnce()
        // Passes the mode from getAppMode back to setAppMode, which re-applies the current mode
        // once per fragment.
        AppManager.setAppMode(AppManager.getAppMode())
    }

    override fun initView() {
        super.initView()
        // The desk entry shows only when customerSwitch is exactly 1; a null adConfig or any other
        // value hides it.
        findCachedView<ImageView>(R.id.imgMineDesk).visibility =
            if (AdManager.adConfig?.customerSwitch == 1) View.VISIBLE else View.GONE
    }

    override fun loadFirstData() {
        super.loadFirstData()

        // A Group is not a clickable view itself, so the extension setGroupClickListener is used
        // to make taps on the login group call onLoginClicked.
        findCachedView<Group>(R.id.gpMineLogin).setGroupClickListener { onLoginClicked(this, it) }

        findCachedView<TextView>(R.id.tvMineCollect).setOnClickListener { onCollectClicked(this, it) }
        findCachedView<TextView>(R.id.tvMineDownload).setOnClickListener { onDownloadClicked(this, it) }
        findCachedView<TextView>(R.id.tvMineAttention).setOnClickListener { onAttentionClicked(this, it) }

        findCachedView<ImageView>(R.id.imgMineSet).setOnClickListener { onSettingsClicked(this, it) }
        findCachedView<ImageView>(R.id.imgVip).setOnClickListener { onVipClicked(this, it) }

        findCachedView<ConstraintLayout>(R.id.clMineHistory).setOnClickListener { onHistoryClicked(this, it) }
        findCachedView<ConstraintLayout>(R.id.clSwitch).setOnClickListener { onSwitchClicked(this, it) }
        findCachedView<ConstraintLayout>(R.id.clMineMake).setOnClickListener { onMakeClicked(this, it) }

        findCachedView<ConstraintLayout>(R.id.clMineQQ).setOnClickListener { onQqClicked(this, it) }
        findCachedView<ConstraintLayout>(R.id.clMineDouYin).setOnClickListener { onDouYinClicked(this, it) }
        findCachedView<ConstraintLayout>(R.id.clMineKuaiShou).setOnClickListener { onKuaiShouClicked(this, it) }
        findCachedView<ImageView>(R.id.imgMineDesk).setOnClickListener { onDeskClicked(this, it) }

    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        loadUserInfo()
        // The saved login is loaded before subscribing, so a login event delivered afterwards can
        // overwrite the header it set.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: unnamed.LoginEvent) {
        if (event.isSuccess) {
            // 更新个人信息
            val loginParams = event.loginParams
            bindUserInfo(loginParams)
            // The same object just bound to the view is serialized to JSON, logged and stored in
            // SharedPreferences, so a later loadLoginInfo can read it back.
            val paramsStr = GsonUtils.toJson(loginParams)
            Tag.log(unnamed.StringDecoder.decrypt("") + paramsStr)
            SPUtils.getInstance().put(unnamed.StringDecoder.decrypt(""), paramsStr)
        } else {
            // On failure the in-memory login and the stored JSON are both cleared before the view
            // is reset, so neither copy keeps the old user.
            AppManager.setLoginInfo(null)
            SPUtils.getInstance().remove(unnamed.StringDecoder.decrypt(""))
            resetUserView()
            ToastUtils.showShort(unnamed.StringDecoder.decrypt(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: unnamed.RefreshEvent2) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        // Returns before findCachedView can throw when the event arrives while the fragment has no
        // view.
        view ?: return
        // A null userInfo changes nothing; vip 0 shows two fixed strings, and any other value
        // shows the server's vipDoc with a fixed guide string.
        event.userInfo?.let { bean ->
            if (bean.vip == 0) {
                findCachedView<TextView>(R.id.tvVipInfo).text = unnamed.StringDecoder.decrypt("")
                findCachedView<TextView>(R.id.tvVipGuide).text = unnamed.StringDecoder.decrypt("")
            } else {
                findCachedView<TextView>(R.id.tvVipInfo).text = bean.vipDoc
                findCachedView<TextView>(R.id.tvVipGuide).text = unnamed.StringDecoder.decrypt("")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_mine

    // ---- 生命周期 --------------------------------------------------------------------

    override fun onPageSelected(position: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache holds views from the hierarchy being destroyed, so it must be emptied here;
        // otherwise, after the view is recreated, lookups would return the old detached views.
        clearViewCache()
    }
    /**
     * Maps a view id to the view found for it, so each id is searched with findViewById once per
     * view lifetime.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        val cached = viewCache[id]
        if (cached != null) return cached as T

        // Only found views are cached, so a miss is searched again on the next call.
        val v = view?.findViewById<View>(id) as T?
        if (v != null) viewCache[id] = v

        // Throws NullPointerException when the fragment has no view or the id is absent from the
        // layout, so callers that may run without a view check view first.
        return v!!
    }

    override fun clearViewCache() {
        // Overrides the base class's clearViewCache; onDestroyView calls it here.
        viewCache.clear()
    }

}
