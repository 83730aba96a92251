package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Provides {@link SQLiteDatabase} instances. */
public interface DatabaseSource {

  String TAG = "ExoPlayer";

  /** Returns a readable database. */
  SQLiteDatabase getReadableDatabase();

  /** Returns a writable database. */
  SQLiteDatabase getWritableDatabase();
}
