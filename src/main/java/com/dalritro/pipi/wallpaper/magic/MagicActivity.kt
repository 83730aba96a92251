/*
 * Shows a category tab screen. initData asks HomePresenter for categories with the argument 3, and
 * the CategoryView2 callbacks either pass the list to the base updateCategories or show the
 * no-network state. Every category page, both the default one and the selected one, is a
 * MagicItemFragment.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryView2
import unnamed.StringDecoder

class MagicActivity : BaseTabActivity(), CategoryView2 {

    val homePresenter by lazy { HomePresenter(this) }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
    }


    override fun initData() {
        homePresenter.requestCategories(3)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_magic2
    }

    override fun createFragment(bean: CategoryBean): BaseFragment {
        return MagicItemFragment(bean)
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        updateCategories(list)
        // With 4 or fewer categories, for example 3, the more-options icon is hidden; with 5 it
        // stays visible. Nothing here shows it again on a later call.
        if (categories.size <= 4) {
            //不大于4个分类时不启用更多分类选项
            findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
    }

    /**
     * The tab id is ignored; any failure shows the same no-network state.
     */
    override fun onLoadFailed(tabId: Int) {
        showNoNet()
    }

    override fun createSelectedFragment(bean: CategoryBean): BaseFragment {
        return MagicItemFragment(bean)
    }
}
