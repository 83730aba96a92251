package com.dalritro.pipi.wallpaper.theme.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One category tab (theme tabs, sound categories): its name and the code its list is requested by. */
@Keep
class ThemeTabBean(
    var name: String? = "",
    var code: String? = "",
) : Serializable
