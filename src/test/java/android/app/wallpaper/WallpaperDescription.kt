package android.app.wallpaper

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method
 * signatures, and the SDK 35 android-all the tests run on does not have it, so WallpaperManager could not be
 * initialised at all. Nothing calls it under SDK 35.
 */
class WallpaperDescription
