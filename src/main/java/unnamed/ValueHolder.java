/*
 * Adds to BaseHolder an accessor for a held value that may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ValueHolder extends BaseHolder {
    @Nullable
    Object getValue();
}
