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
    var assortedVideoId: Int? = null
    var newUserGiftCloseViewTime: Long? = null
    var newUserGiftShowAdTime: Long? = null
    var newUserVipPopCount: Int? = null
    var oldUserVipPopCount: Int? = null
    /** Feed ad places (skin lists): the first after [showInterval] items, then one every [slideInterval]. */
    var slideInterval: Int? = null
    var showInterval: Int? = null
}
