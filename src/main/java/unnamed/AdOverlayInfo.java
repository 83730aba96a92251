package unnamed;

/**
 * What an AdDisplayer draws over the page it shows; the callers only pass it on.
 */
public interface AdOverlayInfo {
}
