/*
 * Walks the edges of a NodeGraph as NodePair values. It takes the graph's nodes in order and, for
 * each one, that node's successors. The create factory picks the directed subclass, which yields
 * one ordered pair per successor, or the visited subclass, which yields unordered pairs and skips
 * successors already finished. Both subclasses share currentNode and successors, and they refill
 * them only through advanceToNextNode.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public abstract class AbstractGraphIterator<N> extends AbstractIterator<NodePair<N>> {
    private final NodeGraph<N> graph;
    private final Iterator<N> nodeIterator;

    @CheckForNull
    public N currentNode = null;
    /**
     * Starts empty so the first computeNext call goes straight to advanceToNextNode and loads the
     * first node.
     */
    public Iterator<N> successors = ImmutableSet.<N>of().iterator();

    public static <N> AbstractGraphIterator<N> create(NodeGraph<N> graph) {
        return graph.isDirected() ? new DirectedGraphIterator(graph) : new VisitedGraphIterator(graph);
    }

    /**
     * Callers must have drained the previous successors before calling; the state check enforces
     * this, and the method returns false once no nodes remain.
     */
    public final boolean advanceToNextNode() {
        Checks.checkState(!this.successors.hasNext());
        if (!this.nodeIterator.hasNext()) {
            return false;
        }
        N next = this.nodeIterator.next();
        this.currentNode = next;
        this.successors = this.graph.successors(next).iterator();
        return true;
    }

    private AbstractGraphIterator(NodeGraph<N> graph) {
        this.graph = graph;
        this.nodeIterator = graph.nodes().iterator();
    }

    public static final class VisitedGraphIterator<N> extends AbstractGraphIterator<N> {

        @CheckForNull
        private Set<N> visited;

        @Override
        @CheckForNull
        public NodePair<N> computeNext() {
            do {
                Objects.requireNonNull(this.visited);
                while (this.successors.hasNext()) {
                    N next = this.successors.next();
                    // For nodes a and b joined once, visiting a yields {a, b}, then a is marked,
                    // so at b the neighbour a is skipped and the edge appears only once.
                    if (!this.visited.contains(next)) {
                        N n = this.currentNode;
                        Objects.requireNonNull(n);
                        return NodePair.unordered(n, next);
                    }
                }
                // The node is marked only after all its successors are seen, so a self-loop on it
                // still yields one pair.
                this.visited.add(this.currentNode);
            } while (advanceToNextNode());
            this.visited = null;
            return (NodePair) endOfData();
        }

        private VisitedGraphIterator(NodeGraph<N> graph) {
            super(graph);
            this.visited = Sets.newHashSetWithExpectedSize(graph.nodes().size() + 1);
        }
    }

    public static final class DirectedGraphIterator<N> extends AbstractGraphIterator<N> {
        private DirectedGraphIterator(NodeGraph<N> graph) {
            super(graph);
        }

        @Override
        @CheckForNull
        public NodePair<N> computeNext() {
            // Loops because a node may have no successors; such nodes are passed over until one
            // has successors or nodes run out.
            while (!this.successors.hasNext()) {
                if (!advanceToNextNode()) {
                    return (NodePair) endOfData();
                }
            }
            N n = this.currentNode;
            Objects.requireNonNull(n);
            return NodePair.ordered(n, this.successors.next());
        }
    }
}
