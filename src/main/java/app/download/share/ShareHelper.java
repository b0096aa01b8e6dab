/*
 * Singleton that builds a share intent for one image with a subject and a text. It only fills the
 * ACTION_SEND type and extras and returns the intent, so the caller must start it.
 */
package app.download.share;

import android.content.Intent;
import android.net.Uri;

public final class ShareHelper
{
  private static final ShareHelper instance = new ShareHelper();

  public static ShareHelper getInstance()
  {
    return instance;
  }

  /** An ACTION_SEND of an image with a subject and a text. */
  public final Intent createShareIntent(String subject, String text, Uri image)
  {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, text);
    intent.putExtra(Intent.EXTRA_STREAM, image);
    return intent;
  }
}
