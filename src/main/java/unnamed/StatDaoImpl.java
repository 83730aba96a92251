/*
 * Stores and reads Stat rows through a Room database: one insertion adapter and two shared
 * statements are built once in the constructor and reused, while count, getAll and the three
 * deleteBy methods build their queries on each call. Every SQL string and column name comes from
 * StringDecoder.decrypt rather than being written inline. Every write runs between
 * beginTransaction and endTransaction and is committed only if setTransactionSuccessful is
 * reached, so an exception rolls back whatever that call changed. Reads take a pooled
 * RoomSQLiteQuery and a Cursor, and both are released in finally blocks.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatDaoImpl implements StatDao {
    // The single database handle shared by all helpers below; every method uses it for
    // transactions, compiling statements and running queries.
    private final RoomDatabase __db;

    // Converts a Stat into bound parameters for the insert SQL; Room compiles its statement once
    // and reuses it for every insert and insertAll call.
    private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

    // Reusable compiled statement for deleteAll; it must be taken with acquire and handed back
    // with release so that later calls can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Reusable compiled statement for clearAll, kept separate from the deleteAll one so each holds
    // its own SQL.
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    // Only builds the helpers here; no SQL is compiled until a helper is first used, at which
    // point Room calls its createQuery.
    public StatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
            // Room calls this when it first compiles the insert statement; the returned SQL must
            // have exactly seven placeholders, in the order bindValues fills them.
            @Override
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                String encrypted1 = "";
                String decrypt = StringDecoder.decrypt(encrypted1);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188611383L) {
                    System.out.println(elapsed + "");
                }
                return decrypt;
            }

            // Called by the adapter once per entity, just before the statement executes; the
            // binding itself is in bindValues.
            @Override
            public void bind(SupportSQLiteStatement stmt, Stat value) {
                long startTime = System.currentTimeMillis();
                bindValues(stmt, value);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188611383L) {
                    System.out.println(elapsed + "");
                }
            }

            // Fills the seven positional parameters in this fixed order: id, sessionId, eventName,
            // content, statCacheTime, uploadEnable, uploadSuccess. Changing this order without
            // changing the insert SQL would store values in the wrong columns.
            public void bindValues(SupportSQLiteStatement stmt, Stat value) {
                long startTime = System.currentTimeMillis();
                stmt.bindLong(1, value.id);
                // Null strings go through bindNull because SupportSQLiteStatement.bindString does
                // not take null; the same check is repeated for eventName and content.
                if (value.sessionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sessionId);
                }
                if (value.eventName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.eventName);
                }
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                stmt.bindLong(5, value.statCacheTime);
                final int _tmp;
                // SQLite has no boolean type, so flags are stored as 1 or 0; getAll turns any
                // nonzero value back into true.
                _tmp = value.uploadEnable ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.uploadSuccess ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188611383L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        // Its SQL is fetched only once, when the statement is first compiled, so both decrypt
        // calls run once per statement and not once per deleteAll call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                String encrypted1 = "";
                StringDecoder.decrypt(encrypted1);
                String decrypt = StringDecoder.decrypt(encrypted1);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188611383L) {
                    System.out.println(elapsed + "");
                }
                return decrypt;
            }
        };
        // Built the same way as the deleteAll statement, but clearAll runs whatever SQL this
        // createQuery returns.
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                String encrypted1 = "";
                StringDecoder.decrypt(encrypted1);
                String decrypt = StringDecoder.decrypt(encrypted1);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188611383L) {
                    System.out.println(elapsed + "");
                }
                return decrypt;
            }
        };
    }

    // Returns an immutable empty list, so no extra classes are reported as dependencies of this
    // DAO.
    public static List<Class<?>> getDependencies() {
        long startTime = System.currentTimeMillis();
        List<Class<?>> dependencies = Collections.emptyList();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188611383L) {
            System.out.println(elapsed + "");
        }
        return dependencies;
    }

    @Override
    public void insert(final Stat stat) {
        long startTime = System.currentTimeMillis();
        // Room's guard against running this blocking work from inside a suspending transaction; it
        // runs before any transaction is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            __insertionAdapterOfStat.insert(stat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public void insertAll(final List<Stat> stat) {
        long startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The list overload binds and executes the shared statement once per element, all
            // inside this one transaction, so a failure on, say, the third of five Stats also
            // undoes the first two.
            __insertionAdapterOfStat.insert(stat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public void deleteAll() {
        long startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction opens and released in the
        // finally block, so it returns to its slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The affected-row count returned here is discarded, so callers cannot tell how many
            // rows were removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction; if release were skipped, the next acquire would
            // compile a new statement instead of reusing this one.
            __preparedStmtOfDeleteAll.release(_stmt);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public void clearAll() {
        long startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAll.release(_stmt);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // Reads a single integer from the first row of the query result and returns 0 when no row
    // comes back.
    @Override
    public int count() {
        long startTime = System.currentTimeMillis();
        String encrypted1 = "";
        StringDecoder.decrypt(encrypted1);
        final String decrypt1 = StringDecoder.decrypt(encrypted1);
        String _sql_decrypt = decrypt1;
        // Zero arguments are declared because this SQL has no placeholders; the pooled query is
        // released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql_decrypt, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // A cursor with no rows fails moveToFirst and yields 0; otherwise the value comes from
            // column 0 of the first row only.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // Maps every row of the query into a new Stat; an empty result gives an empty list, never
    // null.
    @Override
    public List<Stat> getAll() {
        long startTime = System.currentTimeMillis();
        String encrypted1 = "";
        StringDecoder.decrypt(encrypted1);
        final String decrypt1 = StringDecoder.decrypt(encrypted1);
        String _sql_decrypt = decrypt1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql_decrypt, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            encrypted1 = "";
            final String decrypt2 = StringDecoder.decrypt(encrypted1);
            String id_decrypt = decrypt2;
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the result has no column with that name, so a renamed column fails here
            // rather than while reading rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, id_decrypt);
            encrypted1 = "";
            final String decrypt3 = StringDecoder.decrypt(encrypted1);
            String sessionId_decrypt = decrypt3;
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, sessionId_decrypt);
            encrypted1 = "";
            final String decrypt4 = StringDecoder.decrypt(encrypted1);
            String eventName_decrypt = decrypt4;
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, eventName_decrypt);
            encrypted1 = "";
            final String decrypt5 = StringDecoder.decrypt(encrypted1);
            String content_decrypt = decrypt5;
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, content_decrypt);
            encrypted1 = "";
            final String decrypt6 = StringDecoder.decrypt(encrypted1);
            String statCacheTime_decrypt = decrypt6;
            final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, statCacheTime_decrypt);
            encrypted1 = "";
            final String decrypt7 = StringDecoder.decrypt(encrypted1);
            String uploadEnable_decrypt = decrypt7;
            final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, uploadEnable_decrypt);
            encrypted1 = "";
            final String decrypt8 = StringDecoder.decrypt(encrypted1);
            String uploadSuccess_decrypt = decrypt8;
            final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, uploadSuccess_decrypt);
            // The list is sized from the row count up front so it does not have to grow while rows
            // are added.
            final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and stops after the last.
            while (_cursor.moveToNext()) {
                final Stat _item;
                _item = new Stat();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpSessionId;
                // Nullable text columns are checked with isNull first, so a SQL NULL becomes a
                // Java null; sessionId, eventName and content are all handled this way.
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _tmpSessionId = null;
                } else {
                    _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                _item.sessionId = _tmpSessionId;
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _item.eventName = _tmpEventName;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _item.content = _tmpContent;
                final long _tmpStatCacheTime;
                _tmpStatCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
                _item.statCacheTime = _tmpStatCacheTime;
                final boolean _tmpUploadEnable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
                // Reverses the 1 or 0 encoding from bindValues: any nonzero stored value reads as
                // true.
                _tmpUploadEnable = _tmp != 0;
                _item.uploadEnable = _tmpUploadEnable;
                final boolean _tmpUploadSuccess;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
                _tmpUploadSuccess = _tmp_1 != 0;
                _item.uploadSuccess = _tmpUploadSuccess;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // Deletes rows by building the SQL at runtime as a prefix, one placeholder per list element
    // and a suffix, and then binding each element in order.
    @Override
    public void deleteByIds(List<String> ids) {
        long startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        // A new statement is compiled on every call because the number of placeholders depends on
        // the list size.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        String encrypted1 = "";
        String decrypt1 = StringDecoder.decrypt(encrypted1);
        String _sql_decrypt = decrypt1;
        _stringBuilder.append(_sql_decrypt);
        // For a list of three ids this appends three comma-separated question marks, and the loop
        // below fills them as parameters 1, 2 and 3.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        encrypted1 = "";
        decrypt1 = StringDecoder.decrypt(encrypted1);
        _sql_decrypt = decrypt1;
        _stringBuilder.append(_sql_decrypt);
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite parameter indexes start at 1, so the first element goes to parameter 1 and the
        // index grows by one per element.
        int _argIndex = 1;
        for (String _item : ids) {
            // A null element is bound as SQL NULL instead of being passed to bindString.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only the execution runs inside the transaction; if compiling or binding fails, the
        // exception leaves the method before any transaction has begun.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // Uses the same steps as deleteByIds, the only difference being the prefix and suffix SQL from
    // StringDecoder.decrypt: one placeholder and one bound string per element of values.
    @Override
    public void deleteByKeys(List<String> values) {
        long startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        String encrypted1 = "";
        String decrypt1 = StringDecoder.decrypt(encrypted1);
        String _sql_decrypt = decrypt1;
        _stringBuilder.append(_sql_decrypt);
        StringUtil.appendPlaceholders(_stringBuilder, values.size());
        encrypted1 = "";
        decrypt1 = StringDecoder.decrypt(encrypted1);
        _sql_decrypt = decrypt1;
        _stringBuilder.append(_sql_decrypt);
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : values) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // Uses the same steps as deleteByIds and deleteByKeys, with its own prefix and suffix SQL;
    // each name is bound in list order starting at parameter 1, and a null name is bound as NULL.
    @Override
    public void deleteByNames(List<String> names) {
        long startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        String encrypted1 = "";
        String decrypt1 = StringDecoder.decrypt(encrypted1);
        String _sql_decrypt = decrypt1;
        _stringBuilder.append(_sql_decrypt);
        StringUtil.appendPlaceholders(_stringBuilder, names.size());
        encrypted1 = "";
        decrypt1 = StringDecoder.decrypt(encrypted1);
        _sql_decrypt = decrypt1;
        _stringBuilder.append(_sql_decrypt);
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : names) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188611383L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
