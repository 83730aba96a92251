package unnamed;

/** Listener of an ad loader: load, show, click, close and error events. */
public interface AdCallback {
}
