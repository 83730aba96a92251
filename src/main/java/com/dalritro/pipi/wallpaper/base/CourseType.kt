package com.dalritro.pipi.wallpaper.base

import unnamed.StringCipher

/** A course video (how to grant a permission on a phone brand), played by [CourseVideoDialog] from [url]. */
enum class CourseType(val url: String) {
    PERMISSION_FOR_DECORATE_OPPO(StringCipher.decrypt("")),
    PERMISSION_FOR_DECORATE_VIVO(StringCipher.decrypt("")),
    PERMISSION_FOR_DECORATE_HW(StringCipher.decrypt("")),
    PERMISSION_FOR_DECORATE_HONOR(StringCipher.decrypt("")),
    PERMISSION_FOR_DECORATE_XM(StringCipher.decrypt(""))
}
