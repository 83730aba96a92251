/*
 * Declares a describable value exposing a non-null BaseConfig that a TypeSubstitutor can rewrite,
 * possibly into null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SubstitutableValue extends Describable {
    @NotNull
    BaseConfig getValue();

    @Nullable
    SubstitutableValue substitute(@NotNull TypeSubstitutor substitutor);
}
