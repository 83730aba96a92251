package unnamed;

/** Called for the proxies that overlap a box (DynamicTree.query). */
public interface AabbQueryCallback {
}
