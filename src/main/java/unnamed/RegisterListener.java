package unnamed;

/** Gets the config AppState.loadConfig loaded (its Item code tells answered, no network, stopped or failed). */
public interface RegisterListener {
    void onDone(Detail detail);
}
