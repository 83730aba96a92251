/*
 * Adapts plain listeners to utilcode's app status callbacks: register wraps each listener in a
 * bridge and keeps the pair in a concurrent map, so unregister can hand utilcode back the exact
 * bridge instance it holds. isForeground asks utilcode directly.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Tells listeners when the app goes to the foreground or the background (utilcode's app status tracking). */
public final class AppStateMonitor {

    public interface AppStateListener {
        void onAppForeground();

        void onAppBackground();
    }

    private static final Map<AppStateListener, Utils.OnAppStatusChangedListener> LISTENERS = new ConcurrentHashMap<>();

    private AppStateMonitor() {
    }

    public static void register(final AppStateListener listener) {
        // Registering the same listener again is a no-op, so one status change reaches it once.
        if (listener == null || LISTENERS.containsKey(listener)) {
            return;
        }
        Utils.OnAppStatusChangedListener bridge = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                listener.onAppForeground();
            }

            @Override
            public void onBackground(Activity activity) {
                listener.onAppBackground();
            }
        };
        LISTENERS.put(listener, bridge);
        AppUtils.registerAppStatusChangedListener(bridge);
    }

    public static void unregister(AppStateListener listener) {
        if (listener == null) {
            return;
        }
        // Removing by key returns the bridge made at registration; an unknown listener gives null
        // and nothing is unregistered.
        Utils.OnAppStatusChangedListener bridge = LISTENERS.remove(listener);
        if (bridge != null) {
            AppUtils.unregisterAppStatusChangedListener(bridge);
        }
    }

    public static boolean isForeground() {
        return AppUtils.isAppForeground();
    }
}
