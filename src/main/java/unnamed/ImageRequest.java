package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

/**
 * Glide request (in the shape of Glide's generated GlideRequest) with the load and option aliases the app's
 * image code calls. Every load goes through Glide's own RequestBuilder.
 */
@SuppressWarnings("unchecked")
public class ImageRequest<T> extends RequestBuilder<T> {

    ImageRequest(@NonNull Class<T> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @NonNull
    @Override
    public ImageRequest<T> load(@Nullable Object model) {
        return (ImageRequest<T>) super.load(model);
    }

    @NonNull
    @Override
    public ImageRequest<T> load(@Nullable String string) {
        return (ImageRequest<T>) super.load(string);
    }

    @NonNull
    @Override
    public ImageRequest<T> load(@Nullable Uri uri) {
        return (ImageRequest<T>) super.load(uri);
    }

    @NonNull
    @Override
    public ImageRequest<T> load(@Nullable File file) {
        return (ImageRequest<T>) super.load(file);
    }

    @NonNull
    @Override
    public ImageRequest<T> load(@DrawableRes @Nullable Integer resourceId) {
        return (ImageRequest<T>) super.load(resourceId);
    }

    /**
     * Loads into [view] (Glide's into(ImageView)). Declared nullable because the SDK's findViewById results are
     * nullable to Kotlin; Glide still requires a view.
     */
    @NonNull
    @Override
    public ViewTarget<ImageView, T> into(@Nullable ImageView view) {
        return super.into(view);
    }

    /** Loads a local file. */
    @NonNull
    public ImageRequest<T> loadFile(@Nullable File file) {
        return load(file);
    }

    /** Loads an app resource. */
    @NonNull
    public ImageRequest<T> loadResource(@DrawableRes int resourceId) {
        return load(resourceId);
    }

    /** Loads a content or file Uri. */
    @NonNull
    public ImageRequest<T> loadUri(@Nullable Uri uri) {
        return load(uri);
    }

    /** Applies request options (same as {@link #apply}). */
    @NonNull
    public ImageRequest<T> applyOptions(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequest<T>) apply(options);
    }

    /** Loads into a custom target (same as {@link #into(Target)}). */
    @NonNull
    public <Y extends Target<T>> Y intoTarget(@NonNull Y target) {
        return into(target);
    }
}
