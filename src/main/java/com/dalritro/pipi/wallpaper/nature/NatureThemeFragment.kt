/*
 * Hosts a single ThemeItemFragment pinned to one fixed channel code and placed in flContainer when
 * the view is built; the other overrides only delegate to BaseFragment.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.theme.ThemeItemFragment
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

import unnamed.StringCipher.decrypt

class NatureThemeFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_theme_nature

    override fun initFirstLoad() {
        super.initFirstLoad()
    }

    override fun initOnce() {
        super.initOnce()
    }

    override fun initView() {
        super.initView()

        // 直接加载指定频道
        val transaction = childFragmentManager.beginTransaction()
        val tabBean = ThemeTabBean().apply {
            code = decrypt("")
        }
        val itemFragment = ThemeItemFragment().apply {
            this.tabBean = tabBean
        }
        // replace removes any fragment already in the container, so building the view again does
        // not stack copies.
        transaction.replace(R.id.flContainer, itemFragment).commit()
    }

    override fun initListeners() {
        super.initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
