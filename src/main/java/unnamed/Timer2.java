package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task again and again on a background thread (ActivityTimer's usage report): first after a delay, then
 * every period. While paused, the ticks that fall due are skipped.
 */
public class Timer2 {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private volatile boolean paused;

    public void schedule(final Runnable task, long delayMillis, long periodMillis) {
        executor.scheduleAtFixedRate(() -> {
            if (!paused) {
                task.run();
            }
        }, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
