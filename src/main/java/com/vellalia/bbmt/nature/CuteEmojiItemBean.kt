/*
 * Holds one emoji's id and the image URL that the download dialog loads and saves.
 */
package com.vellalia.bbmt.nature

import androidx.annotation.Keep

@Keep
data class CuteEmojiItemBean(
    val emoteId: Int = 0,
    val sourceUrl: String = "",
)
