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
    Set<N> 转畅转畅玩玩玩想畅();

    /** The edges. */
    Set<E> 畅转转想转畅想玩想畅();

    /** Graph flags (directed, parallel edges, self-loops). */
    boolean 想想玩想玩转畅想转想();

    boolean 玩想想想玩玩想想();

    boolean 玩畅畅想畅转畅畅想转();

    /** The order of the nodes. */
    ElementOrder<N> 转转转畅转想畅转畅想();

    /** The order of the edges. */
    ElementOrder<E> 畅转玩想转畅转想玩玩();

    /** The nodes next to a node (adjacent, predecessors, successors). */
    Set<N> 想畅畅畅转(N node);

    Set<N> 想想想想畅转转玩玩转(N node);

    Set<N> 转想玩畅想(N node);

    /** The edges at a node (incident, in, out). */
    Set<E> 想想转想玩畅玩畅(N node);

    Set<E> 转想转玩玩畅(N node);

    Set<E> 转畅转玩玩转想(N node);

    /** The end nodes of an edge. */
    EndpointPair<N> 想玩玩转转想畅转(E edge);

    /** The edges that share a node with an edge. */
    Set<E> 转想想玩转畅(E edge);

    /** Edge counts at a node (degree, in-degree, out-degree). */
    int 想玩畅玩想想玩玩畅玩(N node);

    int 玩玩玩畅转想想想转玩(N node);

    int 玩玩畅畅玩想玩(N node);

    /** The edges between two nodes. */
    Set<E> 畅畅转想转玩想玩(N nodeU, N nodeV);

    Set<E> 玩玩转想(EndpointPair<N> endpoints);

    /** The one edge between two nodes, or null. */
    @CheckForNull
    E 转玩畅转玩玩玩玩(N nodeU, N nodeV);

    @CheckForNull
    E 转想想畅畅(EndpointPair<N> endpoints);

    /** Whether an edge connects two nodes. */
    boolean 想转转玩畅转(N nodeU, N nodeV);

    boolean 畅转想转(EndpointPair<N> endpoints);
}
