/*
 * Wraps one Glide RequestManager and hands out ImageRequest builders typed by the resource a load
 * produces: Bitmap, GifDrawable, Drawable, File or any class. The static with overloads obtain the
 * manager through Glide.with, which fixes the lifecycle its requests follow. Every load overload
 * goes through asDrawable, and pause, resume and clear act on the shared manager, so they reach
 * all requests it started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

/**
 * The app's entry to Glide (like Glide's generated GlideRequests): wraps the lifecycle-bound
 * {@link RequestManager} that {@link Glide#with} gives and hands out {@link ImageRequest}s.
 */
public class ImageRequestManager {

    /**
     * The lifecycle-bound manager every request from this wrapper is started on; getRequestManager
     * exposes it for calls the wrapper lacks.
     */
    private final RequestManager requestManager;

    public ImageRequestManager(@NonNull RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Each with overload makes a new wrapper, and the lifecycle binding follows the argument type,
     * as in Glide.with.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull Context context) {
        return new ImageRequestManager(Glide.with(context));
    }

    @NonNull
    public static ImageRequestManager with(@NonNull Activity activity) {
        return new ImageRequestManager(Glide.with(activity));
    }

    @NonNull
    public static ImageRequestManager with(@NonNull FragmentActivity activity) {
        return new ImageRequestManager(Glide.with(activity));
    }

    @NonNull
    public static ImageRequestManager with(@NonNull Fragment fragment) {
        return new ImageRequestManager(Glide.with(fragment));
    }

    @NonNull
    public static ImageRequestManager with(@NonNull View view) {
        return new ImageRequestManager(Glide.with(view));
    }

    @NonNull
    public static ImageRequestManager get(@NonNull Context context) {
        return with(context);
    }

    @NonNull
    public RequestManager getRequestManager() {
        return requestManager;
    }

    /**
     * Wraps the manager's builder for resourceClass in an ImageRequest, so chained calls keep
     * returning the app's request type.
     */
    @NonNull
    public <R> ImageRequest<R> as(@NonNull Class<R> resourceClass) {
        return new ImageRequest<>(resourceClass, requestManager.as(resourceClass));
    }

    @NonNull
    public ImageRequest<Bitmap> asBitmap() {
        return new ImageRequest<>(Bitmap.class, requestManager.asBitmap());
    }

    @NonNull
    public ImageRequest<GifDrawable> asGif() {
        return new ImageRequest<>(GifDrawable.class, requestManager.asGif());
    }

    @NonNull
    public ImageRequest<Drawable> asDrawable() {
        return new ImageRequest<>(Drawable.class, requestManager.asDrawable());
    }

    @NonNull
    public ImageRequest<File> asFile() {
        return new ImageRequest<>(File.class, requestManager.asFile());
    }

    /**
     * Load methods without an as call decode to a Drawable, e.g. load(url).into(view).
     */
    @NonNull
    public ImageRequest<Drawable> load(@Nullable Object model) {
        return asDrawable().load(model);
    }

    @NonNull
    public ImageRequest<Drawable> load(@Nullable String url) {
        return asDrawable().load(url);
    }

    @NonNull
    public ImageRequest<Drawable> load(@Nullable Uri uri) {
        return asDrawable().load(uri);
    }

    @NonNull
    public ImageRequest<Drawable> load(@Nullable File file) {
        return asDrawable().load(file);
    }

    @NonNull
    public ImageRequest<Drawable> load(@DrawableRes @Nullable Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    @NonNull
    public ImageRequest<Drawable> loadFile(@Nullable File file) {
        return load(file);
    }

    @NonNull
    public ImageRequest<Drawable> loadUri(@Nullable Uri uri) {
        return load(uri);
    }

    /**
     * The int is boxed and goes to the Integer overload, which Glide treats as a drawable resource
     * id.
     */
    @NonNull
    public ImageRequest<Drawable> loadResource(@DrawableRes int resourceId) {
        return load(resourceId);
    }

    /** Shows an app drawable resource (used for default and label images). */
    @NonNull
    public ImageRequest<Drawable> placeholder(@DrawableRes int resourceId) {
        // Starts a drawable request whose model is the resource, the same as loadResource.
        return load(resourceId);
    }

    /**
     * Affects every request started on this manager; resumeRequests restarts the paused ones.
     */
    public void pauseRequests() {
        requestManager.pauseRequests();
    }

    public void resumeRequests() {
        requestManager.resumeRequests();
    }

    /**
     * Cancels the view's pending load and releases what Glide held for it.
     */
    public void clear(@NonNull View view) {
        requestManager.clear(view);
    }
}
