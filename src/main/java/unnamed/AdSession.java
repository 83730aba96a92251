package unnamed;

import java.util.UUID;

/** The ad session of this run of the app: one id from the first time it is asked for. */
public final class AdSession {
    private static volatile String sessionId;

    private AdSession() {
    }

    public static String getSessionId() {
        if (sessionId == null) {
            synchronized (AdSession.class) {
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString();
                }
            }
        }
        return sessionId;
    }
}
