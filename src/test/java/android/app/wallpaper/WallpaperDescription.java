package android.app.wallpaper;

/**
 * Stands in for the SDK 36 class of this name, which SDK 35 lacks. Robolectric 4.18.1's ShadowWallpaperManager names
 * it in method signatures, so without it WallpaperManager can't even be loaded in tests. Nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
