package unnamed;

import java.util.Set;

/** A graph: its nodes, whether its edges are directed and each node's successors. */
public interface NodeGraph<N> {
    Set<N> nodes();

    boolean isDirected();

    Set<N> successors(N node);
}
