package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The loads through one ad network: loaders are queued on it and each is started once (a forced request lets a
 * loader start again).
 */
public class Channel {
    private final String channelName;
    private final Set<AdLoader> queued = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<AdLoader> started = Collections.newSetFromMap(new WeakHashMap<>());

    public Channel(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    /** Queues the loader for a load. */
    public synchronized void load(AdLoader loader, boolean force) {
        if (loader == null) {
            return;
        }
        if (force) {
            started.remove(loader);
        }
        queued.add(loader);
    }

    /** Starts the loader's load unless it was started here before; whether it was started now. */
    public synchronized boolean tryLoad(AdLoader loader) {
        if (loader == null || started.contains(loader)) {
            return false;
        }
        started.add(loader);
        queued.remove(loader);
        loader.load();
        return true;
    }
}
