package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** An image-load callback that overrides only the events it cares about. */
public abstract class ImageLoadListener extends SimpleImageLoadingListener implements ImageLoadCallback {
}
