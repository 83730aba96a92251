package unnamed;

/** The SDK's runtime state: the id of the current state and the device's score once one was given. */
public final class RuntimeState {
    private static final RuntimeState INSTANCE = new RuntimeState();
    private static volatile Double score;

    private volatile String stateId = "";

    private RuntimeState() {
    }

    public static RuntimeState getInstance() {
        return INSTANCE;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId != null ? stateId : "";
    }

    public static boolean hasScore() {
        return score != null;
    }

    /** The device's score (null: none given). */
    public static Double getScore() {
        return score;
    }

    public static void setScore(Double value) {
        score = value;
    }
}
