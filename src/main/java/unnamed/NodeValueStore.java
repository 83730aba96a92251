/*
 * A node-keyed value store contract for graph storage. It sets, reads, replaces and removes a
 * value per node, deletes nodes, and enumerates nodes, keys, values and incident edges as
 * EndpointPair; reads, replaces and removes may return null.
 */
package unnamed;

import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.graph.EndpointPair;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public interface NodeValueStore<N, V> {
    void setValue(N nodeToStore, V val);

    @CheckForNull
    V getValue(N nodeToStore);

    @CheckForNull
    @CanIgnoreReturnValue
    V replaceValue(N node, V newValue);

    @CheckForNull
    @CanIgnoreReturnValue
    V removeValue(N n);

    void removeNode(N n);

    Iterator<EndpointPair<N>> edgesOf(N node);

    Set<N> nodes();

    Set<N> keys();

    Set<N> values();

}
