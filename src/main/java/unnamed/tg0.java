package unnamed;

/** The two end nodes of an edge (Guava graph's EndpointPair as the graph fragments name it: WeightedGraph, lh0). */
public interface tg0<N> {
}
