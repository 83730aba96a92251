package unnamed;

/** An ad queue whose ad is loaded and ready. */
public class AdStatusReady extends AdStatus {
}
