/*
 * A full-screen popup, shown after something is set successfully, that offers recommendation tabs
 * for the current scene. onCreate runs initViews, bindListeners and loadData in that order.
 * initViews gives the ViewPager2 its adapter and builds a TabLayoutMediator without attaching it,
 * and onTabsLoaded attaches it once the tab names and fragments are filled from the repository.
 * tabNames and tabFragments are parallel lists, so a mediator position names the page at the same
 * index. The dynamic wallpaper and text lock scenes also show a two-button voice switch backed by
 * a stored flag, and a click inside any tab dismisses the dialog and forwards to the outer
 * callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.fragment.SetSuccessRecommendItemFragment
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.AdClosedEvent
import unnamed.DialogDismissEvent
import unnamed.EventTracker
import unnamed.RecommendClickCallback
import unnamed.RecommendRepository
import unnamed.StringCipher

/**
 * 描述 设置成功推荐
 */
class SetSuccessRecommendDialog(var activity: FragmentActivity, var setSuccessScene: SetSuccessScene, var bean: BaseBean) : BaseFullScreenPopupView(activity) {

    /**
     * Tab titles in page order; index i names the page held at tabFragments[i], and both the
     * mediator and trackTabSelected read it by position.
     */
    private val tabNames: MutableList<String> = mutableListOf()
    private val tabFragments: MutableList<Fragment> = mutableListOf()
    /**
     * Outer listener set through the setter; each tab fragment's click reaches it only after the
     * dialog dismisses.
     */
    private var setSuccessRecommendClickCallback: RecommendClickCallback? = null

