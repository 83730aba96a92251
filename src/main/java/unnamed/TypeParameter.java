/*
 * Models a type parameter as a classifier exposing its upper bounds.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface TypeParameter extends Classifier {
    @NotNull
    Collection<TypeDescriptor> getUpperBounds();
}
