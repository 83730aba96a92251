package unnamed;

/**
 * Handle of a loader made by an AdCreator; the callers only pass it on.
 */
public interface AdLoaderHandle {
}
