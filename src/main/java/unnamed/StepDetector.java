/*
 * Counts steps from accelerometer events by reducing x, y and z to a vector magnitude and looking
 * for local peaks in it. A peak counts as a step when it rises at least stepThreshold above the
 * preceding trough and comes at least minStepDelayMs after the last step. stepThreshold adapts
 * from a four-slot window of recent rises. setStepCallback installs a listener that adds to a
 * count seeded by setSteps.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepDetector implements SensorEventListener {
    private StepListener listener;
    public boolean aboveThreshold, wasAbove;
    public float lastPeakValue, peakValue, stepThreshold;
    public int minStepDelayMs, windowFill, peakCount, aboveCount;
    public long lastStepTime, prevStepTime, currentTime;
    public float[] window, lastValues;
    public float magnitude, lastMagnitude;
    /**
     * Length of the sliding window of rises; computeStrideFactor divides the window's sum by this
     * value.
     */
    public final int windowSize;
    public final float minDelta;

    public StepDetector() {
        lastValues = new float[3];
        windowSize = 4;
        window = new float[windowSize];
        windowFill = 0;
        aboveThreshold = false;
        aboveCount = 0;
        wasAbove = false;
        peakCount = 0;
        peakValue = 0;
        lastPeakValue = 0;
        lastStepTime = 0;
        prevStepTime = 0;
        currentTime = 0;
        magnitude = lastMagnitude = 0;
        minDelta = 1.3f;
        stepThreshold = 2.0f;
        minStepDelayMs = 250;
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the first three values are read, so the event must carry at least three axes.
        for (int i = 0; i < 3; ++i) {
            lastValues[i] = event.values[i];
        }
        float mag = (float) Math.sqrt(
            lastValues[0] * lastValues[0] +
            lastValues[1] * lastValues[1] +
            lastValues[2] * lastValues[2]
        );
        magnitude = mag;
        processMagnitude(mag);
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Maps the window's average rise to a new threshold. For example, rises of 5, 6, 7 and 6
     * average 6 and give 2.3; an average of 8 or more gives 4.3, and one below 3 gives 1.3.
     */
    public float computeStrideFactor(float[] values, int length) {
        float sum = 0f;
        for (int i = 0; i < length; i++) {
            sum += values[i];
        }
        float average = sum / (float) windowSize;
        if (average >= 8f) return 4.3f;
        if (average >= 7f && average < 8f) return 3.3f;
        if (average >= 4f && average < 7f) return 2.3f;
        if (average >= 3f && average < 4f) return 2.0f;
        return 1.3f;
    }

    public void setListener(StepListener callback) {
        listener = callback;
    }

    // ---- the day's count on top of the detected steps (StepService) ----

    private int steps;

    /** Starts counting from [steps] (the day's saved count). */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    /** The listener to register with the accelerometer: this detector. */
    public SensorEventListener getSensorListener() {
        return this;
    }

    /** Counts each detected step and tells [callback] the new count. */
    public void setStepCallback(final StepCallback callback) {
        // Replaces any earlier listener. With a null callback, steps are still counted but nobody
        // is notified.
        setListener(new StepListener() {
            @Override
            public void onStep() {
                steps++;
                if (callback != null) callback.onStepChanged(steps);
            }
        });
    }

    /**
     * A peak is reported when rising turns to falling after at least two rising samples, or when
     * the last value before the fall reached 20. lastPeakValue keeps the value from which a rise
     * began, which is the trough.
     */
    public boolean updatePeakState(float magnitude, float lastMagnitude) {
        wasAbove = aboveThreshold;
        if (magnitude >= lastMagnitude) {
            aboveThreshold = true;
            aboveCount++;
        } else {
            peakCount = aboveCount;
            aboveCount = 0;
            aboveThreshold = false;
        }
        if (!aboveThreshold && wasAbove && (peakCount >= 2 || lastMagnitude >= 20.0f)) {
            peakValue = lastMagnitude;
            return true;
        } else if (!wasAbove && aboveThreshold) {
            lastPeakValue = lastMagnitude;
        }
        return false;
    }

    public void processMagnitude(float magnitude) {
        // The first reading only seeds lastMagnitude, because there is no earlier value to compare
        // it with.
        if (lastMagnitude == 0) {
            lastMagnitude = magnitude;
            return;
        }
        boolean isPeak = updatePeakState(magnitude, lastMagnitude);
        if (isPeak) {
            prevStepTime = lastStepTime;
            currentTime = System.currentTimeMillis();
            // Example: a trough of 9.5 and a peak of 12.0 give a rise of 2.5, which clears the
            // starting threshold of 2.0 if 250 ms have passed since the last step.
            if ((currentTime - prevStepTime) >= minStepDelayMs && (peakValue - lastPeakValue) >= stepThreshold) {
                lastStepTime = currentTime;
                listener.onStep();
            }
            // Rises of at least minDelta update the threshold and restart the delay even when they
            // were too small to count as a step.
            if (currentTime - prevStepTime >= minStepDelayMs && (peakValue - lastPeakValue) >= minDelta) {
                lastStepTime = currentTime;
                stepThreshold = pushToWindow(peakValue - lastPeakValue);
            }
        }
        lastMagnitude = magnitude;
    }

    public float pushToWindow(float delta) {
        // While the first four slots fill, the threshold stays unchanged. After that, the factor
        // of the old window is returned before the oldest rise is shifted out.
        if (windowFill < windowSize) {
            window[windowFill++] = delta;
        } else {
            float result = computeStrideFactor(window, windowSize);
            for (int i = 1; i < windowSize; i++) {
                window[i-1] = window[i];
            }
            window[windowSize-1] = delta;
            return result;
        }
        return stepThreshold;
    }
}
