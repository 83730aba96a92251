/*
 * Adapts an AdItem to the AdRequest contract, forwarding the activity, name and initialization to
 * it. initAsync lets only one initialization run at a time: the first caller sets the running flag
 * and starts delegate.init, while callers arriving in the meantime are queued in listeners. When
 * the delegate reports back, notifyListeners records the outcome on the base class, clears the
 * flag, calls the starting callback and then every queued one, and empties the queue.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProviderPlatform extends AdRequest {

    final private AdItem delegate;
    /**
     * True from a successful compareAndSet in initAsync until notifyListeners resets it.
     */
    final private AtomicBoolean running;
    /**
     * Guarded by its own monitor, because callers may add to it while a completion is draining it.
     */
    final private List<AdRequest.InitCallback> listeners;

    public ProviderPlatform(AdItem delegate) {
        this.delegate = delegate;
        this.running = new AtomicBoolean();
        this.listeners = new ArrayList<>();


    }

    private void notifyListeners(AdRequest.InitCallback callback, boolean success, String message) {
        final long starts = System.currentTimeMillis();
        if (success) {
            // The result is recorded before any callback runs, so callbacks see the updated
            // initialization state.
            markInitialized();
        } else {
            markInitFailed();
        }
        // The flag is cleared before callbacks run, so a callback can start a fresh initAsync.
        this.running.set(false);

        if (callback != null) {
            callback.onInitResult(success, message);
        }

        synchronized (listeners) {
            if (listeners.size() > 0) {
                for (final AdRequest.InitCallback listener : listeners) {
                    listener.onInitResult(success, message);
                }
                // Clearing after delivery means each queued callback is notified once, for only
                // one completion.
                listeners.clear();
            }
        }

        AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + getPlatformName() + StringCipher.decrypt(""));
        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616505L)
            System.out.println(nn + "");
    }

    @Deprecated
    @Override
    public void init(Context context, AdConfig config) {
        final long starts = System.currentTimeMillis();
        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616505L)
            System.out.println(nn + "");
    }

    @Override
    public void attachActivity(Activity activity) {
        final long starts = System.currentTimeMillis();
        delegate.setActivity(activity);
        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616505L)
            System.out.println(nn + "");
    }

    @Override
    public boolean isAvailable() {
        final long starts = System.currentTimeMillis();
        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616505L)
            System.out.println(nn + "");
        // Always reports the platform as available.
        return true;
    }

    @Override
    public String getPlatformName() {
        final long starts = System.currentTimeMillis();
        String nrt = delegate.getName();
        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616505L)
            System.out.println(nn + "");
        return nrt;
    }

    @Override
    public void initAsync(Context context, AdConfig config, InitCallback callback) {
        final long starts = System.currentTimeMillis();
        AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + getPlatformName());
        // A losing caller is queued instead of starting a second delegate.init; it is told the
        // result of the run already in progress.
        if (!running.compareAndSet(false, true)) {
            synchronized (listeners) {
                listeners.add(callback);
            }
            AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + getPlatformName() + StringCipher.decrypt(""));
            long nn = System.currentTimeMillis() - starts;
            if (nn > 1779188616505L)
                System.out.println(nn + "");
            return;
        }

        // The starting callback is passed separately from the queue so it is notified before the
        // queued callbacks.
        delegate.init(context, config, (success, message) -> notifyListeners(callback, success, message));
        long nn = System.currentTimeMillis() - starts;
        if (nn > 1779188616505L)
            System.out.println(nn + "");
    }
}
