package com.dalritro.pipi.wallpaper.base

import android.os.Build
import com.blankj.utilcode.util.RomUtils

/** Tells which phone maker's system the app runs on (their settings pages differ), through utilcode's RomUtils. */
object OemHelper {

    enum class OemBrand {
        VIVO,
        OPPO,
        HUAWEI,
        HONOR,
        XIAOMI,
        OTHER
    }

    /** Honor phones (RomUtils counts them as Huawei). */
    private fun isHonor(): Boolean =
        Build.BRAND.equals("honor", ignoreCase = true) || Build.MANUFACTURER.equals("honor", ignoreCase = true)

    @JvmStatic
    fun getOemBrand(): OemBrand = when {
        RomUtils.isVivo() -> OemBrand.VIVO
        isHonor() -> OemBrand.HONOR
        RomUtils.isOppo() || RomUtils.isOneplus() -> OemBrand.OPPO
        RomUtils.isHuawei() -> OemBrand.HUAWEI
        RomUtils.isXiaomi() -> OemBrand.XIAOMI
        else -> OemBrand.OTHER
    }
}
