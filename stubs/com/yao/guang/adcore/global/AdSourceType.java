// Stand-in for the ad SDK's com.yao.guang.adcore.global.AdSourceType (not served by any registry): the kind of
// ad a loader serves; only the constants the app's code uses.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    FEED,
    REWARD_VIDEO,
    SPLASH,
    INTERACTION,
    BANNER,
    FULL_VIDEO,
    OTHER,
    DRAW
}
