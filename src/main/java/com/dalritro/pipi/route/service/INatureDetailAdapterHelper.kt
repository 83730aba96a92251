/*
 * Declares a routed service, obtained through ARouter as an IProvider, that builds the detail
 * adapter for a dynamic resource.
 */
package com.dalritro.pipi.route.service

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import unnamed.DetailVideoHelper

interface INatureDetailAdapterHelper : IProvider {
    fun getDynamicAdapter(activity: AppCompatActivity, resUrl: String?, videoDetailHelper: DetailVideoHelper ): BaseDetailAdapter
}
