package android.app.wallpaper;

/**
 * Robolectric's wallpaper shadow names this class, which SDK 35 lacks; without it
 * WallpaperManager.setBitmap fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {
}
