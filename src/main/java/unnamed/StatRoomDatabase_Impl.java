/*
 * Supplies Room's open helper for schema version 1. It creates the event and session tables,
 * forwards create and open to any registered callbacks, and watches both tables for invalidation.
 * clearAllTables empties both tables in a single transaction and may not run on the main thread.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/** Room's implementation of {@link StatRoomDatabase} (the tables the statistics cache needs). */
public final class StatRoomDatabase_Impl extends StatRoomDatabase {

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version. The two "stat_cache_v1" strings are the identity hashes
        // that Room records in the database and compares on later opens.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // The id column autoincrements. statCacheTime, uploadEnable and uploadSuccess are
                // NOT NULL, so every insert must supply them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_STAT + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`sessionId` TEXT, `eventName` TEXT, `content` TEXT, `statCacheTime` INTEGER NOT NULL, "
                        + "`uploadEnable` INTEGER NOT NULL, `uploadSuccess` INTEGER NOT NULL)");
                // The session id is the primary key, so each session appears at most once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_SESSION + "` (`sessionId` TEXT PRIMARY KEY NOT NULL)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE_STAT + "`");
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE_SESSION + "`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (Callback c : mCallbacks) {
                        c.onCreate(db);
                    }
                }
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the invalidation tracker is set up before the callbacks
                // run, so the callbacks see a database that is already tracked.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback c : mCallbacks) {
                        c.onOpen(db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every schema is reported as valid, so no columns are checked on open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "stat_cache_v1", "stat_cache_v1");
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views; changes to both tables are observed.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                TABLE_STAT, TABLE_SESSION);
    }

    @Override
    public void clearAllTables() {
        // Room throws here when this is called on the main thread, unless main-thread queries were
        // allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `" + TABLE_STAT + "`");
            db.execSQL("DELETE FROM `" + TABLE_SESSION + "`");
            setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally. If either DELETE throws, success was never marked,
            // so both deletes roll back together.
            endTransaction();
        }
    }
}
