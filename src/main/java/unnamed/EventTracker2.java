/*
 * Lazily creates one shared EventTracker2 through double-checked locking on the class object. Its
 * event methods only read the clock twice and compare the elapsed milliseconds with a fixed
 * constant, printing the figure when it is larger. The Context handed to the constructor is not
 * kept.
 */
package unnamed;

import android.content.Context;

@Deprecated
public class EventTracker2 {
    /**
     * volatile, so a thread that sees a non-null reference outside the lock also sees a fully
     * constructed object.
     */
    private static volatile EventTracker2 instance;

    private EventTracker2(final Context context) {
    }

    public static EventTracker2 getInstance(final Context context) {
        final long startMillis = System.currentTimeMillis();
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (EventTracker2.class) {
                try {
                    if (instance == null) {
                        instance = new EventTracker2(context);
                    }
                } catch (final Throwable e) {
                    // On failure the elapsed time is handled as on the normal path, and then the
                    // same Throwable is rethrown unchanged.
                    final long nowMillis = System.currentTimeMillis();
                    final long elapsedMillis = nowMillis - startMillis;
                    if (elapsedMillis > 1779188616382L) {
                        final StringBuilder report = new StringBuilder();
                        report.append(elapsedMillis);
                        report.append("ms)");
                        System.out.println(report.toString());
                    }
                    throw e;
                }
            }
        }
        // The field is read once into a local, so the value returned is the one just checked or
        // assigned.
        final EventTracker2 result = instance;
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188616382L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("ms)");
            System.out.println(report.toString());
        }
        return result;
    }

    /**
     * The event string is not read; start and now come from two back-to-back clock reads, so
     * elapsed is only the gap between them.
     */
    public void recordEvent(final String event) {
        final long startMillis = System.currentTimeMillis();
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188616382L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("ms)");
            System.out.println(report.toString());
        }
    }

    public void flushEvents() {
        final long startMillis = System.currentTimeMillis();
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188616382L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("ms)");
            System.out.println(report.toString());
        }
    }


    /**
     * Passes a fixed label to recordEvent, so it does the same timing-only work.
     */
    public void recordVideoComplete() {
        recordEvent("video complete");
    }
}
