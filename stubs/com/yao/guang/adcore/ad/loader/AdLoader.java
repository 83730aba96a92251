// Stand-in for the ad SDK's com.yao.guang.adcore.ad.loader.AdLoader (not served by any registry): the base of
// every ad-network loader; only the members the app's code uses.
package com.yao.guang.adcore.ad.loader;

public abstract class AdLoader {
}
