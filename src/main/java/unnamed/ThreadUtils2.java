package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/** Thread helpers of BaseService: a named service thread, and an executor whose tasks run under the service's name. */
public final class ThreadUtils2 {
    private ThreadUtils2() {
    }

    /** A new (not started) thread running the task under the given name. */
    public static Thread newThread(String name, Runnable runnable) {
        Thread thread = MoreExecutors.platformThreadFactory().newThread(runnable);
        try {
            thread.setName(name);
        } catch (SecurityException ignored) {
            // keeps the factory's name
        }
        return thread;
    }

    /** Runs each task of the executor with the current thread renamed to the supplied name, restoring it after. */
    public static Executor renamingExecutor(final Executor executor, final Supplier<String> nameSupplier) {
        return new Executor() {
            @Override
            public void execute(final Runnable command) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Thread current = Thread.currentThread();
                        String oldName = current.getName();
                        boolean restore = trySetName(nameSupplier.get(), current);
                        try {
                            command.run();
                        } finally {
                            if (restore) {
                                trySetName(oldName, current);
                            }
                        }
                    }
                });
            }
        };
    }

    private static boolean trySetName(String name, Thread thread) {
        try {
            thread.setName(name);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
}
