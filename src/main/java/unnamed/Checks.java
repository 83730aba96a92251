/*
 * Static guards that throw on a false condition or a null reference, with no message except in
 * checkKey.
 */
package unnamed;

import javax.annotation.CheckForNull;

/** Argument and state checks of the library fragments. */
public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void require(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the reference so a call can check and assign in one expression.
     */
    public static <T> T checkNotNull(@CheckForNull T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** A cache key must not be null. */
    public static void checkKey(@CheckForNull Object key) {
        // The message names the argument that was null.
        if (key == null) {
            throw new NullPointerException("key");
        }
    }
}
