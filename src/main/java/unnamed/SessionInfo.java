package unnamed;

import java.util.UUID;

/** Id of the current run of the app (made once per process), sent with the SDK's reports. */
public final class SessionInfo {
    private static final String CURRENT = UUID.randomUUID().toString();

    private SessionInfo() {
    }

    public static String getCurrent() {
        return CURRENT;
    }
}
