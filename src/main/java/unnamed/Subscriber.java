package unnamed;

/** Receives the events a Dispatcher hands on. */
public interface Subscriber {
    void handleEvent(Object event);
}
