/*
 * Declares the app's 43 ad positions as constants. Each one pairs a five-digit position code with
 * a description and the AdType that decides how it is shown. Every entry in a code group has the
 * same AdType: 11 is FULL, 20 is INSERT, 22 and 44 are MOTIVATIONAL, and 33 and 55 are FLOW.
 */
package com.dalritro.pipi.wallpaper.base.ad

/**
 * The app's ad positions: [adCode] is the position code the tag is named after, [adDes] says what kind of position it
 * is and [adType] how it is shown. The kind follows the code's group (11 splash, 20 interstitial, 22 and 44 rewarded
 * video, 33 and 55 feed), as the callers use them.
 */
enum class AdTag(val adCode: String, val adDes: String, val adType: AdType) {
    /**
     * The two splash codes are the only entries of type FULL.
     */
    AD_11001("11001", "splash", AdType.FULL),
    AD_11006("11006", "splash", AdType.FULL),
    AD_20004("20004", "interstitial", AdType.INSERT),
    /**
     * Group 22 and group 44 both use MOTIVATIONAL, so only adDes tells a plain rewarded video
     * apart from an unlock video.
     */
    AD_22012("22012", "rewarded video", AdType.MOTIVATIONAL),
    AD_22016("22016", "rewarded video", AdType.MOTIVATIONAL),
    AD_22017("22017", "rewarded video", AdType.MOTIVATIONAL),
    AD_22018("22018", "rewarded video", AdType.MOTIVATIONAL),
    AD_22020("22020", "rewarded video", AdType.MOTIVATIONAL),
    /**
     * adCode is a String, so a lookup by code compares text: "33001" matches this entry, but a
     * padded or numeric form would not.
     */
    AD_33001("33001", "feed", AdType.FLOW),
    AD_33002("33002", "feed", AdType.FLOW),
    AD_33009("33009", "feed", AdType.FLOW),
    AD_33010("33010", "feed", AdType.FLOW),
    AD_33016("33016", "feed", AdType.FLOW),
    AD_33017("33017", "feed", AdType.FLOW),
    AD_33018("33018", "feed", AdType.FLOW),
    AD_33019("33019", "feed", AdType.FLOW),
    AD_33020("33020", "feed", AdType.FLOW),
    AD_33021("33021", "feed", AdType.FLOW),
    AD_33022("33022", "feed", AdType.FLOW),
    AD_33023("33023", "feed", AdType.FLOW),
    AD_33024("33024", "feed", AdType.FLOW),
    AD_33025("33025", "feed", AdType.FLOW),
    AD_33026("33026", "feed", AdType.FLOW),
    AD_33027("33027", "feed", AdType.FLOW),
    AD_33028("33028", "feed", AdType.FLOW),
    AD_33029("33029", "feed", AdType.FLOW),
    AD_33030("33030", "feed", AdType.FLOW),
    AD_33031("33031", "feed", AdType.FLOW),
    AD_33032("33032", "feed", AdType.FLOW),
    AD_33033("33033", "feed", AdType.FLOW),
    AD_33034("33034", "feed", AdType.FLOW),
    /**
     * All eleven group-44 positions have the same adDes and AdType, and their codes skip numbers.
     * To reach one, use its name or match its exact adCode.
     */
    AD_44019("44019", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44020("44020", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44021("44021", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44022("44022", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44023("44023", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44024("44024", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44025("44025", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44029("44029", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44030("44030", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44035("44035", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    AD_44037("44037", "rewarded video (unlock)", AdType.MOTIVATIONAL),
    /**
     * This is the only group-55 code, and like group 33 it is shown as FLOW.
     */
    AD_55002("55002", "feed", AdType.FLOW);
}
