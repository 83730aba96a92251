/*
 * Media period contract over PlaybackControl: prepare reports completion through
 * PrepareCallback.onPrepared, selectTracks binds selections to sample streams using parallel
 * per-slot flag arrays, and seek, discard and discontinuity calls work in microsecond positions.
 */
package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.SampleStream;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public interface PlayerMediaPeriod extends PlaybackControl {

  interface PrepareCallback extends Callback2<PlayerMediaPeriod> {

    void onPrepared(PlayerMediaPeriod mediaPeriod);

  }

  /**
   * The default ignores the selections and returns an immutable empty list; implementations
   * override it to report real stream keys.
   */
  default List<StreamKey> getStreamKeys(List<TrackSelectionItem> trackSelectionArray) {
      return Collections.emptyList();
  }

  @Override
  boolean isReleased();

  @Override
  long getStartTime();

  @Override
  long getEndTime();

  void prepare(PrepareCallback callback, long positionUs);

  /**
   * selections, mayRetainStreamFlags, streams and streamResetFlags are indexed by the same slot,
   * and the returned long is a position in microseconds.
   */
  long selectTracks(
      TrackSelectionItem[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs);

  @Override
  boolean canSeekTo(long positionUs);

  void maybeThrowPrepareError() throws IOException;

  void discardBuffer(long positionUs, boolean toKeyframe);

  long readDiscontinuity();

  long seekToUs(long positionUs);

  long getAdjustedSeekUs(long positionUs, SeekSettings seekParameters);

  TrackGroupList getTrackGroups();

  @Override
  void setPosition(long positionUs);

}
