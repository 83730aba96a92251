package com.dalritro.pipi.wallpaper.pet

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * A desktop pet as the server lists it: the wallpaper fields (id, wallpaperName, previewImage, downloadUrl of its
 * animation package).
 */
@Keep
class PetBean : WallPaperBean()
