package unnamed;

/** The stats block of an {@link Item}. */
public class Stats {
    public boolean enabled;
    public long duration;
}
