package unnamed;

/** Told the result of an asynchronous step once it is done. */
public interface ResultCallback<T> {
    void onResult(T result);
}
