package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The ad network SDK entries (providers) present in the app. */
public final class ProviderRegistry {
    private static final List<AdItem> PROVIDERS = new ArrayList<>();

    private ProviderRegistry() {
    }

    public static synchronized List<AdItem> getProviders() {
        return new ArrayList<>(PROVIDERS);
    }

    /** The provider of the given network name, or null. */
    public static synchronized AdItem getProvider(String name) {
        for (AdItem provider : PROVIDERS) {
            if (provider.getName() != null && provider.getName().equalsIgnoreCase(name)) {
                return provider;
            }
        }
        return null;
    }
}
