/*
 * An image transformation that pixelates bitmaps with GPUImage's pixelation filter, using a block
 * size given to the constructor, 10 by default. The size goes to the filter once at construction
 * and is also folded into the hash code and the disk cache key.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

public class PixelationFilterTransformation extends BaseTransformation {
    private static final int VERSION = 1;
    /**
     * Combined with pixel in updateDiskCacheKey, so each pixel size gets its own cache key;
     * changing VERSION changes every key.
     */
    private static final String CACHE_ID =
            "jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation." + VERSION;

    private float pixel;

    public PixelationFilterTransformation() {
        this(10.0f);
    }

    public PixelationFilterTransformation(float pixel) {
        super(new GPUImagePixelationFilter());
        this.pixel = pixel;
        GPUImagePixelationFilter filter = (GPUImagePixelationFilter) getFilter();
        filter.setPixel(pixel);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PixelationFilterTransformation;
    }

    @Override
    public int hashCode() {
        // pixel is scaled by ten and truncated, so 10.0 adds 100 and 2.5 adds 25; sizes closer
        // than 0.1 can share a hash.
        return 1525023660 + (int) (pixel * 10.0F);
    }

    @Override
    public String toString() {
        return "PixelationFilterTransformation(pixel=" + pixel + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For pixel 10.0 the digest receives CACHE_ID followed by 10.0, encoded with CHARSET.
        messageDigest.update((CACHE_ID + pixel).getBytes(CHARSET));
    }
}
