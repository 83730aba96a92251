package unnamed;

/** Listens to the entries a pool hands out, one {@link #onEvent} per entry. */
public interface ItemEventListener<T> {
    void onEvent(T item);
}
