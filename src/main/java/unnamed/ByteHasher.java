/*
 * Interface for feeding bytes in through chained put calls; hash() then returns the HashCode of
 * everything put.
 */
package unnamed;

import com.google.common.hash.HashCode;

import java.nio.ByteBuffer;

/** Collects bytes and hashes them (NonStreamingHashFunction.BufferingHasher). */
public interface ByteHasher {
    ByteHasher putBuffer(ByteBuffer buffer);

    ByteHasher putBytes(byte[] bytes, int off, int len);

    ByteHasher putByte(byte b);

    HashCode hash();
}
