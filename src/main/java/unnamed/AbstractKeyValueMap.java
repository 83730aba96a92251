/*
 * An abstract subclass of KeyValueMapBase that adds no members, only Guava's non-null element
 * default and GWT compatibility.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class AbstractKeyValueMap<K extends Object, V extends Object>
    extends KeyValueMapBase<K, V> {
}
