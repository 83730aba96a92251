package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

/** How a crop request loads the images it shows (the crop screen's image loader; uCrop's image engine). */
interface ImageEngine {
    fun loadImageBitmap(context: Context?, uri: Uri?, imageWidth: Int, imageHeight: Int, callback: ImageCallback<Bitmap>?)

    fun loadImage(context: Context?, path: String?, view: ImageView?)

    /** Receives a loaded image. */
    interface ImageCallback<T> {
        fun onCall(result: T?)
    }
}
