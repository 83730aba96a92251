package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * 接口，为广告定义加载器。暴露加载和释放广告的方法。
 *
 */
public interface AdsLoader {

  /** Listener for ads loader events. */
  interface AdsEventListener {

    /**
     * Called when the ad playback state has been updated.
     *
     * @param adPlaybackState The new ad playback state.
     */
    default void onAdPlaybackStateUpdated(AdPlaybackState adPlaybackState) {}

    /** Called when an ad is clicked. */
    default void onAdClicked() {}

    /** Called when ads fail to load. */
    default void onAdLoadError(AdsMediaSource.AdLoadException error, DataSpec dataSpec) {}

    default void onAdLoadingFinished() {}
  }

  /** Provides {@link AdsLoader} instances for {@link MediaItem.AdsConfiguration}s. */
  interface AdsLoaderProvider {

    /**
     * Returns an ads loader for the given {@link MediaItem.AdsConfiguration}, or null if no ads
     * loader is available.
     */
    @Nullable
    AdsLoader createAdsLoader(MediaItem.AdsConfiguration configuration);
  }

  void setPlayer(@Nullable Player player);

  void release();

  void setAdTypes(int... adTypes);

  void start(AdsMediaSource adMediaSource, AdsEventListener eventListener);

  void requestAds(
      AdsMediaSource adMediaSource,
      DataSpec adTagDataSpec,
      Object adsId,
      AdViewProvider adViewProvider,
      AdsEventListener eventListener);

  void handlePrepareComplete(
      AdsMediaSource adMediaSource, int adGroupIndex, int adIndexInAdGroup);

  void handlePrepareError(
      AdsMediaSource adMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception);
}
