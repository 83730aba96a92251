package unnamed;

/**
 * One ad record returned by an AdDataSource query; the callers only pass it on.
 */
public interface AdData2 {
}
