package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;
import java.util.UUID;

public final class EmptyDrmSession implements DrmSession {
    private final DrmSession.DrmSessionException error;

    public EmptyDrmSession(DrmSession.DrmSessionException error) {
        this.error = v60.畅转转想转畅想玩想畅(error);
    }

    @Override
    @Nullable
    public DrmSession.DrmSessionException getError() {
        return this.error;
    }

    @Override
    public final UUID 畅转转想转畅想玩想畅() {
        return C.畅玩玩转转畅玩想;
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public void 想想想想畅转转玩玩转(@Nullable uh.u60f3u60f3u60f3u60f3u7545u8f6cu8f6cu73a9u73a9u8f6c eventDispatcher) {
    }

    @Override
    public void 想玩畅玩想想玩玩畅玩(@Nullable uh.u60f3u60f3u60f3u60f3u7545u8f6cu8f6cu73a9u73a9u8f6c eventDispatcher) {
    }

    @Override
    @Nullable
    public byte[] 想转转玩畅转() {
        return null;
    }

    @Override
    @Nullable
    public pg 玩畅畅想畅转畅畅想转() {
        return null;
    }

    @Override
    public boolean 畅转想转(String mimeType) {
        return false;
    }

    @Override
    public boolean 转想玩畅想() {
        return false;
    }

    @Override
    @Nullable
    public Map<String, String> 转畅转畅玩玩玩想畅() {
        return null;
    }
}
