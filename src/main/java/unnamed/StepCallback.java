package unnamed;

/** Told the running step count of the day (StepService from StepDetector). */
public interface StepCallback {
    void onStepChanged(int step);
}
