/*
 * Stores the chosen wallpaper index in private shared preferences through one lazily created
 * instance.
 */
package app.settings;

import app.core.GameContext;

import android.content.Context;
import android.content.SharedPreferences;

public final class WallpaperPreferences
  implements WallpaperIndexStore
{
  private static WallpaperIndexStore instance = null;
  private final SharedPreferences preferences = GameContext.getInstance().getContext().getSharedPreferences("WallpaperSetting", Context.MODE_PRIVATE);

  public static WallpaperIndexStore getInstance()
  {
    if (instance == null)
      instance = new WallpaperPreferences();
    return instance;
  }

  @Override
  public final int getWallpaperIndex()
  {
    // 1 is returned until an index has been saved.
    return this.preferences.getInt("wallpaperIndex", 1);
  }

  @Override
  public final void setWallpaperIndex(int index)
  {
    // commit writes the value to disk before returning.
    this.preferences.edit().putInt("wallpaperIndex", index).commit();
  }
}
