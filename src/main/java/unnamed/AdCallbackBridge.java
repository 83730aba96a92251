package unnamed;

/** Where a loaded ad is shown: the holder the loader renders into. */
public class AdCallbackBridge {
}
