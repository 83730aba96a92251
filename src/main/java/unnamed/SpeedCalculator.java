/*
 * Estimates transfer speed as loaded units per millisecond of uptime. update computes a rate from
 * samples spaced at least minInterval apart. start and end together give the average over the
 * whole transfer, which overwrites speed.
 */
package unnamed;

import android.os.SystemClock;

public class SpeedCalculator implements DownloadSpeed.Monitor, DownloadSpeed.Lookup {
    private int speed;
    private long lastUpdateTime;
    private long startTime;
    private int minInterval = 1000;
    private long lastValue;
    private long startValue;
    private long sampleCount;

    @Override
    public void end(long currentLoaded) {
        // end is ignored unless start has run.
        if (this.startTime <= 0L) {
            return;
        }
        long totalLen = currentLoaded - this.startValue;
        this.lastUpdateTime = 0L;
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        // A zero elapsed time uses the total as the speed, to avoid dividing by zero.
        if (elapsed <= 0L) {
            this.speed = (int) totalLen;
        } else {
            this.speed = (int) (totalLen / elapsed);
        }

    }

    @Override
    public int getSpeed() {
        return this.speed;
    }

    @Override
    public void reset() {
        this.speed = 0;
        this.lastUpdateTime = 0L;
    }

    @Override
    public void start(long startLoad) {
        this.startTime = SystemClock.uptimeMillis();
        this.startValue = startLoad;
    }

    @Override
    public void update(long current) {
        // A minInterval of zero or less disables updates.
        if (this.minInterval <= 0) {
            return;
        }
        boolean updateLastValue = true;
        // The first sample after a reset only records a baseline.
        if (this.lastUpdateTime != 0L) {
            long time = SystemClock.uptimeMillis() - this.lastUpdateTime;
            // While speed is still 0, any positive gap is accepted so a first rate appears early.
            // Example: 5000 loaded over 1000 ms gives 5.
            if (time >= (long) this.minInterval || this.speed == 0 && time > 0L) {
                long load = current - this.lastValue;
                this.speed = (int) (load / time);
                // A lower current value than the baseline would give a negative rate, so the rate
                // is clamped to 0.
                this.speed = Math.max(0, this.speed);
            } else {
                // A sample that comes too soon keeps the old baseline, so the next interval spans
                // it.
                updateLastValue = false;
            }
        }

        if (updateLastValue) {
            this.lastValue = current;
            this.lastUpdateTime = SystemClock.uptimeMillis();
        }

    }

    @Override
    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
    }
}
