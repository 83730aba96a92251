package unnamed;

/** Parameters that say how a seek position may be adjusted. */
public interface SeekSettings {
}
