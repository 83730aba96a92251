/*
 * Throws a bare NullPointerException for a null reference, else returns the same reference for
 * inline use.
 */
package unnamed;

/** Argument checks (EventSubscriber). */
public final class ArgChecks {
    private ArgChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
