package unnamed

/** A wallpaper of an operation list (timed notices, quick entry widget): its picture url. */
interface WallpaperItem {
    var imgUrl: String
}
