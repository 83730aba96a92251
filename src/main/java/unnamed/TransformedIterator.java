/*
 * Wraps a backing iterator and converts each element as next() hands it out; hasNext() and
 * remove() go straight to the backing iterator, so a subclass supplies transform alone.
 */
package unnamed;

import java.util.Iterator;

/** An iterator that hands out transform(element) for each element of a backing iterator (Guava's pattern). */
public abstract class TransformedIterator<F, T> implements Iterator<T> {
    protected final Iterator<? extends F> backingIterator;

    protected TransformedIterator(Iterator<? extends F> backingIterator) {
        // Fails at construction, so a null is not found only at first use.
        if (backingIterator == null) {
            throw new NullPointerException();
        }
        this.backingIterator = backingIterator;
    }

    protected abstract T transform(F from);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final T next() {
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
