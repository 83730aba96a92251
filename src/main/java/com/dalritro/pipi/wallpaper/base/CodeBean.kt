package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

/** The user's group in one server experiment (CodeCache): the experiment and its mark. */
@Keep
class CodeBean {
    var experimentId: String? = null
    var markNum: Int = 0
}
