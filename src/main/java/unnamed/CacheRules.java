package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Whether a position may fill its chain from the shared ad cache: only a position with a loaded config, and not one
 * whose filling was turned off.
 */
public final class CacheRules {
    private static final CacheRules INSTANCE = new CacheRules();

    private final Set<String> fillDisabled = Collections.synchronizedSet(new HashSet<>());

    private CacheRules() {
    }

    public static CacheRules getInstance() {
        return INSTANCE;
    }

    public boolean isFillAllowed(String positionId, PositionConfigBean config) {
        return positionId != null && config != null && !fillDisabled.contains(positionId);
    }

    public void setFillAllowed(String positionId, boolean allowed) {
        if (positionId == null) {
            return;
        }
        if (allowed) {
            fillDisabled.remove(positionId);
        } else {
            fillDisabled.add(positionId);
        }
    }
}
