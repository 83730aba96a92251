/*
 * Keeps one process-wide map from position id to its config that any thread can read or write. A
 * null id reads as absent and is ignored on write.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The position configs last loaded, by position id. */
public final class SlotConfig {
    private static final Map<String, PositionConfigBean> CONFIGS = new ConcurrentHashMap<>();

    private SlotConfig() {
    }

    public static PositionConfigBean getConfig(String positionId) {
        return positionId == null ? null : CONFIGS.get(positionId);
    }

    public static void putConfig(String positionId, PositionConfigBean config) {
        if (positionId == null) {
            return;
        }
        // ConcurrentHashMap rejects null values, so a null config removes the entry instead of
        // being stored.
        if (config == null) {
            CONFIGS.remove(positionId);
        } else {
            CONFIGS.put(positionId, config);
        }
    }
}
