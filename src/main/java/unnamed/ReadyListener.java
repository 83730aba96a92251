/*
 * Single-method callback that takes a non-null ReadyEvent, usable as a lambda.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ReadyListener{
    void onReady(@NonNull ReadyEvent event);
}
