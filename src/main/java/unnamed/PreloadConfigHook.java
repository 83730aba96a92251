package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Actions run each time {@link PreloadManager} is about to fetch the preload config. */
public final class PreloadConfigHook {
    private static final List<Runnable> hooks = new CopyOnWriteArrayList<>();

    private PreloadConfigHook() {
    }

    public static void add(Runnable hook) {
        if (hook != null) {
            hooks.add(hook);
        }
    }

    public static void beforeFetch() {
        for (Runnable hook : hooks) {
            hook.run();
        }
    }
}
