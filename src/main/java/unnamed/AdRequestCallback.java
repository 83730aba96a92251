/*
 * Callback that turns an ad request config into config data, or null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRequestCallback {

    @Nullable
    ConfigData handleRequest(@NotNull AdRequestConfig adSdkContext);
}
