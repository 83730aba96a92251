/*
 * Describes the outcome of comparing two maps. It reports keys present on only one side, entries
 * equal on both sides, and keys present on both sides with unequal values.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.DoNotMock;

import java.util.Map;

import javax.annotation.CheckForNull;

@DoNotMock("Use Maps.difference")
@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface MapDifference<K, V> {

  boolean areEqual();


  Map<K, V> entriesOnlyOnLeft();


  Map<K, V> entriesOnlyOnRight();


  Map<K, V> entriesInCommon();


  /**
   * Each differing key is paired with a ValueDifference that holds the left value and the right
   * value.
   */
  Map<K, ValueDifference<V>> entriesDiffering();

  @Override

  boolean equals(@CheckForNull Object object);

  @Override
  int hashCode();

  @DoNotMock("Use Maps.difference")
  interface ValueDifference<V> {

    @ParametricNullness
    V leftValue();


    @ParametricNullness
    V rightValue();

    @Override

    boolean equals(@CheckForNull Object other);

    @Override
    int hashCode();
  }
}
