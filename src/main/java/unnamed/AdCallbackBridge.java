package unnamed;

/** Where a loaded ad is shown: the container the loader renders into. */
public interface AdCallbackBridge {
}
