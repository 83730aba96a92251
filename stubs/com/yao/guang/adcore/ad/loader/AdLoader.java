// Stand-in for the ad SDK's com.yao.guang.adcore.ad.loader.AdLoader (not served by any registry): the base of
// every ad-network loader; only the members the app's code uses.
package com.yao.guang.adcore.ad.loader;

import unnamed.AdRequest;

public abstract class AdLoader {
    /** The network request this loader was made for. */
    protected AdRequest adRequest;
    /** The network's ad type code of this loader. */
    protected int adType;

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public int getAdType() {
        return adType;
    }
}
