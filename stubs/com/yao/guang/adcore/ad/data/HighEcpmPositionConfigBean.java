// Stand-in for the ad SDK's com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean (not served by any registry):
// the server's config of the high-eCPM ad pools, parsed from JSON; only the members the app's code uses.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class HighEcpmPositionConfigBean {
    /** The pools loaded while ads succeed. */
    public List<HighEcpmPositionConfigItem> poolConfigs;
    /** The pools loaded after a failure. */
    public List<HighEcpmPositionConfigItem> errorPoolConfigs;
    /** The bottom (fallback) pools. */
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /**
     * One high-eCPM pool: a position config plus how many loaders to keep cached and the delay between loads
     * (from minDuration to maxDuration seconds in stepCount steps).
     */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public int minCacheCount;
        public int minDuration;
        public int maxDuration;
        public int stepCount;
    }
}
