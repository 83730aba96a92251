/*
 * A single shared instance collects Runnables through register and runs them in registration order
 * on the first start call; later start calls return at once.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts the modules registered with it, once, when AppState finds them enabled. */
public final class ModuleStarter {
    private static final ModuleStarter INSTANCE = new ModuleStarter();

    private final List<Runnable> modules = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    private ModuleStarter() {
    }

    public static ModuleStarter getInstance() {
        return INSTANCE;
    }

    public void register(Runnable module) {
        if (module != null) {
            modules.add(module);
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        // This is set before the loop, so a module that calls start again just returns. If a
        // module throws, the remaining modules are skipped for good.
        started = true;
        for (Runnable module : modules) {
            module.run();
        }
    }

    public boolean isStarted() {
        return started;
    }
}
