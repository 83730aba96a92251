package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad SDK's work off the main thread. */
public final class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /** Work queued in order, one task at a time. */
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        if (task != null) {
            POOL.execute(task);
        }
    }

    /** Same as {@link #execute}. */
    public static void runTask(Runnable task) {
        execute(task);
    }

    /** Queues the task behind the ones queued before it. */
    public static void runLater(Runnable task) {
        if (task != null) {
            SERIAL.execute(task);
        }
    }
}
