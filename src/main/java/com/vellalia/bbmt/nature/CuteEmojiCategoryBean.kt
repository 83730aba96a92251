/*
 * Pairs an emoji category's key with its display name; @Keep preserves the fields from shrinking.
 */
package com.vellalia.bbmt.nature

import androidx.annotation.Keep

@Keep
data class CuteEmojiCategoryBean(
    val category: String = "",
    val categoryName: String = ""
)
