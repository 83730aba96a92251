package unnamed;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad SDK's run-time settings: whether loading is on, the load settings per position type and per result code. */
public final class ConfigManager2 {
    /** Load timeout of a position type that has no settings of its own. */
    public static final int DEFAULT_TIMEOUT = 10000;

    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private final Map<Integer, AdConfig.PositionSettings> positionSettings = new ConcurrentHashMap<>();
    private final Map<Integer, SlotInfo> slotInfos = new ConcurrentHashMap<>();
    private volatile boolean enabled = true;
    private volatile boolean flagEnabled;

    /** What the SDK keeps for one result code: the cache type its loaders go to. */
    public static class SlotInfo {
        public final int code;
        public int type;

        public SlotInfo(int code, int type) {
            this.code = code;
            this.type = type;
        }
    }

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return AppManager2.getApplication();
    }

    /** The SDK's debug switch. */
    public static boolean isFeatureEnabled() {
        return AppManager2.isFeatureEnabled();
    }

    /** Whether ad loading is switched on. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether idle cached loaders (nothing ready, not held) are left out when a slot is searched. */
    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public void setFlagEnabled(boolean flagEnabled) {
        this.flagEnabled = flagEnabled;
    }

    /** The load settings of a position type; a type without its own uses its type as param type and the default timeout. */
    public AdConfig.PositionSettings getPositionSettings(int positionType) {
        AdConfig.PositionSettings settings = positionSettings.get(positionType);
        return settings != null ? settings : new AdConfig.PositionSettings(positionType, DEFAULT_TIMEOUT);
    }

    public void setPositionSettings(int positionType, AdConfig.PositionSettings settings) {
        positionSettings.put(positionType, settings);
    }

    /** The settings kept for a result code (a new, empty entry the first time). */
    public SlotInfo getSlotInfo(int code) {
        return slotInfos.computeIfAbsent(code, c -> new SlotInfo(c, 0));
    }
}
