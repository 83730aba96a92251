package com.vellalia.bbmt.nature

import androidx.annotation.Keep

/** A couple avatar pair: the male and the female picture. */
@Keep
data class CoupleIconBean(
    val maleImg: String = "",
    val femaleImg: String = "",
    val iconName: String = "",
)
