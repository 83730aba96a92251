/*
 * A DrmSession that stays in the error state: it keeps the exception it was built with, reports
 * STATE_ERROR and the nil scheme UUID, ignores acquire and release, and offers no crypto config,
 * offline key set or key status.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.CryptoConfig;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Map;
import java.util.UUID;

public final class EmptyDrmSession implements DrmSession {
    private final DrmSession.DrmSessionException error;

    public EmptyDrmSession(DrmSession.DrmSessionException error) {
        // Assertions.checkNotNull rejects a null error, so getError can hand back the stored
        // exception as given.
        this.error = Assertions.checkNotNull(error);
    }

    @Override
    @Nullable
    public DrmSession.DrmSessionException getError() {
        return this.error;
    }

    @Override
    public final UUID getSchemeUuid() {
        return C.UUID_NIL;
    }

    @Override
    public int getState() {
        // 1 is DrmSession.STATE_ERROR, which matches the exception returned by getError.
        return 1;
    }

    /**
     * No reference count is kept, so acquire and release have no effect and can be called any
     * number of times.
     */
    @Override
    public void acquire(@Nullable DrmSessionEventListener.EventDispatcher eventDispatcher) {
    }

    @Override
    public void release(@Nullable DrmSessionEventListener.EventDispatcher eventDispatcher) {
    }

    @Override
    @Nullable
    public byte[] getOfflineLicenseKeySetId() {
        return null;
    }

    @Override
    @Nullable
    public CryptoConfig getCryptoConfig() {
        return null;
    }

    @Override
    public boolean requiresSecureDecoder(String mimeType) {
        return false;
    }

    @Override
    public boolean playClearSamplesWithoutKeys() {
        return false;
    }

    @Override
    @Nullable
    public Map<String, String> queryKeyStatus() {
        return null;
    }
}
