package app.download.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ShareImageUtils
{
  /** Copies the asset of that name into the app's files folder, under the same name. */
  public static void saveToFiles(String name, Context context) throws IOException
  {
    InputStream in = context.getAssets().open(name);
    // Replaces any file of the same name rather than appending.
    FileOutputStream out = context.openFileOutput(name, Context.MODE_WORLD_READABLE);
    // Copies in 8 KB pieces until read returns -1 at the end of the asset.
    byte[] buffer = new byte[8192];
    int length;
    while ((length = in.read(buffer)) != -1)
      out.write(buffer, 0, length);
    out.close();
    in.close();
  }
}
