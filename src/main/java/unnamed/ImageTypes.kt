package unnamed

/** A Glide target the app extends with onResourceReady / onLoadCleared. */
typealias BitmapTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>

/** Glide's transition handed to a target's onResourceReady. */
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
