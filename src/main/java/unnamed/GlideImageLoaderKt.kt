/*
 * Extension functions on ImageView that load a URL, drawable resource or file through ImageLoader2
 * into the view. Each one except loadWithOption sets the automatic disk cache strategy itself. The
 * rounded variants center-crop before rounding corners, and most paths decode as a bitmap with a
 * cross-fade.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun ImageView.loadImage(url: String, placeholder: Int = 0, error: Int = 0) {
    var options = GlideOptions()
    // A value of 0 means "none", so the placeholder and error drawables are only set for nonzero
    // ids; each builder result is kept by reassigning options.
    if (placeholder != 0) options = options.placeholder(placeholder)
    if (error != 0) options = options.error(error)
    options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    // The branch is chosen from the URL ending, case sensitive: "a.gif" goes through asGif,
    // "a.webp" gets no transition, and "a.png" or "a.GIF" becomes a cross-faded bitmap.
    when {
        url.endsWith(".gif") -> {
            ImageLoader2.with(context).asGif().load(url).apply(options).into(this)
        }
        url.endsWith(".webp") -> {
            ImageLoader2.with(context).load(url).apply(options).into(this)
        }
        else -> {
            ImageLoader2.with(context).asBitmap().load(url)
                .transition(BitmapTransition.crossFade()).apply(options).into(this)
        }
    }
}

fun ImageView.loadRoundedImage(url: String, cornerRadius: Int) {
    // CenterCrop runs first, so corners are cut on the cropped image; the 0 is the corner margin.
    var options = GlideOptions()
        .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius, 0))
    options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    ImageLoader2.with(context).asBitmap().load(url)
        .transition(BitmapTransition.crossFade()).apply(options).into(this)
}

fun ImageView.loadRoundedResource(resId: Int, cornerRadius: Int) {
    var options = GlideOptions()
        .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius, 0))
    options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    ImageLoader2.with(context).asBitmap()
        .loadResource(resId)
        .transition(BitmapTransition.crossFade()).apply(options).into(this)
}

fun ImageView.loadRoundedFile(filePath: String, cornerRadius: Int) {
    var options = GlideOptions()
        .transform(CenterCrop(), RoundedCornersTransformation(cornerRadius, 0))
    options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    ImageLoader2.with(context).asBitmap().loadFile(File(filePath))
        .transition(BitmapTransition.crossFade()).apply(options).into(this)
}

/**
 * The caller's options are applied unchanged, with no cache strategy, placeholder or transform
 * added here.
 */
fun ImageView.loadWithOption(resId: Int, options: GlideOptions) {
    ImageLoader2.with(context).asBitmap()
        .loadResource(resId)
        .transition(BitmapTransition.crossFade()).apply(options).into(this)
}
