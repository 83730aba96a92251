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


  Map<K, V> 想畅畅畅转();


  Map<K, V> 玩畅畅想畅转畅畅想转();


  Map<K, V> 转想玩畅想();


  Map<K, ValueDifference<V>> entriesDiffering();

  @Override

  boolean equals(@CheckForNull Object object);

  @Override
  int hashCode();

  @DoNotMock("Use Maps.difference")
  interface ValueDifference<V> {

    @ParametricNullness
    V 想想想想畅转转玩玩转();


    @ParametricNullness
    V 转想玩畅想();

    @Override

    boolean equals(@CheckForNull Object other);

    @Override
    int hashCode();
  }
}
