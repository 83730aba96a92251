package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * An object that has a name.
 */
public interface NamedItem extends Declaration {
    /**
     * Returns the name of this object.
     */
    @NotNull
    LocalizedName getName();
}
