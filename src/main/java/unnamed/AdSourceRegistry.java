package unnamed;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The start parameters of the ad networks the server named, by network name. */
public final class AdSourceRegistry {
    private static final AdSourceRegistry INSTANCE = new AdSourceRegistry();

    private final Map<String, AdSourceIDConfig> configs = new ConcurrentHashMap<>();

    private AdSourceRegistry() {
    }

    public static AdSourceRegistry getInstance() {
        return INSTANCE;
    }

    public Map<String, AdSourceIDConfig> getConfigs() {
        return new HashMap<>(configs);
    }

    private final Map<String, AdSourceConfig> platforms = new ConcurrentHashMap<>();

    /** The ad platform registered under the name (null when none is). */
    public AdSourceConfig getPlatform(String name) {
        return name == null ? null : platforms.get(name);
    }

    public void registerPlatform(String name, AdSourceConfig platform) {
        platforms.put(name, platform);
    }
    /** The start parameters the server named for the network (null when it named none). */
    public static AdSourceIDConfig getConfig(String name) {
        return name == null ? null : INSTANCE.configs.get(name);
    }
}
