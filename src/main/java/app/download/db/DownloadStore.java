package app.download.db;

import app.download.model.DownloadInfo;

import java.util.List;

/** Stored download records, keyed by (id, type). */
public interface DownloadStore
{
  List queryAll();

  void insert(DownloadInfo info);

  List queryCompleted();

  /**
   * Only the id and type of the given record need be set, since removeTask deletes with a bare
   * key.
   */
  void delete(DownloadInfo info);

  void update(DownloadInfo info);
}
