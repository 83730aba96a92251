package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.WidgetCategoryView
import unnamed.WidgetDataLoader

/**
 * The widget tab of the main screen (TabBeans): one page per category of the server's widget catalog
 * (WidgetCategoryFragment, whose taps open the editor, the super-widget, AirPods and island screens), and the
 * "my widgets" screen (MyAppWidgetAct) from the top bar. Without the catalog (no server answer) the tab stays
 * without pages.
 */
class WidgetFragment : BaseFragment(), WidgetCategoryView {

    private val loader by lazy { WidgetDataLoader().apply { assignDtoCallback(this@WidgetFragment) } }
    private var pagerAdapter: ViewPagerFragmentAdapter? = null
    private var mediator: TabLayoutMediator? = null
    private val titles = mutableListOf<String>()

    override fun getLayoutId(): Int = R.layout.fragment_widget_new_tab

    override fun initView() {
        super.initView()
        val pager = requireView().findViewById<ViewPager2>(R.id.vpWidgetCategory)
        pagerAdapter = ViewPagerFragmentAdapter(childFragmentManager, lifecycle)
        pager.adapter = pagerAdapter
        requireView().findViewById<TextView>(R.id.tvMyWidgets).setOnClickListener {
            MyAppWidgetAct.start(requireContext())
        }
    }

    override fun initOnce() {
        super.initOnce()
        loader.loadWidgetList()
    }

    /** The catalog: a page per category, each loading its own widgets. */
    override fun showWidgetList(dto: WidgetListDto) {
        val view = view ?: return
        val categories = dto.widgetCategoryList ?: emptyList()
        val fragments = mutableListOf<Fragment>()
        titles.clear()
        categories.forEach { category ->
            titles.add(category.categoryName ?: "")
            fragments.add(WidgetCategoryFragment().apply { categoryCode = category.categoryCode ?: "" })
        }
        pagerAdapter?.setFragments(fragments)?.notifyDataSetChanged()
        mediator?.detach()
        mediator = TabLayoutMediator(
            view.findViewById<TabLayout>(R.id.tabWidgetCategory),
            view.findViewById<ViewPager2>(R.id.vpWidgetCategory)
        ) { tab, position -> tab.text = titles.getOrNull(position) ?: "" }.also { it.attach() }
    }
}
