// Stand-in, on the test class path only: Robolectric 4.18.1's WallpaperManager shadow names this
// class, which Android SDK 35 lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
