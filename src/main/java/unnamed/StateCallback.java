package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Receives a non-null ModuleDescriptor2 when its state changes.
 */
public interface StateCallback {
    void onStateChanged(@NotNull ModuleDescriptor2 moduleDescriptor2);

}
