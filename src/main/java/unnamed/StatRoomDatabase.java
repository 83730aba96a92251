package unnamed;

import androidx.room.RoomDatabase;

/** The statistics cache of the SDK (Room): the cached events and the sessions they may be sent for. */
public abstract class StatRoomDatabase extends RoomDatabase {
    /** Table of the cached events ({@link com.yao.guang.statistics.cache.repository.Stat}). */
    static final String TABLE_STAT = "Stat";
    /** Table of the session ids whose events may be sent. */
    static final String TABLE_SESSION = "StatSession";
}
