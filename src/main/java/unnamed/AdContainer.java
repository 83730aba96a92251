package unnamed;

/**
 * Holder a loader shows its ad in, handed to the loader factories.
 */
public class AdContainer extends AdCallbackBridge {
}
