package unnamed;

/** The event handed to ReadyListener.onReady. */
public class ReadyEvent {
}
