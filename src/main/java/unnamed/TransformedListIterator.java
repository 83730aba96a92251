/*
 * Presents a ListIterator of one element type as a ListIterator of another. transform is applied
 * to elements reached by moving backward, and forward movement is handled by TransformedIterator.
 * Index queries pass straight through to the backing iterator. set and add always throw
 * UnsupportedOperationException.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;

import java.util.ListIterator;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class TransformedListIterator<F, T> extends TransformedIterator<F, T>
    implements ListIterator<T> {
  public TransformedListIterator(ListIterator<? extends F> backingIterator) {
    super(backingIterator);
  }

  /**
   * Re-types the iterator the superclass stores. The cast holds because the only constructor
   * accepts a ListIterator.
   */
  private ListIterator<? extends F> backingIterator() {
    return Iterators.cast(backingIterator);
  }

  @Override
  public final boolean hasPrevious() {
    return backingIterator().hasPrevious();
  }

  @Override
  @ParametricNullness
  public final T previous() {
    return transform(backingIterator().previous());
  }

  @Override
  public final int nextIndex() {
    return backingIterator().nextIndex();
  }

  @Override
  public final int previousIndex() {
    return backingIterator().previousIndex();
  }

  /**
   * A T cannot be mapped back to an F, so writing through this view is refused.
   */
  @Override
  public void set(@ParametricNullness T element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void add(@ParametricNullness T element) {
    throw new UnsupportedOperationException();
  }
}
