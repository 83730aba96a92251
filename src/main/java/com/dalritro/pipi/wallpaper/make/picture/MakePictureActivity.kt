/*
 * Shows a chosen picture in front of a blurred square backdrop made from the same image, and sets
 * the file at wallpaperParams.path as the wallpaper in loadData. The base class supplies
 * wallpaperParams. The overrides give it the layout, a 10 MB size limit and type 1.
 */
package com.dalritro.pipi.wallpaper.make.picture

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import java.io.IOException
import kotlin.math.max
import kotlinx.android.synthetic.main.activity_make_picture.ivDetail
import unnamed.BitmapStore
import unnamed.StringCipher

class MakePictureActivity : MakeBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_make_picture

    override fun initViews() {
        super.initViews()
        // If there is no path or no bitmap comes back, apply is skipped and ivDetail keeps what
        // the layout gave it.
        val bitmap = BitmapStore.loadBitmap(wallpaperParams?.path)
        bitmap?.apply {
            // The square side is the longer edge, e.g. a 1080x1920 image asks for a 1920x1920
            // crop.
            val cropSize = max(bitmap.width, bitmap.height)
            val cropBitmap = BitmapStore.cropBitmap(bitmap, cropSize, cropSize)
            val blurBitmap = BitmapStore.blurBitmap(this@MakePictureActivity, cropBitmap, 20)
            // Only this combination of the blurred square and the unblurred original is shown.
            val overlayBitmap = BitmapStore.overlayBitmap(blurBitmap, bitmap)
            ivDetail.setImageBitmap(overlayBitmap)
        }
    }

    @Throws(IOException::class)
    override fun loadData() {
        WallPaperModuleHelper.setWallpaperAndShowSuccess(this, wallpaperParams?.path)
    }

    override fun getDefaultName(): String = StringCipher.decrypt("")

    override fun getSourceTag(): String = StringCipher.decrypt("")

    override fun getPageTag2(): String = StringCipher.decrypt("")

    override fun getFilePrefix(): String = StringCipher.decrypt("")

    override fun getWallpaperDir(): String = StringCipher.decrypt("")

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    override fun getMaxFileSize(): Long = 10 * 1024 * 1024

    override fun getWallpaperType(): Int = 1
}
