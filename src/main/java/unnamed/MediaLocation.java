/*
 * Describes a media location as a file path and a position, both declared non-null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.incremental.components.Position;

import org.jetbrains.annotations.NotNull;

public interface MediaLocation {
    @NotNull
    String getFilePath();

    @NotNull
    Position getPosition();
}
