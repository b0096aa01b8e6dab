package app.download.listener;

import app.download.model.DownloadInfo;

/** Hears of a download's changes, on the main thread. */
public interface DownloadListener
{
  void onStart(DownloadInfo download);

  void onProgress(DownloadInfo download);

  void onComplete(DownloadInfo download);

  void onError(DownloadInfo download);

  void onCancel(DownloadInfo download);

  /**
   * Told first, when addTask queues the task and before its thread sends a request.
   */
  void onPending(DownloadInfo download);
}
