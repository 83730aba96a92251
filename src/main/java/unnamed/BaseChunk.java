package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class BaseChunk extends wt {

  public final long startUs;
  public final long endUs;

  private mt trackGroup;
  private int[] trackIndices;

  public BaseChunk(
      x40 dataSource,
      DataSpec dataSpec,
      ja trackFormat,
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
  public final mt getTrackGroup() {
    return v60.转转转畅转想畅转畅想(trackGroup);
  }

  /**
   * Returns the track index stored at the given position.
   */
  public final int getTrackIndex(int index) {
    return v60.转转转畅转想畅转畅想(trackIndices)[index];
  }

  /**
   * Sets the track group and caches its track indices.
   */
  public void setTrackGroup(mt chunkOutput) {
    trackGroup = chunkOutput;
    trackIndices = chunkOutput.想想想想畅转转玩玩转();
  }
}
