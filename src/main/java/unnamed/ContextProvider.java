/*
 * Supplies an Android context together with the ad settings object.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider {
    Context getContext();

    AdSettings getSettings();
}
