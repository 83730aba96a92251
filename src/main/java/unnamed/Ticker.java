/*
 * Repeats a callback on the main thread: start() posts one runnable after the interval, and each
 * run calls the callback, then posts itself again while the running flag is set; stop() clears the
 * flag and removes the pending post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls back on the main thread every interval (default 1 s) between start() and stop(): the wooden fish auto
 * tapping, the picture carousel's polling.
 */
public class Ticker {
    public interface Callback {
        void onTick();
    }

    public interface OnTickListener extends Callback {
    }

    public interface TickListener extends Callback {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private long intervalMs = 1000L;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            callback.onTick();
            // Checked again after the callback, so a callback that calls stop() ends the chain
            // instead of posting once more.
            if (running) handler.postDelayed(this, intervalMs);
        }
    };

    public Ticker(Callback callback) {
        this.callback = callback;
    }

    public void setInterval(long intervalMs) {
        // Clamped to at least 1 ms (0 or -5 becomes 1); the new value applies from the next post.
        this.intervalMs = Math.max(1L, intervalMs);
    }

    public void start() {
        if (running) return;
        running = true;
        handler.postDelayed(tick, intervalMs);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
