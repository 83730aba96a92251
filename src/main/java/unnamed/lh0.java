package unnamed;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.EndpointPair;

import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * A graph whose edges are objects of their own (Guava graph's Network), under the names the graph fragments call
 * it by (wg0 forwards every one of them to its delegate).
 */
public interface lh0<N, E> {
    /** The nodes. */
    Set<N> nodes();

    /** The edges. */
    Set<E> edges();

    /** Graph flags (directed, parallel edges, self-loops). */
    boolean isDirected();

    boolean allowsParallelEdges();

    boolean allowsSelfLoops();

    /** The order of the nodes. */
    ElementOrder<N> nodeOrder();

    /** The order of the edges. */
    ElementOrder<E> edgeOrder();

    /** The nodes next to a node (adjacent, predecessors, successors). */
    Set<N> adjacentNodes(N node);

    Set<N> predecessors(N node);

    Set<N> successors(N node);

    /** The edges at a node (incident, in, out). */
    Set<E> incidentEdges(N node);

    Set<E> inEdges(N node);

    Set<E> outEdges(N node);

    /** The end nodes of an edge. */
    EndpointPair<N> incidentNodes(E edge);

    /** The edges that share a node with an edge. */
    Set<E> adjacentEdges(E edge);

    /** Edge counts at a node (degree, in-degree, out-degree). */
    int degree(N node);

    int inDegree(N node);

    int outDegree(N node);

    /** The edges between two nodes. */
    Set<E> edgesConnecting(N nodeU, N nodeV);

    Set<E> edgesConnecting(EndpointPair<N> endpoints);

    /** The one edge between two nodes, or null. */
    @CheckForNull
    E edgeConnectingOrNull(N nodeU, N nodeV);

    @CheckForNull
    E edgeConnectingOrNull(EndpointPair<N> endpoints);

    /** Whether an edge connects two nodes. */
    boolean hasEdgeConnecting(N nodeU, N nodeV);

    boolean hasEdgeConnecting(EndpointPair<N> endpoints);
}
