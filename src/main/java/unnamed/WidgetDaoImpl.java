/*
 * Each write runs in its own Room transaction, which commits only if the adapter call returns
 * without throwing. Reads go through queryList, which always closes the cursor and releases the
 * pooled query. readAll maps rows to WidgetUpdateParams: the id column holds getWidgetId,
 * myWidgetId holds getInfoId, and updateTime holds getLastUpdateTime. getLiveById instead returns
 * LiveData that re-runs its query whenever this table changes.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

/**
 * Room implementation of DesktopAppWidgetDao (the table DesktopAppWidgetPo: id, myWidgetId, updateTime), in the shape
 * of the checked-in RecordDaoImpl. Every value reaches SQL as a bound parameter.
 */
public final class WidgetDaoImpl extends DesktopAppWidgetDao {
  /**
   * Passed to the invalidation tracker, so getLiveById re-queries whenever this table is written.
   */
  private static final String TABLE = "DesktopAppWidgetPo";

  private final RoomDatabase db;

  private final EntityInsertionAdapter<WidgetUpdateParams> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<WidgetUpdateParams> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<WidgetUpdateParams> updateAdapter;

  private final SharedSQLiteStatement updateTimeStatement;

  public WidgetDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<WidgetUpdateParams>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: inserting an id that already exists deletes the old row and writes the new
        // one, instead of failing.
        return "INSERT OR REPLACE INTO `DesktopAppWidgetPo` (`id`,`myWidgetId`,`updateTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetUpdateParams value) {
        // Bind indexes follow the column list: 1 id, 2 myWidgetId, 3 updateTime.
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindLong(2, value.getInfoId());
        stmt.bindLong(3, value.getLastUpdateTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WidgetUpdateParams>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the item passed in have no effect on what
        // is deleted.
        return "DELETE FROM `DesktopAppWidgetPo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetUpdateParams value) {
        stmt.bindLong(1, value.getWidgetId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WidgetUpdateParams>(__db) {
      @Override
      public String createQuery() {
        // The fourth parameter repeats widgetId for the WHERE clause. For example, widgetId 7 with
        // infoId 3 gives SET id=7, myWidgetId=3 … WHERE id=7, so an update can never move a row to
        // another id. OR ABORT rolls back just this statement on a constraint conflict.
        return "UPDATE OR ABORT `DesktopAppWidgetPo` SET `id` = ?,`myWidgetId` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetUpdateParams value) {
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindLong(2, value.getInfoId());
        stmt.bindLong(3, value.getLastUpdateTime());
        stmt.bindLong(4, value.getWidgetId());
      }
    };
    // One compiled statement is shared across calls. updateTime must pair each acquire with a
    // release.
    this.updateTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by myWidgetId rather than id, so every row with that myWidgetId gets the new time.
        return "update DesktopAppWidgetPo set updateTime=? where myWidgetId=?";
      }
    };
  }

  @Override
  public long insert(final WidgetUpdateParams item) {
    // Room's check that this blocking call is not being made from inside a coroutine (suspending)
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the rowid of the row written. Under REPLACE, this is the rowid of the new row.
      final long result = insertionAdapter.insertAndReturnId(item);
      // If an exception skips this call, endTransaction rolls the insert back.
      db.setTransactionSuccessful();
      return result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final WidgetUpdateParams... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the update once per item and returns the total number of rows changed. Items whose id
      // is not in the table add 0.
      final int total = updateAdapter.handleMultiple(items);
      db.setTransactionSuccessful();
      return total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final WidgetUpdateParams widget) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapter.handle(widget);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateTime(final int myWidgetId, final long updateTime) {
    db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens. Its parameters are 1 = time and
    // 2 = myWidgetId, matching the query's order.
    final SupportSQLiteStatement stmt = updateTimeStatement.acquire();
    stmt.bindLong(1, updateTime);
    stmt.bindLong(2, myWidgetId);
    db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released in finally, so the shared statement goes back to Room even when the update
      // throws.
      updateTimeStatement.release(stmt);
    }
  }

  @Override
  public List<WidgetUpdateParams> getAll() {
    // The second argument is the bind-argument count, 0 because the query has no parameters.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from DesktopAppWidgetPo", 0);
    return queryList(statement);
  }

  @Override
  public List<WidgetUpdateParams> findByMyWidgetIds(final List<Integer> ids) {
    final StringBuilder sb = StringUtil.newStringBuilder();
    sb.append("select * from DesktopAppWidgetPo where myWidgetId in (");
    // Writes one comma-separated "?" per id, so 3 ids give "in (?,?,?)". acquire then reserves the
    // same number of bind slots.
    StringUtil.appendPlaceholders(sb, ids.size());
    sb.append(")");
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sb.toString(), ids.size());
    // SQLite bind indexes start at 1.
    int index = 1;
    for (Integer id : ids) {
      // A null id binds NULL, which equals nothing in an IN list and so matches no row.
      if (id == null) {
        statement.bindNull(index);
      } else {
        statement.bindLong(index, id);
      }
      index++;
    }
    return queryList(statement);
  }

  @Override
  public WidgetUpdateParams findById(final int appWidgetId) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from DesktopAppWidgetPo where id = ?", 1);
    statement.bindLong(1, appWidgetId);
    final List<WidgetUpdateParams> list = queryList(statement);
    // Returns the first matching row, or null when there is none.
    return list.isEmpty() ? null : list.get(0);
  }

  @Override
  public LiveData<WidgetUpdateParams> getLiveById(final int appWidgetId) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from DesktopAppWidgetPo where id = ?", 1);
    statement.bindLong(1, appWidgetId);
    // false means the query is not run inside a transaction. The Callable is run again each time
    // the table is invalidated while the LiveData is observed.
    return db.getInvalidationTracker().createLiveData(new String[] {TABLE}, false, new Callable<WidgetUpdateParams>() {
      @Override
      public WidgetUpdateParams call() {
        // The cursor is closed after every run. The statement is kept, because each re-query
        // reuses it.
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
          final List<WidgetUpdateParams> list = readAll(cursor);
          return list.isEmpty() ? null : list.get(0);
        } finally {
          cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage-collected, since the LiveData
      // may re-run it at any time until then.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  private List<WidgetUpdateParams> queryList(RoomSQLiteQuery statement) {
    db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(db, statement, false, null);
    try {
      return readAll(cursor);
    } finally {
      cursor.close();
      // After release the query object belongs to Room's pool again and must not be bound or run.
      statement.release();
    }
  }

  private static List<WidgetUpdateParams> readAll(Cursor cursor) {
    // Column indexes are resolved once by name, and a missing column throws before any row is
    // read.
    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int myWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "myWidgetId");
    final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
    // Pre-sized to the row count, so adding rows never grows the list.
    final List<WidgetUpdateParams> result = new ArrayList<WidgetUpdateParams>(cursor.getCount());
    while (cursor.moveToNext()) {
      result.add(new WidgetUpdateParams(cursor.getInt(idIndex), cursor.getInt(myWidgetIdIndex), cursor.getLong(updateTimeIndex)));
    }
    return result;
  }
}
