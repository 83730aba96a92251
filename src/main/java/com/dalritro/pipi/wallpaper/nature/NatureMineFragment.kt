/*
 * Shows the user's profile page: header name and avatar, a VIP banner, and buttons for wallpaper
 * lists, settings, VIP purchase, app switching and customer service. On first load it restores a
 * login record saved as JSON in SharedPreferences, then registers with EventBus. From then on,
 * LoginEvent and UserInfoEvent handlers keep the header, the saved record and the VIP texts in
 * step. The subscription lasts until onDestroy, so it can outlive the view, which is why the
 * view-touching methods return early when view is null.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.CaseNumberTextView
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.SettingsActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppBuildConfig2
import unnamed.CalendarData
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.LinkOpener
import unnamed.LoginEvent
import unnamed.PageInfo
import unnamed.PageLifecycle
import unnamed.PageNavigator
import unnamed.StringCipher.decrypt
import unnamed.UserInfoEvent

class NatureMineFragment : BaseFragment(), PageLifecycle {
    var viewPagerAdapter:ViewPagerFragmentAdapter? = null

    /**
     * Resets the header to the placeholder avatar and default name; the early return covers logout
     * events that arrive while no view exists.
     */
    private fun showDefaultUser() {
        view ?: return
        ImageLoader2.with(this).placeholder(R.mipmap.ic_mine_default_head_pic).into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        requireView().findViewById<TextView>(R.id.tvMineName).text =
            decrypt("")
    }

    /**
     * Reads the JSON that the LoginEvent handler writes under the same decrypted key. A missing or
     * empty value skips everything; otherwise the parsed PageInfo goes to AppManager and then to
     * the header.
     */
    private fun restoreUserInfo() {
        val userInfoJson = SPUtils.getInstance().getString(decrypt(""))
        if (!TextUtils.isEmpty(userInfoJson)) {
            val pageInfo = GsonUtils.fromJson(userInfoJson, PageInfo::class.java)
            Tag.log(decrypt("") +  pageInfo)

            AppManager.setLoginInfo(pageInfo)
            showUserInfo(pageInfo)
        }

    }

    /**
     * Name comes from detail.code and avatar from detail.key. A null name shows empty text, and a
     * null avatar leaves the current image in place rather than clearing it.
     */
    private fun showUserInfo(pageInfo: PageInfo?) {
        view ?: return
        val name = pageInfo?.detail?.code
        val img = pageInfo?.detail?.key
        requireView().findViewById<TextView>(R.id.tvMineName).text = name ?: ""
        if (null != img){
            ImageLoader2.with(requireContext()).load(img).into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        }
    }

    /**
     * Turns a list index into the category extra for WallPaperListActivity. The collect button
     * passes 1 and download passes 3; any index outside 0..3 falls to the else value.
     */
    private fun buildWallPaperListIntent(index: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)

        val category = when (index) {
            0 -> decrypt("")
            1 -> decrypt("")
            2 -> decrypt("")
            3 -> decrypt("")
            else -> decrypt("")
        }

        intent.putExtra(decrypt(""), category)
        return intent
    }

    /**
     * Pairs with the register call in initFirstLoad; because this runs at fragment destroy, not
     * view destroy, events can still arrive with no view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * On login, updates the header and persists the record as JSON so the next restoreUserInfo
     * reloads it. On logout, clears AppManager and the stored record, resets the header and shows
     * a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin) {
            val pageInfo = event.loginInfo
            showUserInfo(pageInfo)
            val userInfoJson = GsonUtils.toJson(pageInfo)
            Tag.log(decrypt("") + userInfoJson)

            SPUtils.getInstance().put(decrypt(""),userInfoJson)

        }else {
            AppManager.setLoginInfo(null)
            SPUtils.getInstance().remove(decrypt(""))
            showDefaultUser()
            ToastUtils.showShort(decrypt(""))
        }
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        // Restoring before registering puts the saved user on screen before any live login event
        // can overwrite it.
        restoreUserInfo()
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_mine_nature

    override fun initOnce() {
        super.initOnce()
        AppManager.getAppMode()
    }

    override fun initView() {
        super.initView()
        val clVip = requireView().findViewById<ConstraintLayout>(R.id.clMineVip)
        val tvCase = requireView().findViewById<CaseNumberTextView>(R.id.tvCaseView)
        // The VIP banner is hidden whenever hasRingtoneAccess is true.
        clVip.visibility = if(AppManager.hasRingtoneAccess()) { View.GONE } else { View.VISIBLE }
        // The build channel decides whether the case text shows the festival or the constellation
        // value.
        tvCase.text = if (AppBuildConfig2.channel == decrypt("")) {
            CalendarData.festival
        } else {
            CalendarData.constellation
        }
    }

    override fun loadFirstData() {
        super.loadFirstData()
        requireView().findViewById<Group>(R.id.gpMineLogin).setGroupClickListener {
            // A tap only acts when nobody is logged in; it logs a tracking event and opens the
            // login dialog, and a logged-in tap does nothing.
            if (!AppManager.isLoggedIn()) {
                EventTracker.track(decrypt(""),
                    EventTracker.createEvent(
                        decrypt(""),
                        decrypt(""),
                        decrypt(""),
                        decrypt("")
                    )
                )

                DialogFactory.DialogBuilder(requireContext()).setView(LoginDialog(requireContext())).show()
            }
        }
        requireView().findViewById<TextView>(R.id.tvMineCollect).setOnClickListener { startActivity(buildWallPaperListIntent(1)) }
        requireView().findViewById<TextView>(R.id.tvMineDownload).setOnClickListener { startActivity(buildWallPaperListIntent(3)) }
        requireView().findViewById<ConstraintLayout>(R.id.clSet).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        requireView().findViewById<ConstraintLayout>(R.id.clMineVip).setOnClickListener {
            EventTracker.track(decrypt(""),
                EventTracker.createEvent(
                    decrypt(""),
                    decrypt(""),
                    decrypt(""),
                    decrypt("")
                )
            )
            // Navigation carries an EventHelper whose fromPage marks the mine page as the source.
            PageNavigator.navigate(requireContext(), EventHelper().apply {
                fromPage = decrypt("")
            })
        }

        requireView().findViewById<ConstraintLayout>(R.id.clSwitch).setOnClickListener {
            startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
        }

        requireView().findViewById<ConstraintLayout>(R.id.clMineQQ).setOnClickListener {
            LinkOpener.openLink(requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        view ?: return
        val userInfo = event.userInfo
        // A null userInfo changes nothing. A vip value of 0 shows fixed texts, and any other value
        // shows the server-provided vipDoc.
        if (userInfo != null) {
            if (userInfo.vip == 0) {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text =
                    decrypt("")
                requireView().findViewById<TextView>(R.id.tvVipGuide).text =
                    decrypt("")
            } else {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text = userInfo.vipDoc
                requireView().findViewById<TextView>(R.id.tvVipGuide).text =
                    decrypt("")

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageChanged(position: Int) {}
}
