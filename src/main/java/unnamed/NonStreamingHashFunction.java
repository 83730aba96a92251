/*
 * Handles the hashing entry points shown by first collecting the input bytes in memory, then
 * hashing them in a single call to the abstract hashBytes(byte[], int, int). Ints, longs and chars
 * become little-endian bytes, and strings are encoded with the given charset. Hashers from
 * newHasher buffer every byte in a BufferOutputStream until hash() hands the whole buffer to the
 * subclass.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.Immutable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

@ElementTypesAreNonnullByDefault
@Immutable
public abstract class NonStreamingHashFunction extends AbstractHashFunction {
   @Override
   public HashCode hashBytes(ByteBuffer input) {
      // Sizes the hasher to the remaining bytes. Reading them advances the input's position to its
      // limit.
      return this.newHasher(input.remaining()).putBuffer(input).hash();
   }

   @Override
   public HashCode hashInt(int input) {
      // Little-endian order: for example, 1 becomes the bytes 01 00 00 00.
      return this.hashBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(input).array());
   }

   @Override
   public HashCode hashLong(long input) {
      return this.hashBytes(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(input).array());
   }

   @Override
   public HashCode hashString(CharSequence input, Charset charset) {
      return this.hashBytes(input.toString().getBytes(charset));
   }

   @Override
   public HashCode hashUnencodedChars(CharSequence input) {
      int len = input.length();
      // Uses two bytes per char, low byte first, with no charset encoding, so surrogate pairs are
      // hashed as raw UTF-16 units.
      ByteBuffer buffer = ByteBuffer.allocate(len * 2).order(ByteOrder.LITTLE_ENDIAN);

      for(int i = 0; i < len; ++i) {
         buffer.putChar(input.charAt(i));
      }

      return this.hashBytes(buffer.array());
   }

   @Override
   public ByteHasher newHasher() {
      // 32 is only the starting capacity; the buffer grows as bytes arrive.
      return this.newHasher(32);
   }

   @Override
   public ByteHasher newHasher(int expectedInputSize) {
      Checks.require(expectedInputSize >= 0);
      return new BufferingHasher(expectedInputSize);
   }

   @Override
   public abstract HashCode hashBytes(byte[] input, int off, int len);

   public final class BufferingHasher extends AbstractHasher {
      public final BufferOutputStream buffer;

      public BufferingHasher(int expectedInputSize) {
         this.buffer = new BufferOutputStream(expectedInputSize);
      }

      @Override
      public HashCode hash() {
         // Passes the internal array together with the count, so no copy is made; array slots
         // beyond the count are ignored.
         return NonStreamingHashFunction.this.hashBytes(this.buffer.getBuffer(), 0, this.buffer.getCount());
      }

      @Override
      public ByteHasher putBuffer(ByteBuffer buffer) {
         this.buffer.putBytes(buffer);
         return this;
      }

      @Override
      public ByteHasher putBytes(byte[] bytes, int off, int len) {
         this.buffer.write(bytes, off, len);
         return this;
      }

      @Override
      public ByteHasher putByte(byte b) {
         this.buffer.write(b);
         return this;
      }
   }

   public static final class BufferOutputStream extends ByteArrayOutputStream {
      public BufferOutputStream(int initCapacity) {
         super(initCapacity);
      }

      public byte[] getBuffer() {
         // Returns the live backing array, which may be longer than getCount; only the first
         // getCount bytes hold data.
         return this.buf;
      }

      public int getCount() {
         return this.count;
      }

      public void putBytes(ByteBuffer input) {
         int bytesToWrite = input.remaining();
         // Grows to exactly the size needed and then reads straight into buf. Example: count 30,
         // 10 bytes remaining and length 32 grows the array to 40.
         if (this.count + bytesToWrite > this.buf.length) {
            this.buf = Arrays.copyOf(this.buf, this.count + bytesToWrite);
         }

         input.get(this.buf, this.count, bytesToWrite);
         this.count += bytesToWrite;
      }
   }
}
