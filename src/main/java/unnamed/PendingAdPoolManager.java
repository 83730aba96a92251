package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The release actions of ad pools still pending; {@link #releaseAll} runs and forgets them all. */
public final class PendingAdPoolManager {
    private static final PendingAdPoolManager INSTANCE = new PendingAdPoolManager();

    private final List<Runnable> pending = new ArrayList<>();

    private PendingAdPoolManager() {
    }

    public static PendingAdPoolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Runnable release) {
        if (release != null) {
            pending.add(release);
        }
    }

    public void releaseAll() {
        List<Runnable> all;
        synchronized (this) {
            all = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable release : all) {
            release.run();
        }
    }
}
