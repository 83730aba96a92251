package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/** The media source factories known without any configuration. */
public final class MediaSourceRegistry {
    /** With no source type registered, the default factory supports no content type and creates no source. */
    public static final MediaSource.MediaSourceFactory DEFAULT = new MediaSource.MediaSourceFactory() {
        @Override
        public MediaSource.MediaSourceFactory setLoadErrorHandlingPolicy(@Nullable LoadErrorHandlingPolicy policy) {
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[0];
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            throw new UnsupportedOperationException("no media source type is registered");
        }

        @Override
        public MediaSource.MediaSourceFactory setDrmSessionManagerProvider(@Nullable AdCreator provider) {
            return this;
        }
    };

    private MediaSourceRegistry() {
    }
}
