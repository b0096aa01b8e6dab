/*
 * Persists download records in a SQLite table keyed by the pair of id and type, converting between
 * DownloadInfo objects and rows. Writes URL-encode text fields and map the state enum to small
 * integer codes, and reads go through DownloadInfo.fromCursor, which reverses both. insert
 * replaces a row by deleting the same key first, while update changes only progress, time and
 * state of an existing row. Each method that opens the database closes it before returning, so no
 * handle is shared between calls.
 */
package app.download.db;

import app.download.model.DownloadInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class DownloadDbHelper extends SQLiteOpenHelper
  implements DownloadStore
{
  /**
   * The version is fixed at 1; raising it runs onUpgrade, which discards every stored row.
   */
  private DownloadDbHelper(Context context, String name)
  {
    super(context, name, null, 1);
  }

  /**
   * The helper keeps the application context rather than the one passed in; the database file is
   * named "download".
   */
  public static DownloadStore create(Context context)
  {
    return new DownloadDbHelper(context.getApplicationContext(), "download");
  }

  /**
   * The composite key lets two downloads share an id when their types differ, and it matches the
   * "id=? AND type=?" clause used by delete and update.
   */
  private static void createTable(SQLiteDatabase database)
  {
    database.execSQL("create table if not exists download_file (" + "id LONG NOT NULL," + "name TEXT," + "file_url TEXT," + "icon_url TEXT," + "save_path TEXT," + "time LONG," + "size LONG," + "size_loaded LONG," + "state INTEGER NOT NULL," + "type INTEGER NOT NULL," + "extra" + " TEXT," + "extra2" + " TEXT," + "extra3" + " TEXT," + "PRIMARY KEY(" + "id" + ", " + "type" + "));");
  }

  private static void dropTable(SQLiteDatabase database)
  {
    database.execSQL("drop table if exists download_file");
  }

  @Override
  public final List queryAll()
  {
    SQLiteDatabase database = getReadableDatabase();
    Cursor cursor = database.query("download_file", null, null, null, null, null, null);
    cursor.move(0);
    // moveToNext starts from before the first row, so an empty table gives an empty list.
    ArrayList list = new ArrayList(cursor.getCount());
    while (cursor.moveToNext())
      list.add(DownloadInfo.fromCursor(cursor));
    cursor.close();
    database.close();
    return list;
  }

  @Override
  public final void insert(DownloadInfo info)
  {
    // Deleting any row with the same id and type first makes insert act as a replace, so the
    // primary key never rejects a repeated download.
    delete(info);
    SQLiteDatabase database = getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("id", Long.valueOf(info.id));
    // For example a name "my file.apk" is stored as "my+file.apk" and decoded back by
    // DownloadInfo.fromCursor.
    values.put("name", URLEncoder.encode(info.name));
    values.put("file_url", URLEncoder.encode(info.downloadUrl));
    // A null icon URL or extra is left out, so the column stays NULL; fromCursor then leaves
    // imageUrl null but turns null extras into empty strings.
    if (info.imageUrl != null)
      values.put("icon_url", URLEncoder.encode(info.imageUrl));
    values.put("time", Long.valueOf(info.lastModify));
    values.put("size_loaded", Long.valueOf(info.currentSize));
    values.put("size", Long.valueOf(info.totalSize));
    values.put("save_path", URLEncoder.encode(info.filePath));
    values.put("type", Integer.valueOf(info.type));
    if (info.extra != null)
      values.put("extra", URLEncoder.encode(info.extra));
    if (info.extra2 != null)
      values.put("extra2", URLEncoder.encode(info.extra2));
    if (info.extra3 != null)
      values.put("extra3", URLEncoder.encode(info.extra3));
    // These codes must match the switch in DownloadInfo.fromCursor; any state not listed is stored
    // as 1, the same as Error.
    switch (info.state)
    {
    case Error:
      values.put("state", Integer.valueOf(1));
      break;
    case Waiting:
      values.put("state", Integer.valueOf(5));
      break;
    case Downloading:
      values.put("state", Integer.valueOf(2));
      break;
    case Pause:
      values.put("state", Integer.valueOf(4));
      break;
    case Complete:
      values.put("state", Integer.valueOf(3));
      break;
    default:
      values.put("state", Integer.valueOf(1));
      break;
    }
    database.insert("download_file", null, values);
    database.close();
  }

  @Override
  public final List queryCompleted()
  {
    SQLiteDatabase database = getReadableDatabase();
    // 3 is the stored code for a completed download
    Cursor cursor = database.query("download_file", null, "state=3", null, null, null, null);
    cursor.move(0);
    ArrayList list = new ArrayList(cursor.getCount());
    while (cursor.moveToNext())
      list.add(DownloadInfo.fromCursor(cursor));
    cursor.close();
    database.close();
    return list;
  }

  @Override
  public final void delete(DownloadInfo info)
  {
    // A null info is ignored; otherwise the row with this id and type is removed, at most one
    // given the primary key.
    if (info != null)
    {
      SQLiteDatabase database = getWritableDatabase();
      String[] whereArgs = new String[2];
      whereArgs[0] = String.valueOf(info.id);
      whereArgs[1] = String.valueOf(info.type);
      database.delete("download_file", "id=? AND type=?", whereArgs);
      database.close();
    }
  }

  @Override
  public final void update(DownloadInfo info)
  {
    // Name, URLs, path and extras keep their stored values, and if no row has this id and type
    // nothing is written.
    SQLiteDatabase database = getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("time", Long.valueOf(info.lastModify));
    values.put("size_loaded", Long.valueOf(info.currentSize));
    values.put("size", Long.valueOf(info.totalSize));
    switch (info.state)
    {
    case Error:
      values.put("state", Integer.valueOf(1));
      break;
    case Waiting:
      values.put("state", Integer.valueOf(5));
      break;
    case Downloading:
      values.put("state", Integer.valueOf(2));
      break;
    case Pause:
      values.put("state", Integer.valueOf(4));
      break;
    case Complete:
      values.put("state", Integer.valueOf(3));
      break;
    default:
      values.put("state", Integer.valueOf(1));
      break;
    }
    String[] whereArgs = new String[2];
    whereArgs[0] = String.valueOf(info.id);
    whereArgs[1] = String.valueOf(info.type);
    database.update("download_file", values, "id=? AND type=?", whereArgs);
    database.close();
  }

  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    dropTable(database);
    createTable(database);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // A version change wipes all saved downloads rather than migrating them.
    dropTable(database);
    createTable(database);
  }
}
