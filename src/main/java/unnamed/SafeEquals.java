/*
 * Compares two references where either may be null: both null counts as equal, otherwise equals
 * decides.
 */
package unnamed;

import javax.annotation.CheckForNull;

/** Null-safe equality (CompactHashing). */
public final class SafeEquals {
    private SafeEquals() {
    }

    public static boolean equal(@CheckForNull Object a, @CheckForNull Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
