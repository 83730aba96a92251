package unnamed;

import android.content.Context;

/** The counts of the app's statistics that ad reports carry (found through ServiceLocator). */
public interface StatsProvider {
    int getSessionCount(Context context);

    int getEventCount(Context context);
}
