// Stand-in for AdSourceType of the YaoGuang ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    SPLASH, FEED, DRAW, INTERACTION, BANNER, FULL_VIDEO, REWARD_VIDEO
}
