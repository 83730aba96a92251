/*
 * Loads landing content in one of two ways. If no landing bean has been selected, initOnce asks
 * the presenter for recommendations. Once onBeanSelected stores a bean, the paged list is
 * requested, and every returned item is given the selected bean's elementGroup before the base
 * class shows the list.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import unnamed.LandingView
import unnamed.StringCipher
import java.util.ArrayList

class MakeHistoryLandingFragment : LandingItemFragment(), LandingView {

    private var landingBean: LandingBean? = null

    override fun initFirstLoad() {
        super.initFirstLoad()
        // Registers this fragment as the presenter's landing view so that list results come back
        // to onListLanding; this happens after the base class's first-load setup.
        presenter.setLandingView(this)
    }

    override fun onListLanding(data: ArrayList<LandingBean>) {
        Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""))
        val target = ArrayList<LandingBean>()
        data.forEachIndexed { _, landing ->
            landing.elementGroup = landingBean!!.elementGroup
            target.add(landing)
        }
        Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""))
        super.onListLanding(target)
    }

    override fun onBeanSelected(bean: LandingBean) {
        landingBean = bean
        presenter.requestLandingList(page)
    }

    override fun initOnce() {
        if (landingBean != null) {
            presenter.requestLandingList(page)
        }else {
            presenter.requestLandingRecommend()
        }
    }
}
