package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the statistics cache: events are kept per session; the events of the sessions listed in the session
 * table are pending (to be sent), and are removed with their session once sent.
 */
public final class StatStore {
    private static final String STAT = "`" + StatRoomDatabase.TABLE_STAT + "`";
    private static final String SESSION = "`" + StatRoomDatabase.TABLE_SESSION + "`";
    private static final String PENDING = " WHERE `sessionId` IN (SELECT `sessionId` FROM " + SESSION + ")";

    private final StatRoomDatabase database;

    StatStore(StatRoomDatabase database) {
        this.database = database;
    }

    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    /** Lists the sessions whose events may be sent. */
    public void addSessions(List<String> sessionIds) {
        if (sessionIds == null) {
            return;
        }
        SupportSQLiteDatabase db = db();
        for (String id : sessionIds) {
            if (id != null) {
                ContentValues values = new ContentValues();
                values.put("sessionId", id);
                db.insert(StatRoomDatabase.TABLE_SESSION, SQLiteDatabase.CONFLICT_IGNORE, values);
            }
        }
    }

    /** The listed sessions become exactly these. */
    public void replaceSessions(List<String> sessionIds) {
        clearSessions();
        addSessions(sessionIds);
    }

    public void clearSessions() {
        db().execSQL("DELETE FROM " + SESSION);
    }

    public void insertStat(Stat stat) {
        if (stat == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("sessionId", stat.sessionId);
        values.put("eventName", stat.eventName);
        values.put("content", stat.content);
        values.put("statCacheTime", stat.statCacheTime);
        values.put("uploadEnable", stat.uploadEnable ? 1 : 0);
        values.put("uploadSuccess", stat.uploadSuccess ? 1 : 0);
        stat.id = (int) db().insert(StatRoomDatabase.TABLE_STAT, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** Drops the events already sent. */
    public void cleanUp() {
        db().execSQL("DELETE FROM " + STAT + " WHERE `uploadSuccess` = 1");
    }

    /** Number of events waiting to be sent. */
    public int countPending() {
        try (Cursor c = db().query("SELECT COUNT(*) FROM " + STAT + PENDING)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The events waiting to be sent, oldest first. */
    public List<Stat> queryStats() {
        List<Stat> result = new ArrayList<>();
        try (Cursor c = db().query("SELECT `id`, `sessionId`, `eventName`, `content`, `statCacheTime`, "
                + "`uploadEnable`, `uploadSuccess` FROM " + STAT + PENDING + " ORDER BY `statCacheTime`")) {
            while (c.moveToNext()) {
                Stat stat = new Stat();
                stat.id = c.getInt(0);
                stat.sessionId = c.getString(1);
                stat.eventName = c.getString(2);
                stat.content = c.getString(3);
                stat.statCacheTime = c.getLong(4);
                stat.uploadEnable = c.getInt(5) != 0;
                stat.uploadSuccess = c.getInt(6) != 0;
                result.add(stat);
            }
        }
        return result;
    }

    /** Removes the sessions and their events (once sent). */
    public void deleteSessions(List<String> sessionIds) {
        if (sessionIds == null || sessionIds.isEmpty()) {
            return;
        }
        SupportSQLiteDatabase db = db();
        for (String id : sessionIds) {
            db.execSQL("DELETE FROM " + STAT + " WHERE `sessionId` = ?", new Object[]{id});
            db.execSQL("DELETE FROM " + SESSION + " WHERE `sessionId` = ?", new Object[]{id});
        }
    }
}
