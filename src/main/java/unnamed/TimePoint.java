package unnamed;

/** A time (microseconds) and the position that holds it. */
public final class TimePoint {
    public final long timeUs;
    public final long position;

    public TimePoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
