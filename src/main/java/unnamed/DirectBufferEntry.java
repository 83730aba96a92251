/*
 * Pooled entry holding a reusable native-order direct ByteBuffer that grows only when a larger
 * size is requested, and that goes back to its owning pool on release.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DirectBufferEntry extends PoolItem {
    private final PoolItem.RecyclablePool<DirectBufferEntry> pool;
    @Nullable
    public ByteBuffer buffer;

    public DirectBufferEntry(PoolItem.RecyclablePool<DirectBufferEntry> pool) {
        this.pool = pool;
    }

    @Override
    public void reset() {
        super.reset();

        if (buffer != null) {
            ((Buffer) buffer).clear();
        }
    }

    public ByteBuffer ensureBuffer(long currentUs, int encodedSize) {
        this.timestamp = currentUs;

        // Reallocates only when too small; a larger old buffer is kept, so capacity may exceed
        // encodedSize while the limit is set to it.
        if ((buffer == null) || (buffer.capacity() < encodedSize)) {
            buffer = ByteBuffer.allocateDirect(encodedSize).order(ByteOrder.nativeOrder());
        }

        ((Buffer) buffer).position(0);
        ((Buffer) buffer).limit(encodedSize);

        return buffer;
    }

    @Override
    public void releaseToPool() {
        pool.release(this);
    }
}
