/*
 * Maps WidgetInfo objects to and from rows of a Room-managed SQLite database, giving RecordDao its
 * concrete reads and writes. Each read method acquires a pooled RoomSQLiteQuery, binds its
 * arguments starting at index 1 and runs it through DBUtil.query. It then looks up seven column
 * indexes by name and builds one WidgetInfo per row, closing the cursor and releasing the query in
 * a finally block. Writes go through the four statement holders built in the constructor, and each
 * write runs inside a transaction that commits only when setTransactionSuccessful is reached
 * before endTransaction. SQL text and column names are obtained from StringCipher.decrypt at the
 * point of use, and every public method first calls assertNotSuspendingTransaction on the shared
 * database.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete RecordDao whose methods all run against the one RoomDatabase passed to the constructor.
 */
public final class RecordDaoImpl extends RecordDao {
  /**
   * Shared by every adapter, statement and query below, so all reads and transactions in this
   * class use the same database connection pool.
   */
  private final RoomDatabase db;

  /**
   * Used only by insert; its bind writes the seven WidgetInfo fields to positions 1 through 7.
   */
  private final EntityInsertionAdapter<WidgetInfo> __insertionAdapterOfWidgetInfo;

  /**
   * Used only by update; its bind writes the seven fields and then repeats the id at position 8.
   */
  private final EntityDeletionOrUpdateAdapter<WidgetInfo> __deleteOrUpdateAdapterOfWidgetInfo;

  /**
   * Holds a compiled statement that is reused across calls, so updateNameById must acquire it and
   * hand it back with release after each use.
   */
  private final SharedSQLiteStatement __updateStringStatement;

  /**
   * Acquired and released per call by deleteById in the same way as the update statement above.
   */
  private final SharedSQLiteStatement __deleteStatement;

