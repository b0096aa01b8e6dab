package app.download.util;

import android.app.PendingIntent;

/** Shows a download's state in the notification area, one notification per id. */
public interface Notifier
{
  void cancel(int id);

  void showStarted(int id, String title);

  /**
   * progress is a percentage, 0 to 100.
   */
  void showProgress(int id, String title, String content, int progress);

  /**
   * Like showProgress, but a tap on the notification fires the action.
   */
  void showProgressWithAction(int id, String title, String content, int progress, PendingIntent action);

  void showFinished(int id, String title);
}
