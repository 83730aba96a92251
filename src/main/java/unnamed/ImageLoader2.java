/*
 * Static shortcuts that each build a fresh ImageRequestManager through its own with overloads, so
 * callers never hold Glide directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Static entry to the app's Glide loading (like Glide's generated GlideApp). */
public final class ImageLoader2 {

    /**
     * Holds only static methods and is never instantiated.
     */
    private ImageLoader2() {
    }

    /**
     * Glide ties requests from an application context to the application's lifetime, not to any
     * screen.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull Context context) {
        return ImageRequestManager.with(context);
    }

    @NonNull
    public static ImageRequestManager with(@NonNull Activity activity) {
        return ImageRequestManager.with(activity);
    }

    @NonNull
    public static ImageRequestManager with(@NonNull FragmentActivity activity) {
        return ImageRequestManager.with(activity);
    }

    /**
     * Requests pause and clear with the fragment's lifecycle.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull Fragment fragment) {
        return ImageRequestManager.with(fragment);
    }

    /**
     * Glide binds to the fragment or activity that holds the view.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull View view) {
        return ImageRequestManager.with(view);
    }

    /**
     * Same as with(Activity).
     */
    @NonNull
    public static ImageRequestManager withActivity(@NonNull Activity activity) {
        return ImageRequestManager.with(activity);
    }

    /**
     * request, getRequestManager and from are aliases of the Context overload.
     */
    @NonNull
    public static ImageRequestManager request(@NonNull Context context) {
        return ImageRequestManager.with(context);
    }

    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull Context context) {
        return ImageRequestManager.with(context);
    }

    @NonNull
    public static ImageRequestManager from(@NonNull Context context) {
        return ImageRequestManager.with(context);
    }
}
