/*
 * Reads and stores which wallpaper is chosen, by its index.
 */
package app.settings;

public interface WallpaperIndexStore
{
  int getWallpaperIndex();

  void setWallpaperIndex(int index);
}
