/*
 * Reacts to image events of a scale image view. When loading finishes it hides the progress bar
 * and picks a minimum scale type from the long-image flag; on failure it swaps in an error
 * drawable. Ready, preview and tile events are ignored.
 */
package unnamed;

import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageLoadListener2 implements SubsamplingScaleImageView.OnImageEventListener {
    private final int errorImageRes;
    private final SubsamplingScaleImageView imageView;
    private final boolean longImage;
    private final ProgressBar progressBar;

    public ImageLoadListener2(SubsamplingScaleImageView imageView, ProgressBar progressBar, int errorImageRes, boolean longImage) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.errorImageRes = errorImageRes;
        this.longImage = longImage;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onImageLoaded() {
        // Visibility 4 is View.INVISIBLE, so the bar keeps its space in the layout.
        this.progressBar.setVisibility(4);
        if (this.longImage) {
            // Long images get scale type 4; all others get 1.
            this.imageView.setMinimumScaleType(4);
        } else {
            this.imageView.setMinimumScaleType(1);
        }
    }

    @Override
    public void onImageLoadError(Exception e) {
        // The error image replaces the failed one, and the bar is hidden afterwards in the same
        // way as on success.
        this.imageView.setImage(ImageSource.resource(this.errorImageRes));
        this.progressBar.setVisibility(4);
    }

    @Override
    public void onPreviewLoadError(Exception e) {
    }

    @Override
    public void onPreviewReleased() {
    }

    @Override
    public void onTileLoadError(Exception e) {
    }
}
