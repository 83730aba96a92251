/*
 * Shows the user's profile page: the avatar and nickname from the stored login info, a VIP card
 * whose visibility depends on VIP status and ringtone access, and entry rows that each open
 * another screen or action. initView registers the fragment on the default EventBus, binds the
 * current state and wires the click handlers. After that, LoginEvent and UserInfoEvent update the
 * same views on the main thread until onDestroy unregisters. On login the profile is shown by
 * bindUserInfo and saved as JSON through SPUtils; on logout that data is cleared and resetUserInfo
 * restores the defaults.
 */
package com.vellalia.bbmt.nature

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.databinding.CuteFragmentMineBinding
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppInfoReporter
import unnamed.CalendarData
import unnamed.DensityUtils
import unnamed.DialogFactory
import unnamed.LinkOpener
import unnamed.LoginEvent
import unnamed.PageInfo
import unnamed.PageNavigator
import unnamed.StringCipher
import unnamed.UserInfoEvent
import unnamed.loadRoundedImage

class CuteMineFragment : BaseVBFragment<CuteFragmentMineBinding, ViewModel>() {

    override fun createBinding(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?
    ): CuteFragmentMineBinding {
        return CuteFragmentMineBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // The isRegistered check keeps a repeated initView on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val appInstance = AppManager.instance
        val loginInfo0 = appInstance.loadLoginInfo()
        // A cached profile is shown here; when there is none, the next check puts back the default
        // nickname and avatar instead.
        if (loginInfo0 != null && loginInfo0.cached != null) {
            bindUserInfo(loginInfo0.cached)
        }
        val loginInfo = appInstance.loadLoginInfo()
        if (loginInfo == null || loginInfo.cached == null) {
            resetUserInfo()
        }
        // The card is visible only for a non-VIP user without ringtone access: a non-VIP with
        // access gets GONE, and any VIP gets GONE.
        if (!appInstance.isAnyVip()) {
            binding.ivVipCard.visibility = if (!appInstance.hasRingtoneAccess()) View.VISIBLE else View.GONE
        } else {
            binding.ivVipCard.visibility = View.GONE
        }
        binding.ivVipCard.setOnClickListener { onPageClick() }
        binding.ivAvatar.setOnClickListener { onAvatarClick() }
        binding.tvNickname.setOnClickListener { onNameClick() }
        binding.cslEntranceSetting.setOnClickListener { onHelpClick() }
        binding.cslEntranceFeatureSwitch.setOnClickListener { startAppSwitch() }
        binding.cslEntranceGroupQq.setOnClickListener { onServiceClick() }
        // The label is chosen only by ringtone access, whatever the VIP status is.
        binding.tvCaseNumber.setText(
            if (appInstance.hasRingtoneAccess()) CalendarData.festival 
            else CalendarData.constellation
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The event is delivered on the main thread, so the binding views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // On login the new profile is shown, logged and stored as JSON under a preference key. On
        // logout the in-memory login info and that stored entry are cleared, the defaults are
        // restored and a toast is shown.
        if (event.isLogin) {
            val pageInfo: PageInfo? = event.getPageInfo()
            // pageInfo may be null, and bindUserInfo then leaves the avatar and nickname as they
            // are.
            bindUserInfo(pageInfo?.cached)
            val json = GsonUtils.toJson(pageInfo)
            Tag.log(StringCipher.decrypt("") + json)
            SPUtils.getInstance().put(StringCipher.decrypt(""), json)
        } else {
            AppManager.instance.setLoginInfo(null)
            SPUtils.getInstance().remove(StringCipher.decrypt(""))
            resetUserInfo()
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        val userInfo = event.getUserInfo()
        if (userInfo != null) {
            // A vip value of 0 counts as non-VIP and follows the same ringtone-access rule as
            // initView; any other value hides the card. A null userInfo leaves visibility
            // unchanged.
            if (userInfo.vip == 0) {
                binding.ivVipCard.visibility = if (!AppManager.instance.hasRingtoneAccess()) View.VISIBLE else View.GONE
            } else {
                binding.ivVipCard.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initView, so the subscription lasts until the
        // fragment itself is destroyed, past onDestroyView.
        EventBus.getDefault().unregister(this)
    }

    /* ---------- Click handlers ---------- */

    private fun onPageClick() {
        val helper = EventHelper()
        helper.fromPage = StringCipher.decrypt("")
        PageNavigator.navigate(requireContext(), helper)
    }

    private fun onAvatarClick() {
        showLoginDialog()
    }

    private fun onNameClick() {
        showLoginDialog()
    }

    private fun onHelpClick() {
        AppInfoReporter.reportBasicInfo(requireContext())
    }

    private fun startAppSwitch() {
        startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
    }

    private fun onServiceClick() {
        LinkOpener.openLink(requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
    }

    /* ---------- Helper ---------- */

    private fun showLoginDialog() {
        // Taps on the avatar and the nickname both come here. They do nothing when the user is
        // already logged in; otherwise a LoginDialog is wrapped in a DialogBuilder and shown.
        if (AppManager.instance.isLoggedIn()) return
        val dialog = LoginDialog(requireContext())
        DialogFactory.DialogBuilder(requireContext()).setView(dialog).show()
    }

    private fun bindUserInfo(pageDetail: PageInfo.PageDetail?) {
        // A null detail leaves the current avatar and nickname unchanged.
        if (pageDetail == null) return
        // The avatar image comes from pageDetail.type and is loaded rounded at 100 dp converted to
        // pixels.
        binding.ivAvatar.loadRoundedImage(
            pageDetail.type,
            DensityUtils.dpToPx(100, requireContext())
        )
        binding.tvNickname.setText(pageDetail.identifier)
    }

    private fun resetUserInfo() {
        // Restores the logged-out look: a fixed nickname string and the bundled default avatar.
        binding.tvNickname.setText(StringCipher.decrypt(""))
        binding.ivAvatar.setImageResource( R.mipmap.chts)
    }

}
