package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/** The bottom (fallback) ad pools of {@link BottomAdPoolManager}: the pools loaded while ads succeed and after a failure. */
public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<BottomAdPoolConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<BottomAdPoolConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    /** One bottom pool: the position config of the pool. */
    public static class BottomAdPoolConfigItem extends PositionConfigBean {
    }

    /** A bottom pool loaded while ads succeed. */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
    }
}
