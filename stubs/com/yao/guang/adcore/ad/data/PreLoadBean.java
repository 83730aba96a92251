// Stand-in for the ad SDK's com.yao.guang.adcore.ad.data.PreLoadBean (not served by any registry): the server's
// preload config, parsed from JSON; only the members the app's code uses.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class PreLoadBean {
    /** How many positions load at once. */
    public int adLoadQueueSize;
    /** The positions to preload, in order. */
    public List<AdConfigBean> positionList;

    /** One position to preload: its ad position id and its virtual position id. */
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            return "AdConfigBean{adPosId=" + adPosId + ", vAdPosId=" + vAdPosId + "}";
        }
    }
}
