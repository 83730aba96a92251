package unnamed;

/**
 * An immutable holder for a start time, end time, interval and X and Y scale factors, all set once
 * by the constructor.
 */
public final class TimeRangeConfig {
    public final long startTime;
    public final long endTime;
    public final long interval;
    public final float scaleX;
    public final float scaleY;

    public TimeRangeConfig(long startTime, long endTime, long interval, float scaleX, float scaleY) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.interval = interval;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
