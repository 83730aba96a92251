/*
 * Hosts a two-page swipe view, with a Magic page and a landing wallpaper page, under a tab strip
 * whose tabs use an inflated custom view. initFirstLoad builds the page list and adapter. initView
 * binds them to vpHome and attaches a TabLayoutMediator that gives each tab its title view.
 * initListeners restyles tabs on selection changes: the selected tab shows the image, 24f text and
 * the selected colour; an unselected tab hides the image and uses 18f text and the other colour.
 * It also wires the add button to MakeSelectorActivity and makes the no-network area call initOnce
 * again.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity
import kotlinx.android.synthetic.main.layout_fragment_effects.*
import kotlinx.android.synthetic.main.layout_main_tab_item.view.*
import unnamed.StringDecoder

class EffectsFragment : BaseFragment() {
    /**
     * Indexed by page position; the mediator only builds a custom view for positions below this
     * size, so any extra page would get a plain tab that the selection listener skips.
     */
    private val tabTitles: ArrayList<String> = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )
    /**
     * Page order decides tab position: MagicFragment is 0 and LandingWallpaperFragment is 1.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * Starts at 0 to match the first tab, which initView styles as selected when it is created.
     */
    var selectedPosition = 0

    lateinit var tabLayoutMediator: TabLayoutMediator

    override fun initFirstLoad() {
        super.initFirstLoad()
        fragments.add(MagicFragment())
        fragments.add(LandingWallpaperFragment())
        // pagerAdapter is lateinit and initView reads it, so initFirstLoad must run before
        // initView or that read throws UninitializedPropertyAccessException.
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun initView() {
        super.initView()
        vpHome.adapter = pagerAdapter
        // A limit of 2 covers every other page in a two-page pager, so neither page is dropped
        // when the user switches.
        vpHome.offscreenPageLimit = 2
        tabLayoutMediator = TabLayoutMediator(
            tbHome, vpHome, TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                context?.let {
                    if (position < tabTitles.size) {
                        val layoutInflater = LayoutInflater.from(it)
                        val view = layoutInflater.inflate(R.layout.layout_main_tab_item, null)
                        val item: String = tabTitles[position]
                        view.tvTabItem.text = item
                        view.tag = position
                        tab.customView = view
                        // The first tab gets the selected style here directly, with the same
                        // values onTabSelected uses, so it looks selected before any selection
                        // event.
                        if (position == 0) {
                            //选中
                            view.imgTabItem.visibility = View.VISIBLE
                            view.tvTabItem?.textSize = 24f
                            view.tvTabItem?.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.text_color_sel_home_tab
                                )
                            )
                        }
                    }
                }
            }
        )
        tabLayoutMediator.attach()
    }

    override fun initListeners() {
        super.initListeners()
        imgAdd.setOnClickListener {
            startActivity(Intent(requireContext(), MakeSelectorActivity::class.java))
        }
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are not styled, but they also skip the
                // selectedPosition update below.
                tab.customView ?: return
                tab.customView?.let {
                    it.imgTabItem.visibility = View.VISIBLE
                    it.tvTabItem?.textSize = 24f
                    it.tvTabItem?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_color_sel_home_tab
                        )
                    )
                }
                selectedPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView ?: return
                tab.customView?.let {
                    // INVISIBLE keeps the image's layout space, unlike GONE.
                    it.imgTabItem.visibility = View.INVISIBLE
                    it.tvTabItem?.textSize = 18f
                    it.tvTabItem?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_color_no_sel_home_tab
                        )
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })
        clNoNetRoot.setOnClickListener {
            // Tapping the no-network area repeats the base class's one-time initialisation.
            initOnce()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_effects
    }
}
