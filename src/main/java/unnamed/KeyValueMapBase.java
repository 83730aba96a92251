package unnamed;

import java.util.AbstractMap;

/** Base map of AbstractKeyValueMap. */
public abstract class KeyValueMapBase<K, V> extends AbstractMap<K, V> {
}
