/*
 * Every Network query is answered by handing it unchanged to the graph that delegate() returns, so
 * a subclass wraps an existing Guava network by supplying only that method. delegate() is called
 * again on each query and nothing is cached, so the answers always follow whatever graph it
 * returns at that moment. Members that AbstractNetwork supplies and this class does not override,
 * such as asGraph, are built on these forwarded calls.
 */
package unnamed;

import com.google.common.graph.AbstractNetwork;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.Network;

import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Nodes and edges are non-null by default; only the two edgeConnectingOrNull overloads, marked
 * CheckForNull, may return null.
 */
@ElementTypesAreNonnullByDefault
public abstract class ForwardingNetwork<N, E> extends AbstractNetwork<N, E> {
    @Override
    public boolean isDirected() {
        return delegate().isDirected();
    }

    /**
     * Nothing is checked here: for a node the graph does not contain, the result or exception is
     * whatever the delegate gives.
     */
    @Override
    public Set<E> incidentEdges(N node) {
        return delegate().incidentEdges(node);
    }

    @Override
    public EndpointPair<N> incidentNodes(E edge) {
        return delegate().incidentNodes(edge);
    }

    @Override
    public int degree(N node) {
        return delegate().degree(node);
    }

    @Override
    public Set<N> adjacentNodes(N node) {
        return delegate().adjacentNodes(node);
    }

    @Override
    public boolean hasEdgeConnecting(N nodeU, N nodeV) {
        return delegate().hasEdgeConnecting(nodeU, nodeV);
    }

    @Override
    public boolean allowsParallelEdges() {
        return delegate().allowsParallelEdges();
    }

    @Override
    public int inDegree(N node) {
        return delegate().inDegree(node);
    }

    @Override
    public int outDegree(N node) {
        return delegate().outDegree(node);
    }

    /**
     * Whether an ordered or unordered pair is accepted is decided by the delegate against its own
     * directedness.
     */
    @Override
    public Set<E> edgesConnecting(EndpointPair<N> endpoints) {
        return delegate().edgesConnecting(endpoints);
    }

    @Override
    public boolean allowsSelfLoops() {
        return delegate().allowsSelfLoops();
    }

    @Override
    public Set<E> edgesConnecting(N nodeU, N nodeV) {
        return delegate().edgesConnecting(nodeU, nodeV);
    }

    @Override
    public boolean hasEdgeConnecting(EndpointPair<N> endpoints) {
        return delegate().hasEdgeConnecting(endpoints);
    }

    @Override
    public ElementOrder<E> edgeOrder() {
        return delegate().edgeOrder();
    }

    @Override
    public Set<E> edges() {
        return delegate().edges();
    }

    @Override
    public Set<E> adjacentEdges(E edge) {
        return delegate().adjacentEdges(edge);
    }

    /**
     * The delegate answers null when no edge connects the endpoints; when parallel edges connect
     * them, the outcome is the delegate's too.
     */
    @Override
    @CheckForNull
    public E edgeConnectingOrNull(EndpointPair<N> endpoints) {
        return delegate().edgeConnectingOrNull(endpoints);
    }

    @Override
    public Set<E> inEdges(N node) {
        return delegate().inEdges(node);
    }

    @Override
    @CheckForNull
    public E edgeConnectingOrNull(N nodeU, N nodeV) {
        return delegate().edgeConnectingOrNull(nodeU, nodeV);
    }

    @Override
    public Set<E> outEdges(N node) {
        return delegate().outEdges(node);
    }

    @Override
    public Set<N> nodes() {
        return delegate().nodes();
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return delegate().nodeOrder();
    }

    @Override
    public Set<N> predecessors(N node) {
        return delegate().predecessors(node);
    }

    @Override
    public Set<N> successors(N node) {
        return delegate().successors(node);
    }

    // Every call above is forwarded to the graph returned here.
    public abstract Network<N, E> delegate();
}
