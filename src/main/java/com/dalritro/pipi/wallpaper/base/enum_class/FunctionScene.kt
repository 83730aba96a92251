package com.dalritro.pipi.wallpaper.base.enum_class

/** The function a permission or unlock request is made for (no caller names a value yet). */
enum class FunctionScene
