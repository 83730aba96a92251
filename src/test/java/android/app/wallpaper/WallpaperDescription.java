package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods, and
 * android-all 15 (SDK 35) has none, so WallpaperManager could not even be loaded. Nothing of it is called on SDK 35.
 */
public final class WallpaperDescription {
}
