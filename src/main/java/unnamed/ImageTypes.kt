package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget

/** A Glide target the app extends with onResourceReady (and, when it holds the resource, onLoadCleared). */
abstract class BitmapTarget<T> : CustomTarget<T>() {

    /** Nothing is held beyond onResourceReady by default. */
    override fun onLoadCleared(placeholder: Drawable?) {}
}


/** Glide's transition handed to a target's onResourceReady. */
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
