package unnamed

import android.widget.ImageView

/** Same as [ImageView.loadRoundedImage], for callers that pass the view first. */
fun loadRoundedImage(imageView: ImageView, url: String, cornerRadius: Int) {
    imageView.loadRoundedImage(url, cornerRadius)
}
