package unnamed;

/** Base of a {@link ByteHasher} (NonStreamingHashFunction.BufferingHasher). */
public abstract class AbstractHasher implements ByteHasher {
}
