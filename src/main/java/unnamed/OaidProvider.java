package unnamed;

import android.content.Context;

/**
 * The device's advertising id (OAID). It comes from the phone makers' OAID SDKs, which are not in this build, so
 * every source answers that it has none.
 */
public final class OaidProvider {
    private OaidProvider() {
    }

    public static String queryPrimary(Context context, String key) {
        return null;
    }

    public static String querySecondary(Context context, String key) {
        return null;
    }

    public static String queryFallback(Context context, String key) {
        return null;
    }
}
