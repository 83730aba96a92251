/*
 * Continues a static wallpaper apply after the storage permission request. When permission is
 * granted, the adapter applies the downloaded wallpaper; when it is denied, a short toast is shown
 * and nothing is applied.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringCipher

/**
 * 权限回调
 */
class StoragePermissionCallback(
    private val adapter: BaseDetailAdapter,
    private val bean: WallPaperBean
) : PermissionUtils.SimpleCallback {

    override fun onGranted() {
        BaseDetailAdapter.callApplyDownloadedStaticWallpaper(adapter,bean)
    }

    override fun onDenied() {
        ToastUtils.showShort(StringCipher.decrypt(""))
    }
}
