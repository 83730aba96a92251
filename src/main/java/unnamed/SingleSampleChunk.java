/*
 * Loads an entire resource as a single media sample. load seeks the chunk output to zero and
 * declares one track with the given sample format. It streams every remaining byte from the data
 * source into that track, then writes one sample's metadata at startTimeUs that covers all bytes
 * read. loadPosition survives across calls, so a retried load resumes from the unread offset. The
 * source is closed whether the load succeeds or throws. cancelLoad does nothing, so a started load
 * runs until the input ends or an error occurs.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class SingleSampleChunk extends BaseChunk {
    private final int trackType;
    private final Format sampleFormat;

    private boolean loadCompleted;
    /**
     * Bytes read so far. It is kept across load calls, so the final sample size counts bytes from
     * every attempt.
     */
    private long loadPosition;

    public SingleSampleChunk(DataSource dataSource, DataSpec dataSpec,
                             Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData,
                             long startTimeUs, long endTimeUs, long chunkIndex, int trackType,
                             Format sampleFormat) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs,
                endTimeUs, -9223372036854775807L, -9223372036854775807L, chunkIndex);
        this.trackType = trackType;
        this.sampleFormat = sampleFormat;
    }

    @Override
    public void load() throws IOException {
        ChunkOutput ChunkOutput = getTrackGroup();
        ChunkOutput.seekToUs(0);
        // Track id 0 with the chunk's track type is the only track this chunk writes. Its format
        // is set before any data is added.
        TrackOutput trackOutput = ChunkOutput.track(0, trackType);
        trackOutput.format(sampleFormat);
        try {
            // Opens only the unread part, so bytes before loadPosition are not fetched again.
            DataSpec byteSpec = dataSpec.subrange(loadPosition);
            long length = dataSource.open(byteSpec);
            // -1 表示长度未知
            if (length != -1L) {
                // The open call returns the remaining length, and adding loadPosition turns it
                // into an absolute end. For example, with 400 bytes already read and 600 reported,
                // the end becomes 1000, which matches an input that starts at 400.
                length += loadPosition;
            }

            DefaultExtractorInput tStreamInput = new DefaultExtractorInput(dataSource, loadPosition, length);
            int result = 0;
            // -1 表示输入已结束
            while (result != -1) {
                // 逐步读取
                result = trackOutput.sampleData(tStreamInput, Integer.MAX_VALUE, true);
                // With allowEndOfInput set to true, the end of the stream is reported as -1
                // instead of raising an exception. Only real byte counts advance the position.
                if (result != -1) {
                    // 不为结尾时, 批量移动指针向后偏移
                    loadPosition += result;
                }
            }
            // 操作成功, 输出加载的样本数据
            int sampleSize = (int) loadPosition;
            // A single sample at startTimeUs with offset 0 and no encryption data. Its size is the
            // total number of bytes read across all attempts.
            trackOutput.sampleMetadata(
                    startTimeUs,
                    1,
                    sampleSize,
                    0,
                    null
                    );
        } finally {
            // Runs on failure too. In that case loadCompleted stays false and loadPosition keeps
            // the progress, ready for a resumed load.
            DataSourceUtil.closeQuietly(dataSource);
        }
        loadCompleted = true;
    }

    // 取消流程
    @Override
    public void cancelLoad() {
        // Do nothing.
    }

    // 结束流程
    @Override
    public boolean isLoadCompleted() {
        // Turns true only after a load has read to the end of the input without throwing.
        return loadCompleted;
    }

}
