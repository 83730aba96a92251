package unnamed;

/**
 * Key (class id) an AdDataSource is queried with; the callers only pass it on.
 */
public interface d05 {
}
