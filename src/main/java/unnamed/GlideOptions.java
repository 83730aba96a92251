package unnamed;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

/** Glide request options (in the shape of Glide's generated GlideOptions) as the app's image code chains them. */
public class GlideOptions extends RequestOptions {

    @NonNull
    @Override
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @SafeVarargs
    @SuppressWarnings("varargs")
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    /** Target size of the decoded image (Glide's override). */
    @NonNull
    public GlideOptions setSize(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }
}
