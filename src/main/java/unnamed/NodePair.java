/*
 * An immutable pair of nodes whose equality follows its ordering. Ordered pairs match only end for
 * end, unordered pairs match in either order, and an ordered pair never equals an unordered one.
 */
package unnamed;

/** The two end nodes of an edge; ordered (source, target) for a directed graph. */
public final class NodePair<N> {
    private final N nodeU;
    private final N nodeV;
    private final boolean ordered;

    private NodePair(N nodeU, N nodeV, boolean ordered) {
        this.nodeU = nodeU;
        this.nodeV = nodeV;
        this.ordered = ordered;
    }

    public static <N> NodePair<N> ordered(N source, N target) {
        return new NodePair<>(source, target, true);
    }

    public static <N> NodePair<N> unordered(N nodeU, N nodeV) {
        return new NodePair<>(nodeU, nodeV, false);
    }

    public N nodeU() {
        return nodeU;
    }

    public N nodeV() {
        return nodeV;
    }

    public boolean isOrdered() {
        return ordered;
    }

    /**
     * Both nodes must be non-null, since equals and hashCode call methods on them.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NodePair)) {
            return false;
        }
        NodePair<?> other = (NodePair<?>) obj;
        if (ordered != other.ordered) {
            return false;
        }
        if (ordered) {
            return nodeU.equals(other.nodeU) && nodeV.equals(other.nodeV);
        }
        return (nodeU.equals(other.nodeU) && nodeV.equals(other.nodeV))
                || (nodeU.equals(other.nodeV) && nodeV.equals(other.nodeU));
    }

    @Override
    public int hashCode() {
        // The unordered sum is symmetric, which keeps it consistent with equals. With node hashes
        // 1 and 2, [1, 2] and [2, 1] both give 3, while <1 -> 2> gives 33 and <2 -> 1> gives 64.
        return ordered ? 31 * nodeU.hashCode() + nodeV.hashCode() : nodeU.hashCode() + nodeV.hashCode();
    }

    @Override
    public String toString() {
        return ordered ? "<" + nodeU + " -> " + nodeV + ">" : "[" + nodeU + ", " + nodeV + "]";
    }
}
