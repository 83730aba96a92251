/*
 * Immutable pair of a payload and the int position it belongs to.
 */
package unnamed;

public final class IndexedPayload {
    public final PayloadData payload;
    public final int position;

    public IndexedPayload(int position, PayloadData payload) {
        this.position = position;
        this.payload = payload;
    }
}
