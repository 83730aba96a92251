package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** The callback of an image load (Universal Image Loader's listener). */
public interface ImageLoadCallback extends ImageLoadingListener {
}
