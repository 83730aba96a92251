package unnamed;

/** Told whether an ad platform could be started, with its message. */
public interface Callback3 {
    void onResult(boolean success, String message);
}
