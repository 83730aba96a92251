package unnamed;

import java.util.ArrayList;

/** Result of a media pick: the picked items, or a cancel. */
public interface MediaResultCallback<T> {
    void onSuccess(ArrayList<T> result);

    void onCancel();
}
