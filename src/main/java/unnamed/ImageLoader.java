/*
 * Declares the app's image loading: setup and preload per Context, and loading a URL into an
 * ImageView as plain, sized with placeholder and error resources, circular or rounded.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void init(Context context);

    void preload(Context context);

    void loadImage(Context context, String url, ImageView imageView);

    void loadSizedImage(Context context, ImageView imageView, String url, int defaultResId, int errorResId);

    void loadCircleImage(Context context, String url, ImageView imageView);

    void loadRoundImage(Context context, String url, ImageView imageView);
}