  /**
   * Builds the four statement holders eagerly, but each createQuery only supplies its SQL text
   * when Room compiles that statement.
   */
  public RecordDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfWidgetInfo = new EntityInsertionAdapter<WidgetInfo>(__db) {
      @Override
      public String createQuery() {
        return StringCipher.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetInfo value) {
        // The positions must follow the placeholder order of the insert query: id at 1, then name,
        // code, alias and tag at 2 to 5, width at 6 and height at 7.
        statement.bindLong(1, value.getId());
        // bindString does not accept null, so each nullable text field is routed to bindNull
        // instead and is stored as SQL NULL.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCode());
        }
        if (value.getAlias() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAlias());
        }
        if (value.getTag() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTag());
        }
        // Width and height are ints and are widened to long for bindLong, so no value can overflow
        // here.
        statement.bindLong(6, value.getWidth());
        statement.bindLong(7, value.getHeight());
      }
    };
    this.__deleteOrUpdateAdapterOfWidgetInfo = new EntityDeletionOrUpdateAdapter<WidgetInfo>(__db) {
      @Override
      public String createQuery() {
        return StringCipher.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetInfo value) {
        // Positions 1 to 7 bind the new column values in the same order as the insertion adapter.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCode());
        }
        if (value.getAlias() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAlias());
        }
        if (value.getTag() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTag());
        }
        statement.bindLong(6, value.getWidth());
        statement.bindLong(7, value.getHeight());
        // The id is bound a second time after the seven values, so the record both supplies the
        // new values and selects its own row; a record with id 5 binds 5 at position 1 and again
        // at position 8.
        statement.bindLong(8, value.getId());
      }
    };
    this.__updateStringStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringCipher.decrypt("");
        return StringCipher.decrypt("");
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringCipher.decrypt("");
        return StringCipher.decrypt("");
      }
    };
  }

  @Override
  public WidgetInfo getRecordById(final int id) {
    StringCipher.decrypt("");
    final String _sql = StringCipher.decrypt("");
    // Takes a pooled query with one argument slot; the release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if the call comes from within a suspending transaction, because this blocking read
    // would otherwise run outside that transaction's connection.
    db.assertNotSuspendingTransaction();
    // The false flag asks for the live cursor rather than a copy, and the null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up once, before any row is read; getColumnIndexOrThrow fails
      // immediately if the result set lacks a named column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final WidgetInfo _result;
      // moveToFirst returns false on an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        // Constructor arguments follow the column order id, name, code, alias, tag, width, height;
        // text columns can come back as null.
        _result = new WidgetInfo(_tmpId,_tmpName,_tmpCode,_tmpAlias,_tmpTag,_tmpWidth,_tmpHeight);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when the lookup or the mapping throws, so the cursor is closed and the pooled
      // query is released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetInfo> findByNames(final List<String> names) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringCipher.decrypt(""));
    _stringBuilder.append(StringCipher.decrypt(""));
    _stringBuilder.append(StringCipher.decrypt(""));
    final int _inputSize = names.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringCipher.decrypt(""));
    final String _sql = _stringBuilder.toString();
    // The list elements are the only arguments, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    // The acquire call must see the same count as the number of placeholders appended above, or
    // binding past the last slot will fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in the list's iteration order from index 1, turning null entries into SQL NULL; the
    // list [a, null] binds a at 1 and NULL at 2.
    for (String _item : names) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      // Pre-sizing with getCount avoids regrowth; an empty result gives an empty list, never null.
      final List<WidgetInfo> _result = new ArrayList<WidgetInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetInfo _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item_1 = new WidgetInfo(_tmpId,_tmpName,_tmpCode,_tmpAlias,_tmpTag,_tmpWidth,_tmpHeight);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WidgetInfo findRecordById(final int id) {
    StringCipher.decrypt("");
    final String _sql = StringCipher.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final WidgetInfo _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result = new WidgetInfo(_tmpId,_tmpName,_tmpCode,_tmpAlias,_tmpTag,_tmpWidth,_tmpHeight);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final int id) {
    db.assertNotSuspendingTransaction();
    // acquire may hand back the cached compiled statement, which is why the release in the finally
    // block is needed before another caller can reuse it.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting an id that does not exist completes
      // silently.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // Without a prior setTransactionSuccessful, for example when executeUpdateDelete throws,
      // endTransaction rolls the delete back.
      db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<WidgetInfo> findAllByName(final String name) {
    StringCipher.decrypt("");
    final String _sql = StringCipher.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final List<WidgetInfo> _result = new ArrayList<WidgetInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item = new WidgetInfo(_tmpId,_tmpName,_tmpCode,_tmpAlias,_tmpTag,_tmpWidth,_tmpHeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WidgetInfo findFirstByName(final String name) {
    StringCipher.decrypt("");
    final String _sql = StringCipher.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final WidgetInfo _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result = new WidgetInfo(_tmpId,_tmpName,_tmpCode,_tmpAlias,_tmpTag,_tmpWidth,_tmpHeight);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetInfo> findAllByTag(final String tag) {
    StringCipher.decrypt("");
    final String _sql = StringCipher.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final List<WidgetInfo> _result = new ArrayList<WidgetInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item = new WidgetInfo(_tmpId,_tmpName,_tmpCode,_tmpAlias,_tmpTag,_tmpWidth,_tmpHeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetInfo> getAll() {
    StringCipher.decrypt("");
    final String _sql = StringCipher.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
      final List<WidgetInfo> _result = new ArrayList<WidgetInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item = new WidgetInfo(_tmpId,_tmpName,_tmpCode,_tmpAlias,_tmpTag,_tmpWidth,_tmpHeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateNameById(final int id, final String newName) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStringStatement.acquire();
    int _argIndex = 1;
    // A null name is bound as SQL NULL, so the column is cleared rather than the call failing.
    if (newName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // As with deleteById, the count of changed rows is discarded, so an unknown id changes
      // nothing and raises no error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __updateStringStatement.release(_stmt);
    }
  }

  @Override
  public long insert(final WidgetInfo record) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The result is captured before setTransactionSuccessful so that it is returned only once
      // the commit has been marked.
      final long _result = __insertionAdapterOfWidgetInfo.insertAndReturnId(record);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert throws, no success mark was set and endTransaction rolls the insert back.
      db.endTransaction();
    }
  }

  @Override
  public int update(final WidgetInfo... records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple binds and executes the update once per record and adds up the affected-row
      // counts; three records that each match one row give 3.
      int _total = __deleteOrUpdateAdapterOfWidgetInfo.handleMultiple(records);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }
}
