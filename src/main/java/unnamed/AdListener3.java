package unnamed;

/**
 * Listener handed to the loader factories for the loader's events.
 */
public interface AdListener3 extends AdCallback {
}
