package com.dalritro.pipi.wallpaper.base.ad

/** How an ad is shown: in a view of the page (feed), as an interstitial, as a rewarded video or full screen. */
enum class AdType {
    FLOW,
    INSERT,
    MOTIVATIONAL,
    FULL
}
