package unnamed

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask

/** Loads Lottie animations (LottieCompositionFactory). */
object LottieLoader {
    /** The animation in the app's assets at [fileName]; listen for it with addListener. */
    @JvmStatic
    fun fromAsset(context: Context, fileName: String): LottieTask<LottieComposition> =
        LottieCompositionFactory.fromAsset(context, fileName)

    /** The animation at [url] (fetched and cached by Lottie); listen for it with addListener / addFailureListener. */
    @JvmStatic
    fun fromUrl(context: Context, url: String): LottieTask<LottieComposition> =
        LottieCompositionFactory.fromUrl(context, url)
}
