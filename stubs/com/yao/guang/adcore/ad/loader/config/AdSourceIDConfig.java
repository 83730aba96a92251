// Stand-in for the ad SDK's com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig (not served by any registry):
// the server's start parameters of one ad network (parsed from JSON); only the members the app's code uses.
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    /** The ad network (platform name) these parameters are for. */
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;

    @Override
    public String toString() {
        return "AdSourceIDConfig{platform=" + platform + ", appId=" + appId + "}";
    }
    /** The modifiers the server gave the network's start parameters. */
    public String modifiers;
}
