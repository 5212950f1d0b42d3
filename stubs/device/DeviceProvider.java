/*
 * Stand-in for the device's own content providers that the app queries and Robolectric lacks:
 * media (images), contacts (contacts, contacts/filter/<text>, data) and calendar (events).
 * One SQLite database with a table per kind, holding the columns the app reads and writes.
 * It is registered by the tests and the start (register), never by the app.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import org.robolectric.Robolectric;

public class DeviceProvider extends ContentProvider {
  public static final String AUTHORITIES = "media;com.android.contacts;com.android.calendar";

  private SQLiteDatabase db;

  /** Registers one provider for the three authorities, so they share one database. */
  public static DeviceProvider register() {
    return Robolectric.buildContentProvider(DeviceProvider.class).create(AUTHORITIES).get();
  }

  @Override
  public boolean onCreate() {
    db = new SQLiteOpenHelper(getContext(), null, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase d) {
        d.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
            + " _display_name TEXT, mime_type TEXT, description TEXT)");
        d.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
        d.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
            + " mimetype TEXT, data1 TEXT)");
        d.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
            + " description TEXT, dtstart INTEGER, dtend INTEGER, rrule TEXT, duration TEXT,"
            + " allDay INTEGER DEFAULT 0, lastDate INTEGER, eventLocation TEXT)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {}
    }.getWritableDatabase();
    return true;
  }

  /** media/external/images/media[/id], contacts[/filter/text], data or events. */
  private static String table(Uri uri) {
    switch (uri.getPathSegments().get(0)) {
      case "external": return "images";
      case "contacts": return "contacts";
      case "data": return "data";
      case "events": return "events";
      default: throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  /** Runs the caller's selection, narrowed to the row of an item URI or the names of a filter URI. */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    List<String> segments = uri.getPathSegments();
    String narrow = null;
    String value = null;
    if (segments.size() == 4 && "external".equals(segments.get(0))) {
      narrow = "_id = ?";
      value = uri.getLastPathSegment();
    } else if (segments.size() == 3 && "filter".equals(segments.get(1))) {
      narrow = "display_name LIKE ?";
      value = "%" + uri.getLastPathSegment() + "%";
    }
    if (narrow != null) {
      selection = DatabaseUtils.concatenateWhere(selection, narrow);
      selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {value});
    }
    return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return db.delete(table(uri), selection, selectionArgs);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("the app updates no rows");
  }

  @Override
  public String getType(Uri uri) {
    return column(uri, "mime_type");
  }

  /** Serves the file named by an image row's _data, as the device's media provider does. */
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    String path = column(uri, "_data");
    if (path == null) {
      throw new FileNotFoundException(uri.toString());
    }
    return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
  }

  private String column(Uri uri, String column) {
    try (Cursor c = query(uri, new String[] {column}, null, null, null)) {
      return c.moveToFirst() ? c.getString(0) : null;
    }
  }
}
