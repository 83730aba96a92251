/*
 * A video-making screen that records the user's made video as a charge wallpaper and, on API 23
 * and above, requires the draw-overlays permission before submitting. Once loadData runs, it saves
 * a WallPaperBean keyed by the video file name with ChargeManager and shows a success set-up
 * dialog. submitWallpaper goes straight to the parent flow when the permission is held. Otherwise
 * it shows an explaining dialog, asks the system on confirm, and continues only on grant or shows
 * a toast on denial. View lookups go through an id-keyed cache that clearViewCache empties.
 */
package com.dalritro.pipi.wallpaper.make.chargeo

import android.os.Build
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.DialogFactory
import unnamed.StringCipher

class MakeChargeoActivity : MakeVideoActivity() {

    /**
     * Maps a view id to its found view; only lookups that find a view are stored.
     */
    private val views: MutableMap<Int, View> = mutableMapOf()

    override fun loadData() {
        val new = WallPaperBean()
        new.userMakeWallpaper = true
        // The saved entry is tied to the made video by using its file name as the wallpaper id.
        new.userMakeWallpaperId = getVideoFileName()
        ChargeManager.saveWallpaper(new)
        // Touches outside do not dismiss this dialog, so it closes only through its own controls.
        DialogFactory.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getSourceTag()))
            .show()
    }

    override fun initViews() {
        // The parent sets up the views first, and only then is the label text replaced.
        super.initViews()
        (findViewCached(R.id.tvSetWallpaper) as BoomTextView).text = StringCipher.decode("")

    }

    override fun submitWallpaper() {
        // From API 23 on, the draw-overlays permission is required before setting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                super.submitWallpaper()
            } else {
                DialogFactory.Builder(this)
                    .asCustom(RequestFloatPermissionDialog(
                        this,
                        object : RequestFloatPermissionDialog.FloatPermissionCallback {
                            override fun onConfirm() {
                                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                    override fun onGranted() {
                                        // The qualified super is needed because a plain super
                                        // inside the anonymous callback would refer to the
                                        // callback's own supertype, not to the activity's parent
                                        // flow.
                                        super@MakeChargeoActivity.submitWallpaper()
                                    }

                                    override fun onDenied() {
                                        // On denial, submission does not go ahead.
                                        ToastUtils.showShort(StringCipher.decode(""))
                                    }
                                })
                            }
                        }
                    ))
                    .show()
            }
        } else {
            // Below API 23 no runtime check is made.
            super.submitWallpaper()
        }
    }


    override fun getSourceTag(): String = StringCipher.decode("")

    override fun getLayoutId(): Int = R.layout.activity_make_video

    override fun clearViewCache() {
        // After this, each lookup calls findViewById again.
        views.clear()
    }

    override fun findViewCached(id: Int): View? {
        return views.getOrPut(id) {
            // The non-local return leaves findViewCached with null without storing anything, so a
            // missing view is looked up again on the next call.
            findViewById<View>(id) ?: return null
        }
    }
}
