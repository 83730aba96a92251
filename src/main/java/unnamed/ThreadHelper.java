package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work of the ad SDK fragments. */
public final class ThreadHelper {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static void runOnBackground(Runnable task) {
        if (task != null) {
            BACKGROUND.execute(task);
        }
    }

    public static void execute(Runnable task) {
        runOnBackground(task);
    }

    public static void runInBackground(Runnable task) {
        runOnBackground(task);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Runs the task on the main thread later (ActivityTimer's report). */
    public static void post(Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }

    /** Runs the task on the main thread later, ahead of what is waiting when asked to. */
    public static void post(Runnable task, boolean atFront) {
        if (task == null) {
            return;
        }
        if (atFront) {
            MAIN.postAtFrontOfQueue(task);
        } else {
            MAIN.post(task);
        }
    }
    /** Runs the task on the main thread after the delay (ms). */
    /** Runs the task in the background ({@code background} true) or on the main thread. */
    public static void execute(Runnable task, boolean background) {
        if (background) {
            runOnBackground(task);
        } else if (task != null) {
            runOnMainThread(task);
        }
    }

    /** Runs the task on the main thread after the delay (milliseconds). */
    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            MAIN.postDelayed(task, delayMillis);
        }
    }

    /** Runs a callback on the main thread. */
    public static void runTask(Runnable task) {
        runOnMainThread(task);
    }

    /** As {@link #postDelayed}. */
    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /** Same as {@link #execute(Runnable)} (AppState's form). */
    public static void executeTask(Runnable task) {
        execute(task);
    }
}
