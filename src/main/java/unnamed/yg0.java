package unnamed;

/** A graph seen as plain nodes and edges (Guava graph's Graph, what WeightedGraph.asView returns). */
public interface yg0<N> {
}
