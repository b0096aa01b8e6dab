/*
 * Posts download notifications through the system NotificationManager, each keyed by the caller's
 * id, so a later call with the same id replaces the earlier notification. showStarted shows an
 * indeterminate bar, showProgress shows a bar out of 100, and showProgressWithAction adds a tap
 * action to that bar. These three are ongoing, so the user cannot swipe them away while a download
 * runs. showFinished switches to the done icon and clears itself when tapped, and cancel removes
 * any of them.
 */
package app.download.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Notifier on NotificationManager: started and progress notifications are ongoing and show the
 * percentage as a progress bar; finished ones can be dismissed.
 */
public final class NotificationHelper
  implements Notifier
{
  public static NotificationHelper instance;
  private final Context context;
  private final NotificationManager manager;

  public NotificationHelper(Context context)
  {
    this.context = context;
    this.manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  private Notification.Builder builder(String title, int icon)
  {
    return new Notification.Builder(this.context).setSmallIcon(icon).setContentTitle(title).setWhen(System.currentTimeMillis());
  }

  private Notification.Builder progress(String title, String content, int progress)
  {
    // The progress argument is read against a maximum of 100, so callers pass a percentage: 40
    // fills 40% of the bar.
    return builder(title, android.R.drawable.stat_sys_download).setContentText(content).setProgress(100, progress, false).setOngoing(true);
  }

  @Override
  public final void cancel(int id)
  {
    this.manager.cancel(id);
  }

  @Override
  public final void showStarted(int id, String title)
  {
    this.manager.notify(id, builder(title, android.R.drawable.stat_sys_download).setProgress(100, 0, true).setOngoing(true).build());
  }

  @Override
  public final void showProgress(int id, String title, String content, int progress)
  {
    this.manager.notify(id, progress(title, content, progress).build());
  }

  @Override
  public final void showProgressWithAction(int id, String title, String content, int progress, PendingIntent action)
  {
    this.manager.notify(id, progress(title, content, progress).setContentIntent(action).build());
  }

  @Override
  public final void showFinished(int id, String title)
  {
    this.manager.notify(id, builder(title, android.R.drawable.stat_sys_download_done).setAutoCancel(true).build());
  }
}
