/*
 * Immutable record of one playback period: a type code, window and period indices, an optional
 * track format and period uid, and start and end positions.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PlaybackPeriodInfo {
    public final int type;
    public final int windowIndex;
    @Nullable
    public final MediaFormat trackInfo;
    public final int periodIndex;

    @Nullable
    public final Object periodUid;
    public final long startPositionUs;
    public final long endPositionUs;

    /**
     * Fills in windowIndex -1, periodIndex 0, a null format and uid, and -9223372036854775807L for
     * both positions.
     */
    public PlaybackPeriodInfo(int type) {
        this(type, -1, null, 0, null,
                -9223372036854775807L,
                -9223372036854775807L);
    }

    public PlaybackPeriodInfo(int type, int windowIndex, @Nullable MediaFormat trackInfo,
                              int periodIndex, @Nullable Object periodUid, long startPositionUs, long endPositionUs) {
        this.type = type;
        this.windowIndex = windowIndex;
        this.trackInfo = trackInfo;
        this.periodIndex = periodIndex;
        this.periodUid = periodUid;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
    }

}
