/*
 * Hosts the main screen: a ViewPager2 of fragments paired with a TabLayout, top-bar entries, a VIP
 * banner and popup prompts. createContentView inflates the binding. initPostCreate registers with
 * EventBus and starts account and material work. initViews builds either a single home page, in
 * nature mode (matching product id and confirmed privacy), or one page per TabItem with a
 * TabLayoutMediator. Tab selection moves the pager, stores the index in the companion's static
 * sTabIndex, restyles the tab views and tells the fragment it is visible. EventBus messages switch
 * pages, trigger popups and toggle the VIP banner.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge_theme.list.ChargeThemeListActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityMainBinding
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.sound.SoundActivity
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityHost
import unnamed.AppHolder
import unnamed.AppInfoReporter
import unnamed.DialogFactory
import unnamed.EventReporter
import unnamed.FeatureFlags
import unnamed.FragmentEvent
import unnamed.ImageCache
import unnamed.MainRefreshEvent
import unnamed.NatureHelperProvider
import unnamed.PageEvent2
import unnamed.PageNavigator
import unnamed.ProductIdChecker
import unnamed.SettingsFlags
import unnamed.StringDecoder
import unnamed.TabBeans
import unnamed.TabItem
import unnamed.TabSwitchEvent
import unnamed.UserInfoEvent

class MainActivity : BaseActivity(), ActivityHost {

    /**
     * Set true in onStart and false in onStop, and also writable through setResumed2; outside code
     * reads it through isResumed2.
     */
    private var resumed2 = false

    /**
     * Built in initPostCreate with this activity as its argument.
     */
    private var adManager: MainActivityAdManage? = null

    private lateinit var binding: ActivityMainBinding

    /**
     * Pages handed to ViewPagerFragmentAdapter. initTabFragments fills it, and getFragments
     * exposes the live mutable list. In nature mode it holds only the home page.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * Updated on every tab selection from the tab's label. A missing TextView yields the string
     * "null", because toString is called on a null text.
     */
    private var lastTabTitle: String? = null

    /**
     * Once either banner click handler sets this, the UserInfoEvent handler stops changing the
     * banner views.
     */
    private var bannerDismissed = false

    /**
     * Built on first use by an event handler or by the post at the end of initViews.
     */
    private val popHelperLazy = lazy { MainPopHelper(this) }

    /**
     * The tab list is fetched once per activity and shared by configureTab, selectMainTab,
     * initTabFragments and reportSelectedTab.
     */
    private val tabBeansLazy = lazy { TabBeans.getTabBeanList() }

    /**
     * Indexes the tab list with the static sTabIndex. Any exception, such as an index past the
     * list's end, is printed and ignored.
     */
    private fun refreshCurrentFragment() {
        try {
            getTabBeans()[sTabIndex].fragment?.let { notifyFragment(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun trackPageShow() {
        val isVip = AppManager.isVip()
        // The last field of the event is one of two decoded values, picked by AppManager.isVip().
        EventReporter.track(
            StringDecoder.decode(""),
            EventReporter.buildEventData(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(if (isVip) "" else "")
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logs before super.onCreate, so this runs ahead of the base class's setup.
        Tag.logInfo(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initPostCreate.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(zi: TabSwitchEvent) {
        Tag.logInfo(StringDecoder.decode("") + zi)
        // The sticky copy is removed so the same switch is handled once and not redelivered on a
        // later registration.
        EventBus.getDefault().removeStickyEvent(zi)
        if (zi.action == StringDecoder.decode("")) {
            // Only tab indices 0 and 1 enable and show the pop, and only for the matching action.
            if (zi.index == 0 || zi.index == 1) {
                Tag.logInfo(StringDecoder.decode("") + zi.index)
                popHelperLazy.value.enablePopAndShow()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        resumed2 = true
        // Returning to the activity does not change the tab selection, so the current page and a
        // selected WidgetFragment are told again that they are visible. This needs binding to be
        // set already, or the lateinit access throws.
        refreshCurrentFragment()
        trackPageShow()
        (binding.tabs.getTabAt(binding.tabs.selectedTabPosition)
            ?.customView?.tag as? TabItem)?.let { tabItem ->
            if (tabItem.fragment is WidgetFragment) {
                (tabItem.fragment as WidgetFragment).onHiddenChanged(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        resumed2 = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Acts only when the window gains focus.
            AppHolder.dismissInvalidView(this)
        }
    }

    override fun initBackButton() {
        super.initBackButton()
        // Each top-bar click is routed to a companion helper that receives this activity.
        binding.apply {
            ivBack.setOnClickListener { openEventPage(this@MainActivity, it) }
            ivSearch.setOnClickListener { openDeskAct(this@MainActivity, it) }
            ivVipBanner.setOnClickListener{ onVipBannerClick(this@MainActivity, it) }
            tvClose.setOnClickListener { dismissBanner(this@MainActivity, it) }
            layoutNature.setOnClickListener { onTopButtonClick(this@MainActivity, it) }
        }
    }

    fun refreshTabs() {
        // Posted to the tab bar's queue, so the selection runs after the tabs' pending work.
        // selectMainTab then picks the MainFragment tab.
        this@MainActivity.binding.tabs.post {
            selectMainTab(this@MainActivity)
        }
    }

    fun getFragments(): MutableList<Fragment> = fragments

    fun isResumed2(): Boolean = resumed2

    fun isBannerDismissed(): Boolean = bannerDismissed

    /**
     * 初始化 tab 栏与页面
     */
    override fun initViews() {
        // Fills fragments before either branch hands that list to the adapter.
        initTabFragments()
        // 自然模式：隐藏 tab 栏，只显示首页
        if (isNatureModeOn()) {
            // In nature mode no mediator or listener is attached, so onTabSelected never runs. The
            // return below also skips layoutNature, the ad container and setupNatureEntry.
            binding.tabs.visibility = View.GONE
            binding.pager.adapter = ViewPagerFragmentAdapter(this@MainActivity)
                .setFragments(fragments)
            binding.pager.isUserInputEnabled = false
            binding.pager.offscreenPageLimit = 1
            binding.pager.post {
                if (fragments.isNotEmpty()) {
                    // Posted so the home page is notified after the pager has been laid out; an
                    // empty list is skipped.
                    this.notifyFragment(fragments[0])
                }
            }
            return
        }
        // In this branch nature mode is off, so either the product id differs or privacy is
        // unconfirmed.
        binding.layoutNature.visibility = if (AppManager.isPrivacyConfirmed()) View.VISIBLE else View.GONE
        binding.pager.adapter = ViewPagerFragmentAdapter(this@MainActivity)
            .setFragments(fragments)
        binding.pager.isUserInputEnabled = false
        // Keeps up to 10 pages on each side alive, so switching tabs does not recreate their
        // fragments.
        binding.pager.offscreenPageLimit = 10
        // 满足条件时显示额外 tab 入口
        if (ProductIdChecker.getCurrentId() == StringDecoder.decode("") && FeatureFlags.isAllowed()) {
            // Needs both the matching product id and FeatureFlags.isAllowed().
            binding.ivNatureEntry.visibility = View.VISIBLE
            binding.ivNatureEntry.setOnClickListener { onExtraTabClick(this@MainActivity, it) }
        }
        binding.tabs.setBackgroundColor(
            if (AppManager.isPrivacyConfirmed())
                ColorUtils.getColor(R.color.nature_main_tab_layout_background)
            else
                Color.WHITE
        )
        // The mediator calls configureTab once per pager position to build each tab's custom view.
        // The listener is added before attach() runs.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            configureTab(this@MainActivity, tab, position)
        }.also {
            binding.tabs.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // configureTab gives every tab a custom view, so this only skips tabs that
                        // lack one.
                        val view = tab.customView ?: return
                        //切换页面
                        binding.pager.setCurrentItem(tab.position, false)
                        // Stored statically, and read later by refreshCurrentFragment and
                        // getCurrentTabIndex.
                        setCurrentTabIndex(tab.position)
                        // The tag is the TabItem stored by configureTab.
                        val tabBean = view.tag as TabItem
                        //这里进行刷新页面数据
                        tabBean.fragment?.apply {
                            if (this is BaseFragment) {
                                // A BaseFragment reloads through initData on every selection,
                                // before onUserVisible is sent.
                                this.initData()
                            }
                            notifyFragment(this)
                        }
                        this@MainActivity.lastTabTitle =
                            view.findViewById<TextView>(R.id.main_tv_item_name)?.text.toString()
                        tab.customView?.let { tabView ->
                            val iv: ImageView? = tabView.findViewById(R.id.main_iv_item_icon)
                            // Shows selectedIcon here; onTabUnselected puts iconRes back.
                            iv?.setImageResource(tabBean.selectedIcon)
                        }

                        //设置文字颜色为选中状态
                        val selectedColor = if (AppManager.isPrivacyConfirmed())
                            // With privacy unconfirmed the colour comes from a decoded string, and
                            // Color.parseColor throws IllegalArgumentException on a malformed one.
                            ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                        else
                            Color.parseColor(StringDecoder.decode(""))
                        tab.customView?.apply {
                            findViewById<TextView>(R.id.main_tv_item_name)?.apply {
                                setTextColor(selectedColor)
                            }
                        }
                        //设置文本style为选中状态
                        tab.customView?.apply {
                            findViewById<TextView>(R.id.main_tv_item_name)?.apply {
                                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                            }
                        }
                        // WidgetFragment gets its hidden callbacks by hand: false on selection and
                        // in onStart, true in onTabUnselected.
                        if (tabBean.fragment is ThemeFragment) {
                            binding.ivThemeTip.visibility = View.GONE
                            SettingsFlags.onThemeSelected()
                        } else if (tabBean.fragment is WidgetFragment) {
                            (tabBean.fragment as WidgetFragment).onHiddenChanged(false)
                        }
                        if (tabBean.fragment is MineFragment || tabBean.fragment is NatureMineFragment) {
                            // Tells ImageCache whether a "mine" page of either mode is showing.
                            ImageCache.onTabMine()
                        } else {
                            ImageCache.onTabOther()
                        }
                    }

                    // Undoes onTabSelected's icon, colour and bold style for the tab being left.
                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        val customView = tab.customView
                        val tabBean = customView?.tag as TabItem
                        tab.customView?.let { tabView ->
                            val iv: ImageView? = tabView.findViewById(R.id.main_iv_item_icon)
                            iv?.setImageResource(tabBean.iconRes)
                        }

                        //设置文字颜色为默认状态
                        val unselectedColor = if (AppManager.isPrivacyConfirmed())
                            ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                        else
                            Color.parseColor(StringDecoder.decode(""))
                        tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(unselectedColor)
                        //设置文本style为默认状态
                        tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        if (tabBean.fragment is WidgetFragment) {
                            (tabBean.fragment as WidgetFragment).onHiddenChanged(true)
                        }
                    }

                    // Reselecting the current tab does nothing, with no refresh or scroll.
                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }
                })
        }.attach()
        // Explicitly makes the first tab the starting selection.
        binding.tabs.getTabAt(0)?.select()
        binding.pager.post {
            // Runs after layout. checkAndShowPop goes first, then reportSelectedTab may move the
            // selection to TabBeans.getTabIndex.
            popHelperLazy.value.checkAndShowPop()
            reportSelectedTab()
        }
        if (!AppManager.isAccessAllowed()) {
            // The ad container is bound only when AppManager.isAccessAllowed() is false.
            ImageCache.bindContainer(binding.adContainer.root)
        }
        setupNatureEntry()
    }

    fun setBannerDismissed(value: Boolean) {
        bannerDismissed = value
    }


    /**
     * Assigns the lateinit binding; every other binding access depends on this having run.
     */
    override fun createContentView(): View {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initPostCreate() {
        // Sets the static started flag, which only setStarted resets.
        sMainActIsStart = true
        AppManager.loadLoginInfo()
        adManager = MainActivityAdManage(this)
        // Any sticky TabSwitchEvent posted earlier is delivered at this registration.
        EventBus.getDefault().register(this)
        handleUserMaterialProcess()
    }

    fun setResumed2(value: Boolean) {
        resumed2 = value
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(hk: FragmentEvent) {
        // Errors from changing the page are swallowed, so the finishing step below still runs.
        try {
            // 根据 tab 索引切换到对应页面
            binding.pager.setCurrentItem(hk.tabIndex, false)
        } catch (_: Exception) { }
        // 关闭当前页面之上的所有页面
        ActivityUtils.finishToActivity(this, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(lj: PageEvent2) {
        popHelperLazy.value.onPageSelected(lj)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(mj: MainRefreshEvent) {
        popHelperLazy.value.showGuideDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(kj: UserInfoEvent) {
        // The banner is left alone after a dismissal or once privacy is confirmed.
        if (bannerDismissed || AppManager.isPrivacyConfirmed()) return
        val adRes = AdManager.getAdConfig()
        // A missing ad config, or a customerSwitch other than 1, hides nothing and shows nothing.
        if (adRes == null || adRes.customerSwitch != 1) return

        // A null user info leaves both views unchanged. vip == 0 shows the large banner, and any
        // other value shows layoutVip instead.
        kj.getUserInfo()?.let {
            if (it.vip == 0) {
                binding.ivVipBannerMain.visibility = View.VISIBLE
                binding.layoutVip.visibility = View.GONE
            } else {
                binding.ivVipBannerMain.visibility = View.GONE
                binding.layoutVip.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The ActivityHost page callback is a no-op here.
     */
    override fun onPageSelected(position: Int) { }

    companion object {

        /**
         * Static fields outlive any one MainActivity, so a new instance sees the previous
         * instance's started flag and tab index.
         */
        private var sMainActIsStart = false
        private var sTabIndex = 0

        fun setStarted(value: Boolean) { sMainActIsStart = value }

        /** Whether the app runs in its nature mode (the product id and the accepted privacy terms, as isNatureModeOn). */
        fun checkNatureMode(): Boolean =
            ProductIdChecker.getCurrentId() == StringDecoder.decode("") && AppManager.isPrivacyConfirmed()
        fun isStarted(): Boolean = sMainActIsStart

        fun setCurrentTabIndex(index: Int) { sTabIndex = index }
        fun getCurrentTabIndex(): Int = sTabIndex

        private fun openWebPage(view: View, clicked: View) {
            // Only the view's context is used to open the page.
            WebViewActivity.openWebPage(view.context)
        }

        private fun openEventPage(activity: MainActivity, view: View) {
            PageNavigator.navigate(activity, EventHelper())
        }

        private fun onVipBannerClick(activity: MainActivity, view: View) {
            // Hides only ivVipBannerMain. The flag keeps later UserInfoEvents from showing it
            // again.
            activity.bannerDismissed = true
            activity.binding.ivVipBannerMain.visibility = View.GONE
        }

        private fun dismissBanner(activity: MainActivity, view: View) {
            // Hides layoutVip and sets the same flag as onVipBannerClick.
            activity.bannerDismissed = true
            activity.binding.layoutVip.visibility = View.GONE
        }

        private fun openDeskAct(activity: MainActivity, view: View) {
            DeskAct.start(activity)
        }

        // 选中主 Tab（多处调用复用）
        private fun selectMainTab(activity: MainActivity) {
            val tabBeans = activity.tabBeansLazy.value
            // indexOfFirst returns -1 when no tab holds a MainFragment, and takeIf turns that into
            // an early return. For tabs [Theme, Main, Mine] this selects tab 1 and calls
            // resetHomeTab on it.
            val mainIndex = tabBeans.indexOfFirst { it.fragment is MainFragment }.takeIf { it >= 0 } ?: return
            activity.binding.tabs.getTabAt(mainIndex)?.select()
            (activity.tabBeansLazy.value[mainIndex].fragment as? MainFragment)?.resetHomeTab()
        }

        private fun onExtraTabClick(activity: MainActivity, view: View) {
            // Does nothing when no helper is set.
            NatureHelperProvider.helper?.execExtraTabAction(activity)
        }

        private fun onTopButtonClick(activity: MainActivity, view: View) {
            AppInfoReporter.reportPrefixInfo(activity)
        }

        // 配置 TabLayoutMediator 的每个 Tab
        private fun configureTab(activity: MainActivity, tab: TabLayout.Tab, position: Int) {
            // Uses the pager position directly as an index into the tab list.
            val tabBean: TabItem = activity.tabBeansLazy.value[position]
            // The layout depends on privacy confirmation. It is inflated with no parent because
            // TabLayout attaches it as the custom view.
            val tabView = LayoutInflater.from(activity).inflate(
                if (AppManager.isPrivacyConfirmed()) R.layout.nature_main_tab_item else R.layout.main_tab_item,
                null
            )
            val iv = tabView.findViewById<ImageView>(R.id.main_iv_item_icon)
            val tv = tabView.findViewById<TextView>(R.id.main_tv_item_name)
            iv.setImageResource(tabBean.iconRes)
            tv.text = tabBean.title
            // The tag is what both tab listeners read back as the TabItem.
            tabView.tag = tabBean
            tab.customView = tabView
            // 默认选中页签样式
            val colorForState = if (position == 0) {
                if (AppManager.isPrivacyConfirmed())
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                else {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    Color.parseColor(StringDecoder.decode(""))
                }
            } else {
                if (AppManager.isPrivacyConfirmed())
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                else {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    Color.parseColor(StringDecoder.decode(""))
                }
            }
            // Position 0 gets the selected colour and the others the unselected one. Bold or
            // normal is set only when privacy is unconfirmed, so with privacy confirmed tab 0
            // keeps the layout's typeface until onTabSelected makes it bold.
            tv.setTextColor(colorForState)
        }
    }

    private fun initTabFragments() {
        // Tab items whose fragment is null are skipped in the full-list branch.
        if (isNatureModeOn()) {
            // 自然模式：只放首页
            fragments.add(createHomeFragment())
        } else {
            // 非自然模式：放完整 tab 列表
            getTabBeans().forEach { tabItem ->
                tabItem.fragment?.let { getFragments().add(it) }
            }
        }
    }

    // 满足条件且开关开启时显示网页入口
    private fun setupNatureEntry() {
        val id = ProductIdChecker.getCurrentId()
        // Returns unless the product id equals one of two decoded ids.
        if (id != StringDecoder.decode("") && id != StringDecoder.decode("")) {
            return
        }
        // A config value of 0 keeps the web entry hidden.
        if (AppManager.getAppConfig().natureEnable == 0) {
            return
        }
        val entry = binding.ivWebEntry
        entry.visibility = View.VISIBLE
        entry.setOnClickListener { openWebPage(entry, it) }
    }

    private fun isNatureModeOn(): Boolean {
        val id = ProductIdChecker.getCurrentId()
        // The same test as the companion's checkNatureMode.
        return id == StringDecoder.decode("") && AppManager.isPrivacyConfirmed()
    }

    private fun notifyFragment(fragment: Fragment) {
        // Only BaseFragment pages receive onUserVisible; other fragments are ignored.
        if (fragment is BaseFragment) {
            fragment.onUserVisible()
        }
    }

    private fun getTabBeans(): ArrayList<TabItem> = tabBeansLazy.value

    private fun createHomeFragment(): Fragment {
        val any = ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        // A route result other than a Fragment, including null, falls back to a NatureHomeFragment
        // with page index 0.
        return if (any is Fragment) any else NatureHomeFragment().withPageIndex(0)
    }

    private fun reportSelectedTab() {
        val tab = TabBeans.getTabIndex(getTabBeans())
        Tag.logInfo(StringDecoder.decode("") + tab)
        // getTabAt returns null for an out-of-range index, so nothing is selected then.
        binding.tabs.getTabAt(tab)?.select()
    }

    private fun handleUserMaterialProcess() {
        // Runs only while privacy is unconfirmed and ringtones are enabled.
        if (AppManager.isPrivacyConfirmed() || !AppManager.isRingtoneEnabled())
            return
        // The lifecycleScope coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val userMaterial = AppManager.getUserMaterial()
            if (!userMaterial.isNullOrEmpty() && userMaterial != StringDecoder.decode("")) {
                // The first matching substring wins, with case-sensitive matching. A value
                // matching neither opens nothing.
                when {
                    userMaterial.contains(StringDecoder.decode(""), false) -> {
                        ChargeThemeListActivity.start(this@MainActivity)
                    }
                    userMaterial.contains(StringDecoder.decode(""), false) -> {
                        SoundActivity.start(this@MainActivity)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back presses show ExitDialog through DialogFactory; this method does not finish the
        // activity.
        DialogFactory.Builder(this)
                .setDialog(ExitDialog(this))
                .show()
    }
}
