package unnamed;

/** Told when the statistics cache is flushed: 2 when asked to, 3 on the final flush. */
public interface FlushCallback {
    void onFlush(int reason);
}
