package com.dalritro.pipi.wallpaper.qrcode.detail.vm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ImageUtils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.qrcode.detail.QRCodeLoadingDialog
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.StringCipher
import java.io.File

/**
 * State of the QR-wallpaper screen: the wallpaper, the user's picked photo, the container's saved state; renders
 * the container (wallpaper with the photo in the QR layer) to a file to set it, or to the album to keep it.
 */
class QRCodeWpDetailVM : ViewModel() {

    /** The outcome of rendering the container: the file it went to, or none. */
    class SaveResult(private val path: String?) {
        fun isSuccess(): Boolean = !path.isNullOrEmpty()

        fun getPath(): String = path ?: ""
    }

    private var bean: QRCodeWpBean? = null
    private var localMedia: LocalMedia? = null
    private var containerState: WallpaperQRContainerState? = null
    private val setResult = MutableLiveData<SaveResult>()

    fun setBean(bean: QRCodeWpBean?) {
        this.bean = bean
    }

    fun getBean(): QRCodeWpBean? = bean

    fun setLocalMedia(media: LocalMedia?) {
        localMedia = media
    }

    fun getLocalMedia(): LocalMedia? = localMedia

    fun getSetResultLiveData(): LiveData<SaveResult> = setResult

    /** Whether using the wallpaper goes through the support-author ad first (no VIP, ads on). */
    fun hasPermission(): Boolean = AdManager.canShowAd() && !AppManager.hasBasicVip()

    fun saveState(container: WallpaperQRContainer) {
        containerState = container.viewState
    }

    fun restoreState(container: WallpaperQRContainer) {
        containerState?.let { container.viewState = it }
    }

    /** Forgets the saved container state (a new photo was cropped). */
    fun clearImage() {
        containerState = null
    }

    /** The wallpaper was applied: start over with no photo. */
    fun resetState() {
        localMedia = null
        containerState = null
    }

    /** Renders the container into the album; the outcome goes to [getSetResultLiveData]. */
    fun bindContainer(container: WallpaperQRContainer) {
        val bitmap = render(container)
        val file = bitmap?.let { ImageUtils.save2Album(it, Bitmap.CompressFormat.JPEG) }
        setResult.value = SaveResult(file?.absolutePath)
    }

    /** Renders the container into the app's cache (for setting it as wallpaper). */
    fun cacheSave(container: WallpaperQRContainer): SaveResult {
        val bitmap = render(container) ?: return SaveResult(null)
        val file = File(container.context.cacheDir, "qr_wallpaper_${bean?.id ?: 0}.jpg")
        val ok = ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)
        return SaveResult(if (ok) file.absolutePath else null)
    }

    /** Runs [block] with the loading dialog shown. */
    suspend fun runWithCache(activity: FragmentActivity, block: suspend () -> SaveResult): SaveResult {
        val loading = QRCodeLoadingDialog.create(activity)
        return try {
            withContext(Dispatchers.Main) { block() }
        } catch (e: Exception) {
            SaveResult(null)
        } finally {
            loading.dismiss()
        }
    }

    fun logClick(name: String, area: String) {
        EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), name, area, bean?.id?.toString() ?: ""))
    }

    fun logEvent(type: String, desc: String, from: String) {
        EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(type, desc, from, bean?.id?.toString() ?: ""))
    }

    private fun render(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            bitmap
        } catch (e: Throwable) {
            null
        }
    }
}
