package unnamed;

import android.content.Context;

import jp.wasabeef.glide.transformations.BlurTransformation;

/** Glide transformation that blurs an image (radius, down-sampling), as the topic page's background uses it. */
public class BlurBitmapTransform extends BlurTransformation {

    public BlurBitmapTransform(Context context, int radius, int sampling) {
        super(radius, sampling);
    }
}
