package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide request options with the app's shortcuts. */
public class ImageOptions extends RequestOptions {

    /** Options that apply one bitmap transformation (Glide's RequestOptions.bitmapTransform). */
    @NonNull
    public static ImageOptions bitmapTransformOf(@NonNull Transformation<Bitmap> transformation) {
        return (ImageOptions) new ImageOptions().transform(transformation);
    }

    /** Options for a user's head image: cropped to a circle. */
    @NonNull
    public ImageOptions avatarOptions() {
        return (ImageOptions) circleCrop();
    }
}
