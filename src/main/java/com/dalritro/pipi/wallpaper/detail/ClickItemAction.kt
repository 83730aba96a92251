/*
 * Stores an activity, bean, scene and mode so that a later click can open the detail screen
 * through WallPaperModuleHelper.openDetailByScene with exactly those values.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

internal class ClickItemAction(
    private val activity: Activity,
    private val bean: BaseBean,
    private val sceneType: SetSuccessScene,
    private val mode: String
) : () -> Unit {
    /**
     * The activity must be a FragmentActivity, because the unchecked cast throws
     * ClassCastException for any other Activity.
     */
    override fun invoke() {
        WallPaperModuleHelper.openDetailByScene(
            activity as FragmentActivity,
            bean,
            sceneType,
            mode
        )
    }
}
