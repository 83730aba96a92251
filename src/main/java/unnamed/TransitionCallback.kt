package unnamed

/** Glide's transition handed to a target's onResourceReady (same as [ImageTransition]). */
typealias TransitionCallback<R> = com.bumptech.glide.request.transition.Transition<R>
