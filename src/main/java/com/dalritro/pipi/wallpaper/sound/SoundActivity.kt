/*
 * Shows sound categories as tabs, each paging to a SoundListFragment inside a ViewPager2, and
 * drives playback through SoundMgr from the view model's state. initView creates SoundMgr, wires
 * the two buttons and observes categories, currentSound and playbackState. onViewsReady then calls
 * fetchCategory, and the categories it delivers reach bindTabs. The two playback observers each
 * read the other LiveData's current value, so whichever changes last decides whether SoundMgr
 * plays or pauses. Tab selection restyles the custom tab views and notifies the view model.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.ActivitySoundBinding
import com.dalritro.pipi.wallpaper.databinding.LayoutTabItemSoundBinding
import com.dalritro.pipi.wallpaper.sound.enums.PlaybackState
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import com.dalritro.pipi.wallpaper.sound.list.SoundListFragment
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.StringCipher

class SoundActivity : BaseVBActivity<ActivitySoundBinding, SoundVM>() {
    /**
     * Assigned in initView before any observer is registered, because the playback observers call
     * it.
     */
    private lateinit var soundMgr: SoundMgr

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SoundActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered as a lifecycle observer immediately, so SoundMgr receives this activity's
        // lifecycle events from creation on.
        soundMgr = SoundMgr(this, viewModel).also {
            lifecycle.addObserver(it) // 创建后立即添加到生命周期观察者
        }
        binding.backButton.setOnClickListener {
            // The event is tracked before finish(), so it runs while the activity is still alive.
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")
                )
            )
            finish()
        }
        binding.menuButton.setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")
                )
            )
            GuideManager.show(this)
        }
        viewModel.categories.observe(this) { tabs ->
            bindTabs(tabs)
        }
        // A new sound while PLAYING starts that sound; while STOPPED or PAUSED it only pauses
        // again. A null sound while PLAYING does nothing, and a state with no value yet falls to
        // else.
        viewModel.currentSound.observe(this) { sound: SoundBean? ->
            when(viewModel.playbackState.value) {
                PlaybackState.STOPPED, PlaybackState.PAUSED -> {
                    soundMgr.pausePlayback()
                }
                PlaybackState.PLAYING -> {
                    sound?.let { soundMgr.playSound(it) }
                }
                else -> {}
            }

        }

        // Mirrors the observer above: on entering PLAYING it plays whatever currentSound holds,
        // skipping the call when that is null.
        viewModel.playbackState.observe(this) { state ->
            when (state) {
                PlaybackState.STOPPED, PlaybackState.PAUSED -> {
                    soundMgr.pausePlayback()
                }
                PlaybackState.PLAYING -> {
                    viewModel.currentSound.value?.let { sound ->
                        soundMgr.playSound(sound)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Runs after initView, so the categories observer is already registered when the fetch result
     * arrives.
     */
    override fun onViewsReady() {
        viewModel.fetchCategory()
    }

    private fun bindTabs(tabs: List<ThemeTabBean>) {
        // Each call replaces the adapter with freshly built fragments, passing "" in place of a
        // null name or code.
        binding.viewPager.adapter = TabPagerAdapter(this, tabs.map {
            SoundListFragment.newInstance(it.name ?: "", it.code ?: "")
        })
        // The guard leaves positions past tabs.size without a custom view, and updateTabStyle then
        // skips them.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            if (position < tabs.size) {
                tab.customView = LayoutTabItemSoundBinding.inflate(LayoutInflater.from(this)).apply {
                    title.text = tabs[position].name
                    // The root view's tag holds the tab's position.
                    root.tag = position
                }.root
                // Initial styling marks only position 0 as selected.
                updateTabStyle(tab, position == 0)
            }
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Falls back to "" when categories is null or too short, e.g. 3 categories and
                // position 3.
                val name = viewModel.categories.value?.let { tabList ->
                    if (tabList.size > tab.position) {
                        tabList[tab.position].name ?: ""
                    } else {
                        ""
                    }
                } ?: ""
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        name
                    )
                )
                updateTabStyle(tab, true)
                // Called after the restyle on every new selection, but not on reselecting the
                // current tab.
                viewModel.onTabChanged()

            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        // Tabs without a custom view are left unstyled.
        tab.customView ?: return
        LayoutTabItemSoundBinding.bind(tab.customView!!).apply {
            // Selected tabs get black 15sp text and a visible indicator. Unselected tabs get 14sp
            // text and an INVISIBLE indicator, which keeps its space so the layout does not shift.
            title.setTextColor(if (isSelected) Color.BLACK else Color.parseColor(StringCipher.decrypt("")))
            ///设置title的大小
            title.textSize = if (isSelected) 15f else 14f
            indicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Returns prebuilt fragments by position, so the item count equals the number of categories.
     */
    inner class TabPagerAdapter(
        activity: FragmentActivity,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
