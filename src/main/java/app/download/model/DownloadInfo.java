/*
 * Holds one download's record: id plus type as identity, URLs and save path, sizes, timestamp,
 * state, three free-text extras and three flags that default to true. The full constructor
 * replaces null name, URLs and path with empty strings and starts at zero size in Error state.
 * fromCursor rebuilds an instance from a row written by DownloadDbHelper, URL-decoding its text.
 * equals and hashCode use only id and type, so two records of the same download compare equal
 * whatever their progress.
 */
package app.download.model;

import android.database.Cursor;

import java.net.URLDecoder;

public final class DownloadInfo
{
  public String name;
  public long id;
  public String downloadUrl;
  public String imageUrl;
  public long lastModify;
  public long currentSize;
  public long totalSize;
  public String filePath;
  public DownloadState state;
  public int type;
  public String extra;
  public String extra2;
  public String extra3;
  public boolean isNewTask = true;
  public boolean notify = true;
  public boolean save2database = true;

  public DownloadInfo()
  {
  }

  /**
   * Extras are kept as given, null included; lastModify takes the current time in milliseconds.
   */
  public DownloadInfo(long id, String name, String filePath, String downloadUrl, String imageUrl, int type, String extra, String extra2, String extra3)
  {
    this.id = id;
    this.name = (name == null ? "" : name);
    this.downloadUrl = (downloadUrl == null ? "" : downloadUrl);
    this.imageUrl = (imageUrl == null ? "" : imageUrl);
    this.type = type;
    this.filePath = (filePath == null ? "" : filePath);
    this.lastModify = System.currentTimeMillis();
    this.currentSize = 0L;
    this.totalSize = 0L;
    this.state = DownloadState.Error;
    this.extra = extra;
    this.extra2 = extra2;
    this.extra3 = extra3;
  }

  /**
   * The cursor must already sit on a row; columns are looked up by name, so their order in the
   * table does not matter.
   */
  public static DownloadInfo fromCursor(Cursor cursor)
  {
    DownloadInfo info = new DownloadInfo();
    info.id = cursor.getLong(cursor.getColumnIndex("id"));
    // name, file_url and save_path are decoded directly, while extras and icon_url are checked for
    // NULL first.
    info.name = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("name")));
    info.downloadUrl = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("file_url")));
    info.totalSize = cursor.getLong(cursor.getColumnIndex("size"));
    info.lastModify = cursor.getLong(cursor.getColumnIndex("time"));
    info.currentSize = cursor.getLong(cursor.getColumnIndex("size_loaded"));
    info.filePath = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("save_path")));
    info.extra = cursor.getString(cursor.getColumnIndex("extra"));
    if (info.extra == null)
      info.extra = "";
    else
      info.extra = URLDecoder.decode(info.extra);
    info.extra2 = cursor.getString(cursor.getColumnIndex("extra2"));
    if (info.extra2 == null)
      info.extra2 = "";
    else
      info.extra2 = URLDecoder.decode(info.extra2);
    info.extra3 = cursor.getString(cursor.getColumnIndex("extra3"));
    if (info.extra3 == null)
      info.extra3 = "";
    else
      info.extra3 = URLDecoder.decode(info.extra3);
    info.type = cursor.getInt(cursor.getColumnIndex("type"));
    if (cursor.getString(cursor.getColumnIndex("icon_url")) != null)
      info.imageUrl = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("icon_url")));
    // Stored state codes: 1 error, 2 downloading, 3 complete, 4 paused, 5 waiting
    switch (cursor.getInt(cursor.getColumnIndex("state")))
    {
    case 1:
      info.state = DownloadState.Error;
      break;
    case 5:
      info.state = DownloadState.Waiting;
      break;
    case 2:
      info.state = DownloadState.Downloading;
      break;
    case 4:
      info.state = DownloadState.Pause;
      break;
    case 3:
      info.state = DownloadState.Complete;
      break;
    // An unknown code falls back to Error.
    default:
      info.state = DownloadState.Error;
      break;
    }
    return info;
  }

  @Override
  public final boolean equals(Object other)
  {
    return other instanceof DownloadInfo && this.id == ((DownloadInfo)other).id && this.type == ((DownloadInfo)other).type;
  }

  @Override
  public final int hashCode()
  {
    // The id is cast to int before scaling, so id 7 and type 2 give 7 * 10000 + 2 = 70002; equal
    // objects share id and type and so always share a hash.
    return (int)this.id * 10000 + this.type;
  }

  @Override
  public final String toString()
  {
    return "DownloadBean [_id=" + this.id + ", _name=" + this.name + ", _downurl=" + this.downloadUrl + ", _imgUrl=" + this.imageUrl + ", _lastModify=" + this.lastModify + ", _currentSize=" + this.currentSize + ", _totalSize=" + this.totalSize + ", _filePath=" + this.filePath + ", _state=" + this.state + ", _type=" + this.type + ", _extra=" + this.extra + ", _extra2=" + this.extra2 + ", _extra3=" + this.extra3 + ", _isNewTask=" + this.isNewTask + ", _notify=" + this.notify + ", _save2database=" + this.save2database + "]";
  }
}
