package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work of the ad SDK fragments. */
public final class ThreadHelper {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadHelper() {
    }

    public static void runOnBackground(Runnable task) {
        if (task != null) {
            BACKGROUND.execute(task);
        }
    }
}
