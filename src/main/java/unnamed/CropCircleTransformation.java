/*
 * Glide bitmap transformation that crops images to a circle by delegating to CircleCropper with
 * the requested output size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

@Deprecated
public class CropCircleTransformation extends BaseTransformation2 {

    private static final String KEY = "jp.wasabeef.glide.transformations.CropCircleTransformation.1";

    private static final int VERSION = 1;

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        return CircleCropper.crop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal, which matches the constant hashCode, so Glide treats any two as
        // the same transformation.
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return 1288474723;
    }

    @Override
    public String toString() {
        return "CropCircleTransformation()";
    }

    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // The fixed key's bytes identify this transformation in Glide's disk cache key.
        messageDigest.update((KEY).getBytes(CharsetConstants.CHARSET));
    }
}
