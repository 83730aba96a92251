/*
 * Hosts one NatureMagicItemFragment in flContainer, created from a CategoryBean whose code comes
 * from StringCipher.decrypt. The other lifecycle overrides only call their base versions.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.StringCipher

class NatureMagicFragment : BaseFragment() {

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_magic_nature
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
    }


    override fun initOnce() {
        super.initOnce()
    }

    override fun initView() {
        super.initView()
        // replace, not add, so running initView again swaps out the child in flContainer instead
        // of stacking a second one.
        childFragmentManager.beginTransaction().replace(R.id.flContainer,
            NatureMagicItemFragment.newInstance(CategoryBean().apply {
                code = StringCipher.decrypt("")
            })).commit()
    }

    override fun initListeners() {
        super.initListeners()
    }

    override fun loadFirstData() {
        super.loadFirstData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
