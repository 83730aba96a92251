package unnamed;

import java.util.Collection;

/** Base of PropertyDescriptor: a variable with overridden properties. */
public interface PropertyBase extends VariableDescriptor {
    Collection<? extends PropertyBase> getOverriddenProperties();
}
