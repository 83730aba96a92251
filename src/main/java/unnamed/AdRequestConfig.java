package unnamed;

/**
 * Context an AdRequestCallback handles; the callers only pass it on.
 */
public interface AdRequestConfig {
}
