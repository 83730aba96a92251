/*
 * Holds one WallpaperSource in a field that Java code reads directly, without a getter.
 */
package unnamed

import kotlin.jvm.JvmField

class SourceHolder(
    @JvmField val source: WallpaperSource
)
