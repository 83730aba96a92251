package com.dalritro.pipi.wallpaper.base

import unnamed.StringCipher

/** The tutorial videos (CourseVideoDialog): how to grant the skin permissions on each phone brand. */
enum class CourseType(val url: String) {
    PERMISSION_FOR_DECORATE_OPPO(StringCipher.decrypt("")),
    PERMISSION_FOR_DECORATE_VIVO(StringCipher.decrypt("")),
    PERMISSION_FOR_DECORATE_HW(StringCipher.decrypt("")),
    PERMISSION_FOR_DECORATE_HONOR(StringCipher.decrypt("")),
    PERMISSION_FOR_DECORATE_XM(StringCipher.decrypt(""))
}
