package unnamed;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * Result of a media pick: the picked items, or a cancel. It is the picker's (PictureSelector's) result listener,
 * whose result it hands to {@link #onSuccess}.
 */
public interface MediaResultCallback<T> extends OnResultCallbackListener<T> {
    void onSuccess(ArrayList<T> result);

    @Override
    void onCancel();

    @Override
    default void onResult(ArrayList<T> result) {
        onSuccess(result);
    }
}
