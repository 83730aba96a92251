package unnamed;

/** Told by StepDetector of each step it detects. */
public interface StepListener {
    void onStep();
}
