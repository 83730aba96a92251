/*
 * Loads a paged magic list that depends on a MagicBean. initOnce requests the list directly when
 * the bean is already known; otherwise it requests the bean first, and onMagicBeanChanged stores
 * the bean and then requests the list. Each loaded item gets the bean's elementGroup before the
 * base class handles the list.
 */
package com.dalritro.pipi.wallpaper.make.history

import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import unnamed.MagicView

class MakeHistoryMagicFragment : MagicItemFragment(), MagicView {

    private var magicBean: MagicBean? = null
    private var presenter: HomePresenter = HomePresenter(this)

    override fun initFirstLoad() {
        super.initFirstLoad()
        presenter.setMagicView(this)
    }

    override fun onMagicBeanChanged(magicBean: MagicBean?) {
        this.magicBean = magicBean
        getPresenter().requestMagicList(page)
    }

    override fun onMagicListLoaded(list: ArrayList<MagicBean>) {
        val resultList = ArrayList<MagicBean>()
        for (t in list) {
            // magicBean must already be set; the !! throws if a list arrives before any bean.
            t.elementGroup = magicBean!!.elementGroup
            resultList.add(t)
        }
        super.onMagicListLoaded(resultList)
    }

    override fun initOnce() {
        if (magicBean != null) {
            getPresenter().requestMagicList(page)
        } else {
            presenter.requestMagic()
        }

    }

}
