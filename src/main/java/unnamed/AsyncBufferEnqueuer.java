/*
 * Moves MediaCodec input-buffer submission off the caller's thread. Enqueue calls copy their
 * arguments into pooled MessageParams and post them to a Handler on the given HandlerThread, which
 * calls the codec in posting order. start must run first, since it starts the thread and creates
 * the Handler that enqueue and flush use. Codec exceptions are caught on the handler thread, kept
 * in pendingError, and rethrown by the next enqueue. Flushing posts a marker message and blocks on
 * a ConditionLatch until the handler thread reaches it; shutdown flushes and then quits the
 * thread.
 */
package unnamed;

import com.google.common.base.Preconditions;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RequiresApi(23)
public class AsyncBufferEnqueuer {

    /**
     * Message codes that doHandleMessage dispatches on; any other code records an
     * IllegalStateException.
     */
    private static final int MSG_FLUSH = 2;
    private static final int MSG_QUEUE_INPUT = 0;
    private static final int MSG_QUEUE_SECURE = 1;

    /**
     * Static pool of reusable parameter holders, shared by every instance and accessed only inside
     * synchronized (messagePool).
     */
    @GuardedBy("MESSAGE_PARAMS_INSTANCE_POOL")
    private static final ArrayDeque<MessageParams> messagePool = new ArrayDeque<>();

    /**
     * Static monitor, so secure submissions from all instances are serialized against each other.
     */
    private static final Object LOCK = new Object();

    /**
     * Holds the first codec error until an enqueue call throws it; later errors are discarded
     * while one is pending.
     */
    private final AtomicReference<RuntimeException> pendingError;
    /**
     * Closed before a flush marker is posted and opened by the handler thread when it processes
     * that marker.
     */
    private final ConditionLatch conditionVariable;
    private final MediaCodec codec;
    private final HandlerThread thread;

    /**
     * Null until start runs; enqueue and flush depend on it.
     */
    private @Nullable Handler handler;
    private boolean started;

