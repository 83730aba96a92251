package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

/** Base of the GPU filter transformations: glide-transformations' GPUFilterTransformation. */
public class BaseTransformation extends GPUFilterTransformation {
    public BaseTransformation(GPUImageFilter filter) {
        super(filter);
    }
}
