package unnamed;

/** Reports a named event with its message through {@link EventTracker}. */
public final class EventReporter2 {
    private static final EventReporter2 INSTANCE = new EventReporter2();

    private EventReporter2() {
    }

    public static EventReporter2 getInstance() {
        return INSTANCE;
    }

    public void report(String eventName, String message) {
        EventTracker.INSTANCE.reportEvent(eventName, message);
    }
}
