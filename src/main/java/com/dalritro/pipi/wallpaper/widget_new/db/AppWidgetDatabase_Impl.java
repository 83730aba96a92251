/*
 * Defines how a Room database at schema version 1 is created, opened, checked and emptied, with
 * two tables and two DAOs. createOpenHelper wraps a RoomOpenHelper delegate in the configured
 * SQLite open helper. That delegate creates or drops the tables, forwards lifecycle events to
 * registered callbacks, and checks the stored schema against the expected one. Every SQL text,
 * table name, column name and hash is obtained at run time from StringCipher.decrypt.
 * createInvalidationTracker watches two tables, and the two DAO getters each build their DAO
 * lazily, once per database instance.
 */
package com.dalritro.pipi.wallpaper.widget_new.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.DesktopAppWidgetDao;
import unnamed.WidgetDaoImpl;
import unnamed.RecordDao;
import unnamed.RecordDaoImpl;
import unnamed.StringCipher;

@SuppressWarnings("unchecked")
public final class AppWidgetDatabase_Impl extends AppWidgetDatabase {
  /**
   * Volatile so the unlocked null check in getWidgetDao sees a fully built DAO created by another
   * thread.
   */
  private volatile DesktopAppWidgetDao widgetDao;

  private volatile RecordDao orderDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two strings after the delegate are the identity hash and
    // legacy hash that Room compares with the ones stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a new database file, before onCreate notifies the callbacks.
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringCipher.decrypt(""));
        _db.execSQL(StringCipher.decrypt(""));
        // Callbacks learn of the wipe only after the drop statements have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker works on this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room drops its full-text sync triggers before a migration, so a migration is not blocked
        // by them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map size matches the seven columns added below, so the map does not resize.
        final HashMap<String, TableInfo.Column> _columnsDesktopAppWidgetBean = new HashMap<String, TableInfo.Column>(7);
        // Arguments are name, type, not-null, primary-key position and default value; position 1
        // marks the single key column, and 0 means the column is not part of the key.
        _columnsDesktopAppWidgetBean.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopAppWidgetBean.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopAppWidgetBean.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopAppWidgetBean.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopAppWidgetBean.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopAppWidgetBean.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDesktopAppWidgetBean.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDesktopAppWidgetBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDesktopAppWidgetBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDesktopAppWidgetBean = new TableInfo(StringCipher.decrypt(""), _columnsDesktopAppWidgetBean, _foreignKeysDesktopAppWidgetBean, _indicesDesktopAppWidgetBean);
        // TableInfo.read builds the same kind of description from the table as it exists in the
        // file, so equals compares columns, foreign keys and indices.
        final TableInfo _existingDesktopAppWidgetBean = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoDesktopAppWidgetBean.equals(_existingDesktopAppWidgetBean)) {
          // A false result stops the open; the message joins the expected and found descriptions
          // so the mismatch can be read.
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoDesktopAppWidgetBean + StringCipher.decrypt("") + _existingDesktopAppWidgetBean);
        }
        final HashMap<String, TableInfo.Column> _columnsWidgetRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsWidgetRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetRecord.put(StringCipher.decrypt(""), new TableInfo.Column(StringCipher.decrypt(""), StringCipher.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetRecord = new TableInfo(StringCipher.decrypt(""), _columnsWidgetRecord, _foreignKeysWidgetRecord, _indicesWidgetRecord);
        final TableInfo _existingWidgetRecord = TableInfo.read(_db, StringCipher.decrypt(""));
        if (! _infoWidgetRecord.equals(_existingWidgetRecord)) {
          return new RoomOpenHelper.ValidationResult(false, StringCipher.decrypt("") + _infoWidgetRecord + StringCipher.decrypt("") + _existingWidgetRecord);
        }
        // Reached only when both tables match; null means there is no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringCipher.decrypt(""), StringCipher.decrypt(""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper is built; Room's callback only
    // drives schema handling.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The two trailing names are the tables whose changes are tracked; no shadow tables or views
    // are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringCipher.decrypt(""), StringCipher.decrypt(""));
  }

  @Override
  public void clearAllTables() {
    // Clearing is refused on the main thread, since it blocks on writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both delete statements share one transaction, so either both tables are emptied or neither
      // is.
      super.beginTransaction();
      _db.execSQL(StringCipher.decrypt(""));
      _db.execSQL(StringCipher.decrypt(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, and its cursor is closed at once because only its side
      // effect is used.
      _db.query(StringCipher.decrypt("")).close();
      // endTransaction may close only a nested level; the final statement runs just when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL(StringCipher.decrypt(""));
      }
    }
  }

  @Override
  public DesktopAppWidgetDao getWidgetDao() {
    if (widgetDao != null) {
      return widgetDao;
    } else {
      // Double-checked locking: the second null check inside the lock stops two threads that both
      // saw null from each creating a DAO.
      synchronized(this) {
        if(widgetDao == null) {
          widgetDao = new WidgetDaoImpl(this);
        }
        return widgetDao;
      }
    }
  }

  @Override
  public RecordDao getConfigDao() {
    if (orderDao != null) {
      return orderDao;
    } else {
      synchronized(this) {
        // Same lazy scheme as getWidgetDao, locking on the same instance, with the orderDao field
        // holding the RecordDao.
        if(orderDao == null) {
          orderDao = new RecordDaoImpl(this);
        }
        return orderDao;
      }
    }
  }
}
