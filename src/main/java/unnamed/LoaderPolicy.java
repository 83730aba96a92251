package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Per-channel bookkeeping of ad loaders: a priority and which loaders have loaded (a loader not loaded is stale). */
public abstract class LoaderPolicy {
    private final Map<AdLoader, Boolean> loaded = Collections.synchronizedMap(new WeakHashMap<>());
    private int priority;

    public abstract String getChannelName();

    public boolean isExpired(AdLoader loader) {
        return loader == null || !Boolean.TRUE.equals(loaded.get(loader));
    }

    public void setLoaded(AdLoader loader, boolean isLoaded) {
        if (loader != null) {
            loaded.put(loader, isLoaded);
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
