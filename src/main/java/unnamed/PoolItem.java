package unnamed;

/** A reusable buffer entry that goes back to its pool when released (DirectBufferEntry). */
public abstract class PoolItem {
    /** The time of the entry, in microseconds. */
    public long timestamp;

    /** Clears the entry for reuse. */
    public void reset() {
        timestamp = 0;
    }

    /** Hands the entry back to its pool. */
    public abstract void releaseToPool();

    /** A pool that takes entries back. */
    public interface RecyclablePool<T extends PoolItem> {
        void release(T item);
    }
}
