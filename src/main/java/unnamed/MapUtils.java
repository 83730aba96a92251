/*
 * The private constructor blocks instantiation and any subclass outside this class.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public abstract class MapUtils<K, V> {
    private MapUtils() {
    }
}
