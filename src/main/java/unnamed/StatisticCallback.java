package unnamed;

/** Result of AppState.loadRemoteData: whether the call went through, and the error message when not. */
public interface StatisticCallback {
    void onResult(boolean success, String message);
}
