/*
 * An abstract generic base with only a private constructor, so no class outside it can extend or
 * create it.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
public abstract class ElementCollectionBase<E> {
  private ElementCollectionBase() {}

}
