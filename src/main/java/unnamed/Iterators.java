package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

/** Iterator helpers of the collection fragments (TransformedListIterator). */
public final class Iterators {
    private Iterators() {
    }

    /** The iterator seen as the ListIterator it is. */
    @SuppressWarnings("unchecked")
    public static <T> ListIterator<T> cast(Iterator<T> iterator) {
        return (ListIterator<T>) iterator;
    }
}
