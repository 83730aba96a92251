package unnamed;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Hands an event to its subscribers on the app's event bus (ActivityTimer's StatEvent). */
public final class AdExecutor {
    /** Worker of the request framework: parses answers and sends requests off the main thread. */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private AdExecutor() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Runs the task on the request framework's worker thread (ApiRequest's answer parsing). */
    public static void execute(Runnable task) {
        if (task != null) {
            WORKER.execute(task);
        }
    }

    /** Sends work off the main thread (ApiRequest2's send). */
    public static void runAsync(Runnable task) {
        execute(task);
    }
}
