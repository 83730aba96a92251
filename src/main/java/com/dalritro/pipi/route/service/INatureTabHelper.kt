/*
 * Declares an ARouter-provided service that supplies the list of tab items and can run one extra
 * action against the hosting activity.
 */
package com.dalritro.pipi.route.service

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.TabItem

interface INatureTabHelper : IProvider {
    fun getTabs(): ArrayList<TabItem>

    fun execExtraTabAction(activity: FragmentActivity) {
        // 默认不做处理
    }
}
