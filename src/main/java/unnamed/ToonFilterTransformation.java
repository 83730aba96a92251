/*
 * Applies GPUImage's toon filter with a threshold and quantization level, which default to 0.2 and
 * 10. The two stored fields drive equality, hashing and the bytes fed to the disk cache digest.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

public class ToonFilterTransformation extends BaseTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation." + 1;
    private static final int VERSION = 1;

    private float threshold;
    private float quantizationLevels;

    public ToonFilterTransformation() {
        this(0.2f, 10f);
    }

    public ToonFilterTransformation(float threshold, float quantizationLevels) {
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;

        // The filter obtained from getFilter is set to the same values kept in the fields.
        GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        filter.setThreshold(threshold);
        filter.setQuantizationLevels(quantizationLevels);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ToonFilterTransformation) {
            ToonFilterTransformation other = (ToonFilterTransformation) o;
            return other.threshold == threshold && other.quantizationLevels == quantizationLevels;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example with defaults: (int)(0.2f*1000) is 200 and 10*10 is 100, giving 1209810627.
        // Equal objects hold the same floats, so their hashes agree.
        return 1209810327 + (int) (threshold * 1000) + (int) (quantizationLevels * 10);
    }

    @Override
    public String toString() {
        return "ToonFilterTransformation(threshold=" + threshold + ",quantizationLevels="
                + quantizationLevels + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With defaults, the hashed text is ID followed by "0.2" and "10.0".
        messageDigest.update((ID + threshold + quantizationLevels).getBytes(CharsetConstants.UTF_8));
    }
}
