/*
 * Lazily builds one Room database on the application and one StatStore over it. Each is guarded by
 * double-checked locking on the class monitor.
 */
package unnamed;

import androidx.room.Room;

/** The SDK's statistics cache, opened once on the application. */
public final class StatDatabase {
    private static final String NAME = "sdk_stat_cache.db";
    /**
     * These fields are volatile, so a thread that skips the lock still sees a fully built
     * instance.
     */
    private static volatile StatRoomDatabase database;
    private static volatile StatStore store;

    private StatDatabase() {
    }

    public static StatRoomDatabase getDatabase() {
        if (database == null) {
            synchronized (StatDatabase.class) {
                if (database == null) {
                    // When the schema version changes without a migration, Room drops and
                    // recreates the tables, and any cached events are lost.
                    database = Room.databaseBuilder(AppManager2.getApplication(), StatRoomDatabase.class, NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return database;
    }

    public static StatStore getDao() {
        if (store == null) {
            synchronized (StatDatabase.class) {
                if (store == null) {
                    // This goes through getDatabase(), so the database is built first. Taking the
                    // same monitor again inside is allowed because Java monitors are reentrant.
                    store = new StatStore(getDatabase());
                }
            }
        }
        return store;
    }
}
