package unnamed;

/** The outcome of the SDK's status report: the status and message sent, and whether the server took it. */
public final class AdInitializer {
    private static volatile int lastStatus;
    private static volatile String lastMessage;
    private static volatile boolean pending;
    private static volatile boolean delivered;

    private AdInitializer() {
    }

    /** Keeps the result of sending a status: still pending, and whether it reached the server. */
    public static void handleResult(int status, String message, boolean stillPending, boolean success) {
        lastStatus = status;
        lastMessage = message;
        pending = stillPending;
        delivered = success;
        AdLogger.log("AdInitializer", "status " + status + (success ? " delivered" : " not delivered"));
    }

    public static int getLastStatus() {
        return lastStatus;
    }

    public static String getLastMessage() {
        return lastMessage;
    }

    public static boolean isPending() {
        return pending;
    }

    public static boolean isDelivered() {
        return delivered;
    }
}
