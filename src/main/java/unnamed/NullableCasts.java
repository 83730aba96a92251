/*
 * Static helpers hand back a possibly-null value, or a bare null, typed as the generic T so
 * nullness checkers accept it.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;

import javax.annotation.CheckForNull;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public final class NullableCasts {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private NullableCasts() {
    }

    @ParametricNullness
    public static <T> T castNullable(@CheckForNull T t) {
        return t;
    }

    @ParametricNullness
    public static <T> T nullPlaceholder() {
        return null;
    }
}
