package unnamed;

/** Base of a network (Guava graph's AbstractNetwork; wg0 extends it and forwards every member). */
public abstract class lg0<N, E> implements lh0<N, E> {
}
