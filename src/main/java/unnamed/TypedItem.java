/*
 * Ad request host that also reports its item type, readiness and activity.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem extends AdRequestHost {
    @NotNull ItemType getType();
    boolean isReady();
    boolean isActive();
}
