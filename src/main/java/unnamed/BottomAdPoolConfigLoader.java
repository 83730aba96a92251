package unnamed;

/** The local side of the bottom ad pool config, kept by {@link AdConfigManager} beside its server requests. */
public class BottomAdPoolConfigLoader {
}