    public AsyncBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this(codec, thread, new ConditionLatch());
    }

    @VisibleForTesting
    public AsyncBufferEnqueuer(
            MediaCodec codec, HandlerThread thread, ConditionLatch conditionVariable) {
        this.codec = codec;
        this.thread = thread;
        this.conditionVariable = conditionVariable;
        this.pendingError = new AtomicReference<>();
    }

    public void enqueueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        // Surfaces an error from an earlier submission before queueing more work.
        maybeThrowPendingError();
        MessageParams messageParams = obtainParams();
        messageParams.set(index, offset, size, presentationTimeUs, flags);
        // Requires start to have run; the handler thread runs messages in the order they were
        // posted.
        Handler handler = BuildInfo.castNonNull(this.handler);
        handler.obtainMessage(MSG_QUEUE_INPUT, messageParams).sendToTarget();
    }

    public void enqueueSecureInputBuffer(
            int index,
            int offset,
            SampleCryptoInfo info,
            long presentationTimeUs,
            int flags) {
        maybeThrowPendingError();
        MessageParams messageParams = obtainParams();
        // Size is 0 because the secure path passes the crypto info instead and never reads size.
        messageParams.set(
                index, offset, /* size= */ 0, presentationTimeUs, flags);
        // Crypto arrays are copied into the holder's own CryptoInfo, so the caller's
        // SampleCryptoInfo may change after this returns.
        applyCryptoInfo(info, messageParams.cryptoInfo);
        Handler handler = BuildInfo.castNonNull(this.handler);
        handler.obtainMessage(MSG_QUEUE_SECURE, messageParams).sendToTarget();
    }

    /**
     * Only the first call after construction starts the thread; HandlerThread.getLooper waits
     * until the looper exists.
     */
    public void start() {
        if (!started) {
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    AsyncBufferEnqueuer.this.doHandleMessage(msg);
                }
            };
            started = true;
        }
    }

    /**
     * Drops every message not yet handled, then waits for the handler thread to go idle; it does
     * nothing before start. An interrupt restores the thread's flag and is rethrown as an
     * IllegalStateException.
     */
    public void flush() {
        if (started) {
            try {
                removeCallbacksAndFlush();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Unlike flush, this keeps already queued messages and waits until all have been handled. It
     * has no started check, so checkNotNull throws if start never ran.
     */
    public void flushAndWait() throws InterruptedException {
        sendFlushMessageAndWait();
    }

    /**
     * flush discards queued work before the looper is asked to quit.
     */
    public void shutdown() {
        if (started) {
            flush();
            thread.quit();
        }
        started = false;
    }

    /**
     * Lets tests inject an error that the next enqueue call throws.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public void setPendingError(RuntimeException error) {
        pendingError.set(error);
    }

    /**
     * Runs on the handler thread. Only input and secure messages carry params, which return to the
     * pool after the codec call even when that call failed.
     */
    private void doHandleMessage(Message msg) {
        MessageParams params = null;
        switch (msg.what) {
            case MSG_QUEUE_INPUT:
                params = (MessageParams) msg.obj;
                queueInputBuffer(
                        params.index,
                        params.offset,
                        params.size,
                        params.presentationTimeUs,
                        params.flags);
                break;
            case MSG_QUEUE_SECURE:
                params = (MessageParams) msg.obj;
                queueSecureBuffer(
                        params.index,
                        params.offset,
                        params.cryptoInfo,
                        params.presentationTimeUs,
                        params.flags);
                break;
            case MSG_FLUSH:
                conditionVariable.open();
                break;
            // An unknown code is recorded only if no earlier error is pending.
            default:
                pendingError.compareAndSet(null, new IllegalStateException(String.valueOf(msg.what)));
        }
        if (params != null) {
            recycleParams(params);
        }
    }

    private void queueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        try {
            codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        } catch (RuntimeException e) {
            // Caught so the failure reaches the caller's thread through the next enqueue instead
            // of escaping on the handler thread.
            pendingError.compareAndSet(null, e);
        }
    }

    private void queueSecureBuffer(
            int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
        try {
            synchronized (LOCK) {
                codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
            }
        } catch (RuntimeException e) {
            pendingError.compareAndSet(null, e);
        }
    }

    private void removeCallbacksAndFlush() throws InterruptedException {
        Handler handler = Preconditions.checkNotNull(this.handler);
        // Removed messages take their params with them; those holders never return to the pool, so
        // obtainParams allocates new ones later.
        handler.removeCallbacksAndMessages(null);
        sendFlushMessageAndWait();
    }

    private void sendFlushMessageAndWait() throws InterruptedException {
        // Closing first makes block wait for this marker rather than pass on an earlier open.
        // Because messages run in order, once the marker opens the latch every message posted
        // before it has been handled.
        conditionVariable.close();
        Handler handler = Preconditions.checkNotNull(this.handler);
        handler.obtainMessage(MSG_FLUSH).sendToTarget();
        conditionVariable.block();
    }

    private void maybeThrowPendingError() {
        // getAndSet clears the error, so each stored error is thrown once.
        @Nullable RuntimeException error = pendingError.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    /**
     * Reuses to when it is large enough, else returns a fresh copy. For example, a length-3 from
     * into a length-4 to fills to[0..2], keeps to[3] and returns to; into a length-2 to it returns
     * a new length-3 array. A null from returns to unchanged.
     */
    @Nullable
    private static int[] copyInts(@Nullable int[] from, @Nullable int[] to) {
        if (from == null) {
            return to;
        } else if (to == null || to.length < from.length) {
            return Arrays.copyOf(from, from.length);
        } else {
            System.arraycopy(from, 0, to, 0, from.length);
            return to;
        }
    }

    /**
     * Same reuse rule as copyInts, for byte arrays.
     */
    @Nullable
    private static byte[] copyBytes(@Nullable byte[] from, @Nullable byte[] to) {
        if (from == null) {
            return to;
        } else if (to == null || to.length < from.length) {
            return Arrays.copyOf(from, from.length);
        } else {
            System.arraycopy(from, 0, to, 0, from.length);
            return to;
        }
    }

    /**
     * Fills a pooled CryptoInfo from the sample's values, reusing its arrays where they fit.
     */
    private static void applyCryptoInfo(SampleCryptoInfo cryptoInfo, MediaCodec.CryptoInfo codecCryptoInfo) {
        codecCryptoInfo.numSubSamples = cryptoInfo.numSubSamples;
        codecCryptoInfo.numBytesOfClearData = copyInts(cryptoInfo.numBytesOfClearData, codecCryptoInfo.numBytesOfClearData);
        codecCryptoInfo.numBytesOfEncryptedData =
                copyInts(cryptoInfo.numBytesOfEncryptedData, codecCryptoInfo.numBytesOfEncryptedData);
        // A null key or iv keeps the holder's value from its previous use; if there is none,
        // checkNotNull throws NullPointerException.
        codecCryptoInfo.key = Preconditions.checkNotNull(copyBytes(cryptoInfo.key, codecCryptoInfo.key));
        codecCryptoInfo.iv = Preconditions.checkNotNull(copyBytes(cryptoInfo.iv, codecCryptoInfo.iv));
        codecCryptoInfo.mode = cryptoInfo.mode;
        // CryptoInfo.setPattern exists only from API 24, so the encrypted/clear block pattern is
        // applied only there.
        if (BuildInfo.SDK_INT >= 24) {
            codecCryptoInfo.setPattern(
                    new MediaCodec.CryptoInfo.Pattern(cryptoInfo.encryptedBlocks, cryptoInfo.clearBlocks));
        }
    }

    /**
     * Takes a holder from the pool, or allocates one when the pool is empty.
     */
    private static MessageParams obtainParams() {
        synchronized (messagePool) {
            if (messagePool.isEmpty()) {
                return new MessageParams();
            } else {
                return messagePool.removeFirst();
            }
        }
    }

    private static void recycleParams(MessageParams instance) {
        synchronized (messagePool) {
            messagePool.add(instance);
        }
    }

    /**
     * Mutable argument holder reused through the pool; set overwrites the plain fields but leaves
     * cryptoInfo as it was last filled.
     */
    public static class MessageParams {

        /**
         * Allocated once per holder and refilled by applyCryptoInfo for each secure submission.
         */
        public final MediaCodec.CryptoInfo cryptoInfo;

        public int index;
        public int offset;
        public int size;
        public long presentationTimeUs;
        public int flags;

        public MessageParams() {
            cryptoInfo = new MediaCodec.CryptoInfo();
        }

        public void set(
                int index, int offset, int size, long presentationTimeUs, int flags) {
            this.index = index;
            this.offset = offset;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
            this.flags = flags;
        }
    }
}
