package unnamed

import android.graphics.BitmapFactory
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import java.io.File

/**
 * Gets a magic effect ready to preview: its first element's picture is fetched to the element path
 * ([WallpaperPathManager.getDynamicPath]); the callback then hears [ElementLoadCallback.onPreviewStart] with the
 * picture's width, or [ElementLoadCallback.onPreviewError].
 */
class MagicPresenter(private val callback: ElementLoadCallback) {

    fun selectMagic(bean: MagicBean) {
        val element = bean.elementGroup.firstOrNull()
        val materialNo = element?.materialNo
        if (element == null || materialNo.isNullOrEmpty()) {
            callback.onPreviewError(0)
            return
        }
        WallpaperPathManager.setDynamicName(materialNo)
        val file = File(WallpaperPathManager.getDynamicPath(ShowType.preview))
        LandingMaterials.fetch(element.imgUrl, file) { ok ->
            if (ok) {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.path, options)
                callback.onPreviewStart(options.outWidth)
            } else {
                callback.onPreviewError(0)
            }
        }
    }
}
