/*
 * Declares a single accessor that returns a non-null PackageFragmentProvider2 of annotations.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AnnotationsHolder {

    @NotNull
    PackageFragmentProvider2 getAnnotations();
}
