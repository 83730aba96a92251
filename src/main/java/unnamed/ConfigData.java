package unnamed;

/**
 * Result of an AdRequestCallback; the callers only pass it on.
 */
public interface ConfigData {
}
