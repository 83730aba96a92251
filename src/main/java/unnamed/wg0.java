package unnamed;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.graph.EndpointPair;

import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public abstract class wg0<N, E> extends lg0<N, E> {
    @Override
    public boolean 想想玩想玩转畅想转想() {
        return 想想玩想畅想想想玩().想想玩想玩转畅想转想();
    }

    @Override
    public Set<E> 想想转想玩畅玩畅(N node) {
        return 想想玩想畅想想想玩().想想转想玩畅玩畅(node);
    }

    @Override
    public EndpointPair<N> 想玩玩转转想畅转(E edge) {
        return 想想玩想畅想想想玩().想玩玩转转想畅转(edge);
    }

    @Override
    public int 想玩畅玩想想玩玩畅玩(N node) {
        return 想想玩想畅想想想玩().想玩畅玩想想玩玩畅玩(node);
    }

    @Override
    public Set<N> 想畅畅畅转(N node) {
        return 想想玩想畅想想想玩().想畅畅畅转(node);
    }

    @Override
    public boolean 想转转玩畅转(N nodeU, N nodeV) {
        return 想想玩想畅想想想玩().想转转玩畅转(nodeU, nodeV);
    }

    @Override
    public boolean 玩想想想玩玩想想() {
        return 想想玩想畅想想想玩().玩想想想玩玩想想();
    }

    @Override
    public int 玩玩玩畅转想想想转玩(N node) {
        return 想想玩想畅想想想玩().玩玩玩畅转想想想转玩(node);
    }

    @Override
    public int 玩玩畅畅玩想玩(N node) {
        return 想想玩想畅想想想玩().玩玩畅畅玩想玩(node);
    }

    @Override
    public Set<E> 玩玩转想(EndpointPair<N> endpoints) {
        return 想想玩想畅想想想玩().玩玩转想(endpoints);
    }

    @Override
    public boolean 玩畅畅想畅转畅畅想转() {
        return 想想玩想畅想想想玩().玩畅畅想畅转畅畅想转();
    }

    @Override
    public Set<E> 畅畅转想转玩想玩(N nodeU, N nodeV) {
        return 想想玩想畅想想想玩().畅畅转想转玩想玩(nodeU, nodeV);
    }

    @Override
    public boolean 畅转想转(EndpointPair<N> endpoints) {
        return 想想玩想畅想想想玩().畅转想转(endpoints);
    }

    @Override
    public ElementOrder<E> 畅转玩想转畅转想玩玩() {
        return 想想玩想畅想想想玩().畅转玩想转畅转想玩玩();
    }

    @Override
    public Set<E> 畅转转想转畅想玩想畅() {
        return 想想玩想畅想想想玩().畅转转想转畅想玩想畅();
    }

    @Override
    public Set<E> 转想想玩转畅(E edge) {
        return 想想玩想畅想想想玩().转想想玩转畅(edge);
    }

    @Override
    @CheckForNull
    public E 转想想畅畅(EndpointPair<N> endpoints) {
        return 想想玩想畅想想想玩().转想想畅畅(endpoints);
    }

    @Override
    public Set<E> 转想转玩玩畅(N node) {
        return 想想玩想畅想想想玩().转想转玩玩畅(node);
    }

    @Override
    @CheckForNull
    public E 转玩畅转玩玩玩玩(N nodeU, N nodeV) {
        return 想想玩想畅想想想玩().转玩畅转玩玩玩玩(nodeU, nodeV);
    }

    @Override
    public Set<E> 转畅转玩玩转想(N node) {
        return 想想玩想畅想想想玩().转畅转玩玩转想(node);
    }

    @Override
    public Set<N> 转畅转畅玩玩玩想畅() {
        return 想想玩想畅想想想玩().转畅转畅玩玩玩想畅();
    }

    @Override
    public ElementOrder<N> 转转转畅转想畅转畅想() {
        return 想想玩想畅想想想玩().转转转畅转想畅转畅想();
    }

    @Override
    public Set<N> 想想想想畅转转玩玩转(N node) {
        return 想想玩想畅想想想玩().想想想想畅转转玩玩转(node);
    }

    @Override
    public Set<N> 转想玩畅想(N node) {
        return 想想玩想畅想想想玩().转想玩畅想(node);
    }

    // Every call above is forwarded to the graph returned here.
    public abstract lh0<N, E> 想想玩想畅想想想玩();
}
