/*
 * Routes extractor tracks to caller-supplied sample queues by track type, so a chunk extractor
 * writes straight into existing queues. trackTypes and trackOutputs are parallel arrays matched by
 * index. getWriteIndices snapshots each queue's write position, and seekToUs applies one sample
 * offset to every queue.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.util.Log;

import com.google.android.exoplayer2.source.chunk.ChunkExtractor.TrackOutputProvider;

public final class ChunkOutput implements TrackOutputProvider {

    private static final String TAG = "BaseMediaChunkOutput";
    
    /**
     * Parallel to trackOutputs: a track of trackTypes[i] is written to trackOutputs[i].
     */
    private final int[] trackTypes;
    private final SampleQueue[] trackOutputs;

    public ChunkOutput(int[] types, SampleQueue[] outputs) {
        this.trackTypes = types;
        this.trackOutputs = outputs;
    }

    /**
     * One entry per queue, in the same order as trackOutputs.
     */
    public int[] getWriteIndices() {
        int[] indices = new int[trackOutputs.length];
        for (int i = 0; i < trackOutputs.length; i++) {
            indices[i] = trackOutputs[i].getWriteIndex();
        }
        return indices;
    }

    public void seekToUs(long positionUs) {
        for (SampleQueue output : trackOutputs) {
            output.setSampleOffsetUs(positionUs);
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        // The id is ignored and the first matching type wins, so duplicate types all map to the
        // earliest queue.
        for (int i = 0; i < trackTypes.length; i++) {
            if (type == trackTypes[i]) {
                return trackOutputs[i];
            }
        }

        Log.e(TAG, "Unmatched track of type: " + type);
        // Unmatched types get an output that discards data, so extraction continues.
        return new DummyTrackOutput();
    }
}
