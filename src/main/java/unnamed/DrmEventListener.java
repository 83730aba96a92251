package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

/** ExoPlayer's listener of a media source's DRM session events, as MediaSource names it. */
public interface DrmEventListener extends DrmSessionEventListener {
}
