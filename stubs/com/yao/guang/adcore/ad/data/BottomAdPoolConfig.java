// Stand-in for the ad SDK's com.yao.guang.adcore.ad.data.BottomAdPoolConfig (not served by any registry): the bottom
// (fallback) ad pools, the ones loaded while ads succeed and the ones that failed; only the members the app's code uses.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    /** One bottom pool: the position config of the pool. */
    public static class BottomAdPoolConfigItem extends PositionConfigBean {
    }

    /** A pool loaded while ads succeed, with how many of its ads to keep cached. */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;
    }

    /** A pool whose config failed, with the server's message. */
    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
        public String errorMsg;
    }
}
