package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/** The image loader a crop request ({@link CropRequest}, the app's uCrop) shows its pictures with (uCrop's UCropImageEngine). */
public interface ImageEngine {
    void loadImage(Context context, String path, ImageView view);

    void loadImageBitmap(Context context, Uri uri, int imageWidth, int imageHeight, ImageCallback<Bitmap> callback);

    /** Receives a loaded image. */
    interface ImageCallback<T> {
        void onCall(T data);
    }
}
