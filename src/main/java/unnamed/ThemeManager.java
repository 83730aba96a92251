package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The preset position configs shipped with the app ({@link AdPresetLoader}'s preset strategy file), looked up by ad
 * position id. The file is read once, on the first look-up.
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private Map<String, PositionConfigBean> presets;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The preset config of the position for the scene, if the app ships one. */
    public ThemeResult resolveTheme(String adPosId, int sceneId) {
        return getThemeBean(adPosId, sceneId);
    }

    public synchronized ThemeResult getThemeBean(String adPosId, int sceneId) {
        if (presets == null) {
            presets = new HashMap<>();
            StrategyResult result = new AdPresetLoader().loadAdPresetStrategy(AppManager2.getApplication());
            List<StrategyResult.PresetEntry> entries = result.entries;
            if (entries != null) {
                for (StrategyResult.PresetEntry entry : entries) {
                    if (entry.positionIds == null || entry.positionConfig == null) {
                        continue;
                    }
                    for (String id : entry.positionIds) {
                        presets.put(id, entry.positionConfig);
                    }
                }
            }
        }
        return new ThemeResult(adPosId != null ? presets.get(adPosId) : null);
    }
}
