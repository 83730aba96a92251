package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture (file path or address) into an image view with Glide. */
object ImageLoadHelper {
    @JvmStatic
    fun loadImageInto(source: String?, imageView: ImageView) {
        Glide.with(imageView).load(source).into(imageView)
    }
}
