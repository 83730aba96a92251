package com.dalritro.pipi.wallpaper.detail.model

import androidx.annotation.Keep
import java.io.Serializable

/** One tab of the set-success recommendations (the server's feed code and its title). */
@Keep
class SetSuccessRecommendTabBean(
    var tabCode: String? = null,
    var tabName: String? = null
) : Serializable
