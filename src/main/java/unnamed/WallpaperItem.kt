package unnamed

/** A wallpaper the operate notification previews: its image address. */
interface WallpaperItem {
    var imgUrl: String
}
