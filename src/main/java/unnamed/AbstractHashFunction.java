package unnamed;

import com.google.common.hash.HashCode;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/** A hash function over bytes, ints, longs and text (NonStreamingHashFunction). */
public abstract class AbstractHashFunction {
    public abstract HashCode hashBytes(ByteBuffer input);

    public abstract HashCode hashInt(int input);

    public abstract HashCode hashLong(long input);

    public abstract HashCode hashString(CharSequence input, Charset charset);

    public abstract HashCode hashUnencodedChars(CharSequence input);

    public abstract ByteHasher newHasher();

    public abstract ByteHasher newHasher(int expectedInputSize);

    /** The hash of all of [input]. */
    public HashCode hashBytes(byte[] input) {
        return hashBytes(input, 0, input.length);
    }

    public abstract HashCode hashBytes(byte[] input, int off, int len);
}
