/*
 * Declares the contract for a property member, extending the callable-member model with an
 * optional getter, setter, backing field and delegate field, plus a type-substituted copy. Every
 * method is abstract, so all behavior comes from implementations.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PropertyDescriptor extends CallableMemberDescriptor, PropertyBase {
    @Nullable
    PropertyGetter getGetter();

    @Nullable
    PropertySetter getSetter();

    @NotNull
    PropertyDescriptor getOriginalProperty();

    @Nullable
    PropertyField getBackingField();

    /**
     * Unlike the other accessors, the result carries no nullness annotation, so callers should not
     * assume a property comes back.
     */
    PropertyDescriptor substituteProperty(@NotNull TypeSubstitutor substitutor);

    @Nullable
    PropertyField getDelegateField();

    @Override
    @NotNull
    Collection<? extends PropertyDescriptor> getOverriddenProperties();

    @NotNull
    List<PropertyTypeParameter> getPropertyTypeParameters();
}
