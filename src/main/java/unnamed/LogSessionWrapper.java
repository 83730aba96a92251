/*
 * Wraps an Android LogSessionId so code can hold one on any SDK level. Below 31 the wrapper is
 * empty; from 31 it holds a SessionIdApi31 whose field carries the id. NONE picks the matching
 * form for the running SDK.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class LogSessionWrapper {

    public static final LogSessionWrapper NONE =
            BuildInfo.SDK_INT < 31 ? new LogSessionWrapper() : new LogSessionWrapper(SessionIdApi31.NONE);

    @Nullable
    private final SessionIdApi31 sessionIdApi;

    public LogSessionWrapper() {
        this((SessionIdApi31) null);
        // Fails on SDK 31 or newer, where an id is required.
        Checks.checkState(BuildInfo.SDK_INT < 31);
    }

    @RequiresApi(31)
    public LogSessionWrapper(LogSessionId sessionId) {
        this(new SessionIdApi31(sessionId));
    }

    @RequiresApi(31)
    public static final class SessionIdApi31 {
        public static final SessionIdApi31 NONE =
                new SessionIdApi31(LogSessionId.LOG_SESSION_ID_NONE);

        public final LogSessionId logSessionId;

        public SessionIdApi31(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }

    }

    @RequiresApi(31)
    public LogSessionId getSessionId() {
        // Throws through checkNotNull on wrappers built by the no-argument constructor.
        return Checks.checkNotNull(sessionIdApi).logSessionId;
    }

    private LogSessionWrapper(@Nullable SessionIdApi31 sessionIdApi) {
        this.sessionIdApi = sessionIdApi;
    }

}
