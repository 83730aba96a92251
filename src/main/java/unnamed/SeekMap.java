package unnamed;

/** Maps a time to the positions to seek to (TimeSlotPlan, Extractor). */
public interface SeekMap {
    /** The points around timeUs. */
    Result2 lookup(long timeUs);

    /** The duration, in microseconds. */
    long getDuration();

    /** Whether seeking is possible. */
    boolean isEnabled();
}
