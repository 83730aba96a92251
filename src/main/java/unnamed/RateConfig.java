package unnamed;

/** The block size (rate) and time scale that a TimeSlotPlan works with. */
public final class RateConfig {
    public final int rate;
    public final int timeScale;

    public RateConfig(int rate, int timeScale) {
        this.rate = rate;
        this.timeScale = timeScale;
    }
}
