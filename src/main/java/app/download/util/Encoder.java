package app.download.util;

import android.util.Base64;

public final class Encoder
{
  /** The Base64 of the bytes, on one line. */
  public static byte[] encode(byte[] data)
  {
    // NO_WRAP leaves out the line break Base64 would otherwise add every 76 characters.
    return Base64.encode(data, Base64.NO_WRAP);
  }
}
