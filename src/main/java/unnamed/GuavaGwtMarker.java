/*
 * Empty abstract class that only carries Guava's non-null element and GWT emulation annotations.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public abstract class GuavaGwtMarker {}
