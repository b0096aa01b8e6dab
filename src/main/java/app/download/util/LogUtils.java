/*
 * Writes debug messages to logcat under one fixed tag.
 */
package app.download.util;

import android.util.Log;

public final class LogUtils
{
  public static void log(String message)
  {
    Log.d("LiveWallpaper", message);
  }
}
