package unnamed;

import com.google.common.graph.Network;

/** Base of a network (Guava graph's AbstractNetwork; wg0 extends it and forwards every member). */
public abstract class lg0<N, E> implements Network<N, E> {
}
