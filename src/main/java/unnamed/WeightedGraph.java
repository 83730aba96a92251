/*
 * Declares a graph over nodes N whose edges carry values of type V, extending BaseGraph<N> with
 * edge value lookups and a Graph<N> view; the remaining members redeclare inherited queries, and
 * no mutating methods are declared.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.Graph;

import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@Beta
public interface WeightedGraph<N, V> extends BaseGraph<N> {
    @CheckForNull
    V edgeValueOrDefault(N n, N n2, @CheckForNull V v);

    @CheckForNull
    V edgeValueOrDefaultByPair(EndpointPair<N> endpointPair, @CheckForNull V v);

    /**
     * equals and hashCode are redeclared as part of this interface's contract; implementations
     * must keep the two consistent, as Java requires.
     */
    @Override
    boolean equals(@CheckForNull Object obj);

    @Override
    int hashCode();

    Graph<N> asView();

    @Override
    Set<N> adjacentNodes(N n);

    @Override
    int degree(N n);

    @Override
    Set<N> predecessors(N n);

    @Override
    Set<N> successors(N n);

    @Override
    Set<N> nodes();

    @Override
    Set<EndpointPair<N>> edges();

    @Override
    Set<EndpointPair<N>> incidentEdges(N n);

    @Override
    ElementOrder<N> nodeOrder();

    @Override
    boolean isDirected();

    @Override
    boolean allowsSelfLoops();

    @Override
    boolean hasEdgeConnecting(N n, N n2);

    @Override
    boolean hasEdge(EndpointPair<N> endpointPair);

    @Override
    int inDegree(N n);

    @Override
    int outDegree(N n);

    @Override
    ElementOrder<N> edgeOrder();
}
