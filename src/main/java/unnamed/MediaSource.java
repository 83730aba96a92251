package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

/**
 * A media source which creates {@link MediaPeriod} instances.
 */
public interface MediaSource {

  /** Factory for creating {@link MediaSource MediaSources} from {@link MediaItem MediaItems}. */
  interface MediaSourceFactory {
    /**
     * The default {@link MediaSourceFactory} instance.
     */
    MediaSourceFactory DEFAULT_FACTORY = MediaSourceRegistry.DEFAULT;

    /**
     * Sets the {@link LoadErrorHandlingPolicy} used by the factory.
     *
     * @param loadErrorHandlingPolicy A {@link LoadErrorHandlingPolicy}.
     * @return A factory.
     */
    MediaSourceFactory setLoadErrorHandlingPolicy(
        @Nullable LoadErrorHandlingPolicy loadErrorHandlingPolicy);

    /**
     * Returns the content types supported by media sources created by this factory.
     */
    int[] getSupportedTypes();

    /**
     * Creates a new {@link MediaSource} with the specified {@link MediaItem}.
     *
     * @param mediaItem The media item to play.
     * @return The new {@link MediaSource}.
     */
    MediaSource createMediaSource(MediaItem mediaItem);

      MediaSourceFactory setDrmSessionManagerProvider(@Nullable AdCreator drmSessionManagerProvider);
  }

  /** Listener for source events. */
  interface SourceInfoListener {

    /**
     * Called with the source's refreshed timeline.
     *
     * @param source The source whose info has been refreshed.
     * @param timeline The source's timeline.
     */
    void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
  }

  /** Identifier for a {@link MediaPeriod}. */
  final class MediaPeriodId extends AdRequestKey {

    public MediaPeriodId(Object periodUid) {
      super(periodUid);
    }

    /** Copy constructor. */
    public MediaPeriodId(AdRequestKey mediaPeriodId) {
      super(mediaPeriodId);
    }

    @Override
    public MediaPeriodId withPayload(Object newPayload) {
      return new MediaPeriodId(super.withPayload(newPayload));
    }

    @Override
    public MediaPeriodId withDuration(long newDuration) {
      return new MediaPeriodId(super.withDuration(newDuration));
    }

    public MediaPeriodId(Object periodUid, long sequenceNumber) {
      super(periodUid, sequenceNumber);
    }

    public MediaPeriodId(Object periodUid, long sequenceNumber, int nextAdGroupIndex) {
      super(periodUid, sequenceNumber, nextAdGroupIndex);
    }

    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long sequenceNumber) {
      super(periodUid, adGroupIndex, adIndexInAdGroup, sequenceNumber);
    }
  }

  /**
   * Throws any pending error.
   */
  void maybeThrowSourceInfoRefreshError() throws IOException;

  /**
   * Prepares the source using {@link LogSessionWrapper#NONE}.
   *
   * @deprecated Use {@link #prepareSource(SourceInfoListener, MediaTransferListener, LogSessionWrapper)} instead.
   */
  @Deprecated
  default void prepareSourceWithDefaults(
      SourceInfoListener listener, @Nullable MediaTransferListener transferListener) {
    prepareSource(listener, transferListener, LogSessionWrapper.NONE);
  }

  void disableSource(SourceInfoListener caller);

  /**
   * Returns the initial timeline of this source; null by default.
   */
  @Nullable
  default Timeline getInitialTimeline() {
    return null;
  }

  void addEventListener(MediaPeriod mediaPeriod);

  void removeEventListener(MediaSourceEventListener eventListener);

  MediaItem getMediaItem();

  /** Returns whether this source has a single window; true by default. */
  default boolean isSingleWindow() {
    return true;
  }

  void prepareSource(
      SourceInfoListener listener,
      @Nullable MediaTransferListener transferListener,
      LogSessionWrapper playerId);

  void releaseSource(SourceInfoListener caller);

  MediaPeriod createPeriod(
      MediaPeriodId id, Allocator allocator, long startPositionUs);

  void releasePeriod(SourceInfoListener caller);

  void addEventListenerWithHandler(Handler eventHandler, MediaSourceEventListener eventListener);

  void removeDrmEventListener(DrmEventListener eventListener);

  void addDrmEventListener(Handler eventHandler, DrmEventListener eventListener);
}
