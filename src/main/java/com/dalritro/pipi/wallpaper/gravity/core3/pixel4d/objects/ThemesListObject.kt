package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects

import org.json.JSONObject
import unnamed.ElementLoader
import java.io.File
import java.io.Serializable

/**
 * A 4D (gravity) wallpaper theme: its catalogue fields, the folder its layer images were fetched to ([tempPath],
 * see [ElementLoader]) and its full description ([jsonFull]).
 */
open class ThemesListObject @JvmOverloads constructor(
    @JvmField var tempPath: String? = null,
    @JvmField var jsonFull: JSONObject? = null
) : Serializable {

    enum class Status { NOT_INSTALLED, DOWNLOADING, INSTALLED }

    @JvmField var backIs4D = false
    @JvmField var category = 0
    @JvmField var frontIs4D = false
    @JvmField var idx = 0
    @JvmField var includedFront = false
    @JvmField var includedMiddle = false
    @JvmField var keywords: String? = null
    @JvmField var mVersion = 0
    @JvmField var middleIs4D = false
    @JvmField var payed = false
    @JvmField var status = Status.NOT_INSTALLED
    @JvmField var themeFile: String? = null
    @JvmField var themeInfo: String? = null
    @JvmField var themeName: String? = null
    @JvmField var tokensCost = 0
    @JvmField var uploaded = 0L

    /** The layer images of the theme in [tempPath], back to front. */
    fun layerFiles(): List<File> = tempPath?.let { ElementLoader.layerFiles(it) } ?: emptyList()
}
