package unnamed

/** Where a wallpaper comes from; held by SourceHolder. */
interface WallpaperSource
