package com.dalritro.pipi.wallpaper.base.expand

import android.content.Context
import androidx.annotation.DimenRes

/** [getPixelDimension] in the receiver form most callers use: `context.getPixelDimension(R.dimen.x)`. */
fun Context.getPixelDimension(@DimenRes dimen: Int): Int = getPixelDimension(this, dimen)
