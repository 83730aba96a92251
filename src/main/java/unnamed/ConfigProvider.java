/*
 * Declares a config source that must return a non-null ad response.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ConfigProvider extends BaseConfig {
    @NotNull
    AdResponse getConfig();
}
