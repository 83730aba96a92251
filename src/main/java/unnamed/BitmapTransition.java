package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

/** Bitmap transitions for Glide requests. */
public final class BitmapTransition {

    private BitmapTransition() {
    }

    /** Cross-fade from the placeholder (Glide's BitmapTransitionOptions.withCrossFade). */
    @NonNull
    public static BitmapTransitionOptions crossFade() {
        return BitmapTransitionOptions.withCrossFade();
    }
}
