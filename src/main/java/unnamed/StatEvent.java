package unnamed;

/** Time spent on the app's screens so far, and on how many days (ActivityTimer posts it). */
public class StatEvent {
    private final long elapsedMillis;
    private final int dayCount;

    public StatEvent(long elapsedMillis, int dayCount) {
        this.elapsedMillis = elapsedMillis;
        this.dayCount = dayCount;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public int getDayCount() {
        return dayCount;
    }
}
