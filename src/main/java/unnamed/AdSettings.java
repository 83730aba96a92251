package unnamed;

/** The settings a ContextProvider hands out. */
public interface AdSettings {
}
