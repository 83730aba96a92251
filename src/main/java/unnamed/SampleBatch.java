package unnamed;

import com.google.common.base.Preconditions;
import androidx.annotation.IntRange;
import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

/**
 * 封装一批解码样本的缓冲区。
 * <p>
 * 一旦已有样本，新样本加入后的合并大小不能超过 {@code MAX_BATCH_BYTES}。
 * <p>
 * Wraps a buffer of batched decoder samples.
 *
 * <p>Once the batch holds samples, a new sample is only added if the combined size stays within
 * {@code MAX_BATCH_BYTES}.
 */
public final class SampleBatch extends DecoderInputBuffer {

    /**
     * 如果超过此大小，则不应添加任何新样本。
     * <p>
     * Samples should not be added if they will exceed this size.
     */
    @VisibleForTesting
    public static final int MAX_BATCH_BYTES = 3 * 1024 * 1000;

    /**
     * 默认 batch size。
     */
    public static final int DEFAULT_BATCH_SIZE = 32;

    /**
     * <p>
     * batch 内样本数的上限。
     * <p>
     * The upper limit of the number of samples in a batch.
     */
    private int maxSampleCount;

    /**
     * 样本总数。
     * <p>
     * The total number of samples in the batch.
     */
    private int sampleCount;

    private long lastTimeUs;

    public SampleBatch() {
        super(2);
        // 最多可以有 32 个样本 此为止
        maxSampleCount = DEFAULT_BATCH_SIZE;
    }


    // 如果样本将被添加到此批次 则为 True
    // 如果样本的模式标志与此批次不一致，返回 false，
    // 如果 ByteBuffer 不能容纳样本，则返回 false。
    //
    // True if the sample will be added to this batch.
    // returns false if the sample's mode flag differs from this batch's
    // returns false if the ByteBuffer can't fit the sample.
    private boolean canAddSample(DecoderInputBuffer otherBuffer) {
        if (!hasSamples()) {
            return true;
        }

        if (sampleCount >= maxSampleCount) {
            return false;
        }

        if (otherBuffer.isDecodeOnly() != isDecodeOnly()) {
            return false;
        }

        if (otherBuffer.data == null || data == null) {
            return true;
        }

        return data.position() + otherBuffer.data.remaining() <=
                MAX_BATCH_BYTES;
    }

    /**
     * True if this batch has at least one sample.
     */
    public boolean hasSamples() {
        return sampleCount > 0;
    }

    /**
     * Returns how many samples are in this batch.
     */
    public int getSampleCount() {
        return sampleCount;
    }

    public long getLastTimeUs() {
        return lastTimeUs;
    }

    /**
     * 添加另一个样本。 如果不能再添加样本（缓冲区空间或样本限制），则返回 false。
     * 时间取自第一个样本。
     * <p>
     * Add another sample. Returns false if another sample can't be added (buffer space or sample
     * limit).
     * Time will be drawn from the first sample.
     */
    public boolean append(DecoderInputBuffer otherBuffer) {
        Preconditions.checkArgument(!otherBuffer.isEncrypted());
        Preconditions.checkArgument(!otherBuffer.hasSupplementalData());
        Preconditions.checkArgument(!otherBuffer.isEndOfStream());

        if (!canAddSample(otherBuffer)) {
            return false;
        }
        sampleCount++;

        if (sampleCount == 1) {
            // 根据第一个样本的时间戳。
            //
            // Timestamp is based on the first sample's timestamp.
            timeUs = otherBuffer.timeUs;
            if (otherBuffer.isKeyFrame()) {
                // 如果第一个样本具有此标志，则设置批次标志。
                //
                // Set the batch flag if the first sample has this flag.
                setFlags(1);
            }
        }

        if (otherBuffer.isDecodeOnly()) {
            // 如果任何样本具有此标志，则设置批次标志。
            //
            // Set the batch flag if any sample has this flag.
            setFlags(Integer.MIN_VALUE);
        }

        ByteBuffer otherData = otherBuffer.data;
        if (otherData != null) {
            ensureSpaceForWrite(otherData.remaining());
            data.put(otherData);
        }
        lastTimeUs = otherBuffer.timeUs;
        return true;
    }

    /**
     * 每批处理的最大样本数。
     * <p>
     * The maximum number of samples to be processed per batch.
     */
    public void setMaxSampleCount(@IntRange(from = 1) int maxSampleCount) {
        Preconditions.checkArgument(maxSampleCount > 0);
        this.maxSampleCount = maxSampleCount;
    }

    public long getFirstTimeUs() {
        return timeUs;
    }

    @Override
    public void clear() {
        super.clear();
        sampleCount = 0;
    }
}
