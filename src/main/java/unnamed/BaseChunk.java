/*
 * Extends ExoPlayer's MediaChunk with unclipped start and end times and a link to a ChunkOutput
 * whose write indices it caches. setTrackGroup must run before getTrackGroup or getTrackIndex, or
 * those throw IllegalStateException through Assertions.checkStateNotNull.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;

public abstract class BaseChunk extends MediaChunk {

  /**
   * Unclipped bounds, kept beside the clipped times passed to the superclass.
   */
  public final long startUs;
  public final long endUs;

  /**
   * Both stay null until setTrackGroup, which takes trackIndices from the output's getWriteIndices
   * at that call.
   */
  private ChunkOutput trackGroup;
  private int[] trackIndices;

  public BaseChunk(
      DataSource dataSource,
      DataSpec dataSpec,
      Format trackFormat,
      int trackSelectionReason,
      @Nullable Object trackSelectionData,
      long clippedStartTimeUs,
      long clippedEndTimeUs,
      long startUs,
      long endUs,
      long chunkIndex) {
    super(
        dataSource,
        dataSpec,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        clippedStartTimeUs,
        clippedEndTimeUs,
        chunkIndex);
    this.startUs = startUs;
    this.endUs = endUs;
  }

  /**
   * Returns the track group.
   */
  public final ChunkOutput getTrackGroup() {
    return Assertions.checkStateNotNull(trackGroup);
  }

  /**
   * Returns the track index stored at the given position.
   */
  public final int getTrackIndex(int index) {
    // The index must lie within the cached array, or this throws ArrayIndexOutOfBoundsException.
    return Assertions.checkStateNotNull(trackIndices)[index];
  }

  /**
   * Sets the track group and caches its track indices.
   */
  public void setTrackGroup(ChunkOutput chunkOutput) {
    trackGroup = chunkOutput;
    trackIndices = chunkOutput.getWriteIndices();
  }
}
