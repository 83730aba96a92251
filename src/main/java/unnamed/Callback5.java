/*
 * Callback that delivers a list of results on success, or reports cancellation.
 */
package unnamed;

import java.util.ArrayList;

public abstract interface Callback5<T> {
    public abstract void onSuccess(ArrayList<T> result);

    public abstract void onCancel();
}
