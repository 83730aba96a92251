/*
 * Implements the navigation part of NavigableMap on top of two entry iterators and range views.
 * Floor, ceiling, lower and higher lookups take the first or last entry of a head or tail view,
 * and the inclusive flag decides whether an equal key matches. First and poll-first operations
 * read entryIterator, while last and poll-last read ascendingEntryIterator, which the descending
 * view also uses as its forward order. A subclass supplies get, both iterators and the bounded
 * headMap, tailMap and subMap; the one-bound SortedMap forms here pass the standard inclusive
 * defaults to them.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;
import com.google.common.collect.ParametricNullness;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;

import javax.annotation.CheckForNull;

/**
 * Skeletal {@link NavigableMap} whose navigation methods are built on its forward and reverse entry
 * iterators.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class StandardNavigableMap<K, V>
    extends Maps.IteratorBasedAbstractMap<K, V> implements NavigableMap<K, V> {

  /**
   * Inclusive tail view, so a key equal to the argument is its own ceiling.
   */
  @Override
  @CheckForNull
  public Entry<K, V> ceilingEntry(@ParametricNullness K key) {
    return tailMap(key, true).firstEntry();
  }

  @Override
  @CheckForNull
  public K ceilingKey(@ParametricNullness K key) {
    return Maps.keyOrNull(ceilingEntry(key));
  }

  @Override
  public NavigableSet<K> descendingKeySet() {
    return descendingMap().navigableKeySet();
  }

  @Override
  public NavigableMap<K, V> descendingMap() {
    return new DescendingMap();
  }

  @Override
  @CheckForNull
  public Entry<K, V> firstEntry() {
    // Iterators.getNext returns the supplied null on an empty map instead of throwing.
    return Iterators.getNext(entryIterator(), null);
  }

  @Override
  @ParametricNullness
  public K firstKey() {
    // The null from an empty map becomes NoSuchElementException, as SortedMap requires.
    Entry<K, V> entry = firstEntry();
    if (entry == null) {
      throw new NoSuchElementException();
    } else {
      return entry.getKey();
    }
  }

  @Override
  @CheckForNull
  public Entry<K, V> floorEntry(@ParametricNullness K key) {
    // Largest key at most the argument, taken from the last entry of an inclusive head view.
    return headMap(key, true).lastEntry();
  }

  @Override
  @CheckForNull
  public K floorKey(@ParametricNullness K key) {
    return Maps.keyOrNull(floorEntry(key));
  }

  @Override
  public SortedMap<K, V> headMap(@ParametricNullness K toKey) {
    // SortedMap's headMap excludes toKey, so the flag is false; subMap below likewise includes
    // fromKey and excludes toKey.
    return headMap(toKey, false);
  }

  @Override
  @CheckForNull
  public Entry<K, V> higherEntry(@ParametricNullness K key) {
    // Exclusive tail view, so an equal key is skipped and the next greater one is returned.
    return tailMap(key, false).firstEntry();
  }

  @Override
  @CheckForNull
  public K higherKey(@ParametricNullness K key) {
    return Maps.keyOrNull(higherEntry(key));
  }

  @Override
  public Set<K> keySet() {
    return navigableKeySet();
  }

  @Override
  @CheckForNull
  public Entry<K, V> lastEntry() {
    // The last entry is the first element of ascendingEntryIterator, which starts from the last
    // key.
    return Iterators.getNext(ascendingEntryIterator(), null);
  }

  @Override
  @ParametricNullness
  public K lastKey() {
    Entry<K, V> entry = lastEntry();
    if (entry == null) {
      throw new NoSuchElementException();
    } else {
      return entry.getKey();
    }
  }

  @Override
  @CheckForNull
  public Entry<K, V> lowerEntry(@ParametricNullness K key) {
    return headMap(key, false).lastEntry();
  }

  @Override
  @CheckForNull
  public K lowerKey(@ParametricNullness K key) {
    return Maps.keyOrNull(lowerEntry(key));
  }

  @Override
  public NavigableSet<K> navigableKeySet() {
    // A new key set view backed by this map is built on each call.
    return new Maps.NavigableKeySet<>(this);
  }

  @Override
  @CheckForNull
  public Entry<K, V> pollFirstEntry() {
    // Iterators.pollNext removes the returned entry through the iterator, so entryIterator must
    // support remove; an empty map yields null.
    return Iterators.pollNext(entryIterator());
  }

  @Override
  @CheckForNull
  public Entry<K, V> pollLastEntry() {
    // The same removal rule applies to ascendingEntryIterator.
    return Iterators.pollNext(ascendingEntryIterator());
  }

  @Override
  public SortedMap<K, V> subMap(
      @ParametricNullness K fromKey, @ParametricNullness K toKey) {
    return subMap(fromKey, true, toKey, false);
  }

  @Override
  public SortedMap<K, V> tailMap(@ParametricNullness K fromKey) {
    return tailMap(fromKey, true);
  }

  @Override
  @CheckForNull
  public abstract V get(@CheckForNull Object key);

  /**
   * Returns an iterator over the entries of this map starting from the last key; used for
   * {@link #lastEntry()}, {@link #pollLastEntry()} and the reverse-order view.
   */
  public abstract Iterator<Entry<K, V>> ascendingEntryIterator();

  /**
   * Reverse-order view of this map, iterating with {@link #ascendingEntryIterator()}.
   */
  public final class DescendingMap extends Maps.DescendingMap<K, V> {

    /**
     * Private, so views are created only through descendingMap, which returns a new one on each
     * call.
     */
    private DescendingMap() {}

    @Override
    public Iterator<Entry<K, V>> entryIterator() {
      // The view's forward iteration is the outer map's iterator that starts from the last key,
      // which reverses the order.
      return ascendingEntryIterator();
    }

    @Override
    public NavigableMap<K, V> forward() {
      // Links the view back to the outer instance, which Maps.DescendingMap relies on for the
      // operations it does not override.
      return StandardNavigableMap.this;
    }
  }
}
