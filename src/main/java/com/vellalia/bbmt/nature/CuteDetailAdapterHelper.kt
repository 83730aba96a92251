/*
 * Provides, via an ARouter route, the detail adapter for dynamic items. It builds a
 * CuteDetail4DynamicAdapter and switches it to text-lock mode when the launching intent asks for
 * the text-lock scene.
 */
package com.vellalia.bbmt.nature

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import unnamed.DetailVideoHelper
import unnamed.StringCipher

@Route(path = "/app/NatureDetailAdapterHelper")
class CuteDetailAdapterHelper : INatureDetailAdapterHelper {
    override fun init(context: Context?) {}

    override fun getDynamicAdapter(
        activity: AppCompatActivity,
        from: String?,
        videoHelper: DetailVideoHelper
    ): BaseDetailAdapter {
        val adapter = CuteDetail4DynamicAdapter(activity, from, videoHelper)
        // A missing extra reads as 0. The mode changes only when this value equals the
        // SET_TEXT_LOCK scene code.
        val targetScene =
            activity.intent.getIntExtra(StringCipher.decrypt(""), 0)

        if (targetScene == DetailPresenter.TargetScene.SET_TEXT_LOCK.code) {
            adapter.setAdapterModeInternal(AdapterMode.TEXT_LOCK)
        }
        return adapter
    }
}
