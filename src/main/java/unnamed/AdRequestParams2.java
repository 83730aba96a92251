package unnamed;

/**
 * The parameters of one ad position's load, handed from the load manager to each source's loader.
 * The loaders pass it on to their timed load as it is.
 */
public final class AdRequestParams2 {
}