    /**
     * Chooses the option type sent to the repository from the scene; any scene not listed takes
     * the else branch.
     */
    private fun getOptionType(): String {
        return when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> StringCipher.decode("")
            SetSuccessScene.TEXT_LOCK -> StringCipher.decode("")
            SetSuccessScene.DECORATE_WALLPAPER -> StringCipher.decode("")
            SetSuccessScene.DESKTOP_THEME -> StringCipher.decode("")
            else -> StringCipher.decode("")
        }
    }

    /**
     * Lazy, so the adapter is built on first use in initViews.
     */
    private val vpAdapter by lazy { ViewPagerFragmentAdapter(activity) }

    private val repository = RecommendRepository()

    /**
     * Built in initViews but attached only in onTabsLoaded, because attaching creates tabs from
     * the adapter's page count at that moment.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private fun initViews() {
        // Only the dynamic wallpaper and text lock scenes show the voice switch, and they read its
        // start state from different stores; for dynamic wallpaper the tip flag is inverted, so an
        // enabled tip shows as voice off.
        when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvVoiceHint).text = StringCipher.decode("")
                updateVoiceSwitch(!WallPaperModuleHelper.isTipEnabled())
            }
            SetSuccessScene.TEXT_LOCK -> {
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvVoiceHint).text = StringCipher.decode("")
                updateVoiceSwitch(TextLockManager.isGuideShown())
            }
            else -> {
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.GONE
            }
        }

        findViewById<ViewPager2>(R.id.viewPager).adapter = vpAdapter
        // The position check against tabNames.size skips tabs with no title, and each tab gets an
        // inflated custom view showing its title.
        tabLayoutMediator = TabLayoutMediator(findViewById(R.id.tabLayout), findViewById<ViewPager2>(R.id.viewPager)) { tab, position ->
            if (position < tabNames.size && context != null) {
                val tabItem = tabNames[position]
                val tabView = LayoutInflater.from(context).inflate(R.layout.tab_item_set_success_recommend, null)?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.text = tabItem
                }

                tab.customView = tabView

                // The first tab is styled as selected when created, matching what onTabSelected
                // applies later.
                if (position == 0) {
                    tabView?.findViewById<TextView>(R.id.tvTabItem)?.run {
                        setTextColor(Color.parseColor(StringCipher.decode("")))
                    }

                    tabView?.findViewById<ImageView>(R.id.imgTabItem)?.run {
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Reports the selected tab's name; tab.position indexes tabNames, which holds one title per
     * page.
     */
    private fun trackTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        val tabName = tabNames[position]
        val et = EventTracker
        et.track(StringCipher.decode(""), et.copy(StringCipher.decode(""), StringCipher.decode(""), bt = StringCipher.decode(""), tabClick = tabName))
    }

    private fun loadData() {
        // A null result is dropped, which leaves the dialog with no tabs and the mediator
        // unattached.
        repository.loadTabs(getOptionType()) {
            it ?: return@loadTabs
            this@SetSuccessRecommendDialog.onTabsLoaded(it)
        }
    }


    /**
     * Keeps only entries whose tabCode and tabName are both non-empty, so three entries with one
     * blank name give two pages and two titles at matching indexes. Each fragment gets the
     * dialog's bean and scene, plus a callback that dismisses first and then forwards the bean and
     * feed name to the outer listener if one is set.
     */
    private fun onTabsLoaded(tabs: List<SetSuccessRecommendTabBean?>) {
        for (tab in tabs) {
            if (!TextUtils.isEmpty(tab!!.tabCode) && !TextUtils.isEmpty(tab.tabName)) {
                tabNames.add(tab.tabName!!)
                val fragment = SetSuccessRecommendItemFragment()
                fragment.tabCode = tab.tabCode!!
                fragment.bean = bean
                fragment.scene = setSuccessScene
                fragment.clickCallback = object : RecommendClickCallback {
                    override fun onRecommendClick(bean: BaseBean, feedName: String) {
                        this@SetSuccessRecommendDialog.dismiss()
                        setSuccessRecommendClickCallback?.onRecommendClick(bean, feedName)
                    }
                }
                tabFragments.add(fragment)
            }
        }
        // The adapter receives the full list before the mediator attaches, so tabs are built from
        // a populated adapter.
        vpAdapter.setFragments(tabFragments).notifyDataSetChanged()
        tabLayoutMediator?.attach()
    }

    /**
     * True highlights the open side (tv22, img22, flOpenVoice) with black text and the outlined
     * background and dims the close side; false does the reverse. It changes visuals only, and the
     * click handlers write the stored flag.
     */
    private fun updateVoiceSwitch(isVoiceOn: Boolean) {
        if (isVoiceOn) {
            findViewById<TextView>(R.id.tv21).run { setTextColor(Color.parseColor(StringCipher.decode(""))) }
            findViewById<ImageView>(R.id.img21).run { setImageResource(R.mipmap.ic_voice_close_un_sel) }
            findViewById<FrameLayout>(R.id.flCloseVoice).run { setBackgroundResource(R.drawable.bg_white_c102) }

            findViewById<TextView>(R.id.tv22).run { setTextColor(ContextCompat.getColor(this@SetSuccessRecommendDialog.context, R.color.black)) }
            findViewById<ImageView>(R.id.img22).run { setImageResource(R.mipmap.ic_voice_open_sel) }
            findViewById<FrameLayout>(R.id.flOpenVoice).run { setBackgroundResource(R.drawable.bg_white_c102_s1_black) }
        } else {
            findViewById<TextView>(R.id.tv21).run { setTextColor(ContextCompat.getColor(this@SetSuccessRecommendDialog.context, R.color.black)) }
            findViewById<ImageView>(R.id.img21).run { setImageResource(R.mipmap.ic_voice_close_sel) }
            findViewById<FrameLayout>(R.id.flCloseVoice).run { setBackgroundResource(R.drawable.bg_white_c102_s1_black) }

            findViewById<TextView>(R.id.tv22).run { setTextColor(Color.parseColor(StringCipher.decode(""))) }
            findViewById<ImageView>(R.id.img22).run { setImageResource(R.mipmap.ic_voice_open_un_sel) }
            findViewById<FrameLayout>(R.id.flOpenVoice).run { setBackgroundResource(R.drawable.bg_white_c102) }
        }
    }

    private fun bindListeners() {
        // Logs the close click, then dismisses.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            val et = EventTracker
            et.track(StringCipher.decode(""),
                et.copy(StringCipher.decode(""), StringCipher.decode(""), clickId = StringCipher.decode(""), bt = StringCipher.decode(""))
            )
            dismiss()
        }

        // Selecting a tab recolors its text and shows its indicator image; unselecting recolors it
        // and sets the image INVISIBLE, which keeps its layout space.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                trackTabSelected(tab)
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem)?.run {
                        setTextColor(Color.parseColor(StringCipher.decode("")))
                    }

                    it.findViewById<ImageView>(R.id.imgTabItem).run {
                        visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem)?.run {
                        setTextColor(Color.parseColor(StringCipher.decode("")))
                    }

                    it.findViewById<ImageView>(R.id.imgTabItem).run {
                        visibility = View.INVISIBLE
                    }
                }
            }

        })


        // Open voice: dynamic wallpaper turns the tip flag off and text lock marks the guide
        // shown; other scenes only update the visuals.
        findViewById<FrameLayout>(R.id.flOpenVoice).setOnClickListener {
            updateVoiceSwitch(true)
            when (setSuccessScene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> WallPaperModuleHelper.setTipEnabled(false)
                SetSuccessScene.TEXT_LOCK -> TextLockManager.setGuideShown()
                else -> {

                }
            }
        }

        // Close voice reverses the open action: dynamic wallpaper turns the tip flag back on and
        // text lock resets the guide-shown mark.
        findViewById<FrameLayout>(R.id.flCloseVoice).setOnClickListener {
            updateVoiceSwitch(false)

            when (setSuccessScene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> WallPaperModuleHelper.setTipEnabled(true)
                SetSuccessScene.TEXT_LOCK -> TextLockManager.resetGuideShown()
                else -> {

                }
            }
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_set_success_recommend

    /**
     * Views and listeners are set up before loadData, because its callback attaches the mediator
     * and so builds the tabs.
     */
    override fun onCreate() {
        super.onCreate()
        initViews()
        bindListeners()
        loadData()
    }

    /**
     * A DialogDismissEvent is posted only when DetailActivity's flags report that tracking
     * applies.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (DetailActivity.activityFlags.shouldTrack()) {
            EventBus.getDefault().post(DialogDismissEvent())
        }
    }

    /**
     * Showing posts an AdClosedEvent under the same flag check as dismissal.
     */
    override fun onShow() {
        super.onShow()
        if (DetailActivity.activityFlags.shouldTrack()) {
            EventBus.getDefault().post(AdClosedEvent())
        }
    }

    fun getSetSuccessRecommendClickCallback(): RecommendClickCallback? {
        return setSuccessRecommendClickCallback
    }

    /**
     * Null clears the listener, after which tab clicks still dismiss the dialog but forward
     * nothing.
     */
    fun setSetSuccessRecommendClickCallback(callback: RecommendClickCallback?) {
        setSuccessRecommendClickCallback = callback
    }
}
