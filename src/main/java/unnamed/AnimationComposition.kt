package unnamed

/** A loaded Lottie animation. */
typealias AnimationComposition = com.airbnb.lottie.LottieComposition
