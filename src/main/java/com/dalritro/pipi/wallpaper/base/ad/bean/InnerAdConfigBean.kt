package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/** The server's ad and VIP-prompt settings (AdManager.adConfig); null fields fall back to the callers' defaults. */
@Keep
class InnerAdConfigBean {
    /** Seconds the pay-agreement dialogs count down. */
    var alipayRemainTime: Int? = null
    /** 1: show the customer-service entry. */
    var customerSwitch: Int? = null
    /** Percent chance of an interstitial after a closed screen. */
    var closedInsetScreensProbability: Int? = null
    /** 0: no new-user gift. */
    var showNewUserGift: Int? = null
    /** Wallpapers swiped in the detail page between two interstitials. */
    var wallpaperDetailSlideInterval: Int? = null
    /** Feed lists: an ad slot every slideInterval items ... */
    var slideInterval: Int = 7
    /** ... after the first showInterval items. */
    var showInterval: Int = 3
    var assortedVideoId: Int? = null
    var newUserGiftCloseViewTime: Long? = null
    var newUserGiftShowAdTime: Long? = null
    var newUserVipPopCount: Int? = null
    var oldUserVipPopCount: Int? = null
    /** Rewarded videos that unlock one VIP wallpaper or theme for free (FreeVipHelper). */
    var adUnlockVipContent: Int? = null
    /** Percent chance of the main screen's interstitial. */
    var queryIndexShowProbability: Int? = null
    /** Seconds a user is active in the app before the main screen's ad shows (special channels have their own). */
    var userActiveDuration: Int? = null
    var specialUserActiveDuration: Int? = null
    /** Seconds between two main-screen ads (special channels have their own). */
    var mainActivtyAdInterval: Int? = null
    var specialMainActivtyAdInterval: Int? = null
}
