/*
 * Maps a time to one or two nearby slot positions between a start and end position spaced
 * config.rate apart: the constructor fixes the slot count and the scaled duration, and lookup
 * reverses the scaling to find the nearest slots.
 */
package unnamed;

public final class TimeSlotPlan implements SeekMap {

    private final RateConfig config;
    private final int rate;
    private final long startTime;

    private final long slotDuration;
    private final long scaledDuration; // 对外暴露 scaled duration

    public TimeSlotPlan(
            RateConfig config,
            int rate,
            long startTime,
            long endTime
    ) {
        this.config = config;
        this.rate = rate;
        this.startTime = startTime;

        // Integer division drops a partial final slot: with start 1000, end 5500 and config.rate
        // 1000, this gives 4 slots.
        long totalMinutes = (endTime - startTime) / config.rate;
        this.slotDuration = totalMinutes;
        this.scaledDuration = scaleTime(totalMinutes);
    }

    /**
     * Multiplies the slot index by rate, then passes it with 1,000,000 and config.timeScale to
     * BuildInfo.scaleValue.
     */
    private long scaleTime(long value) {
        return BuildInfo.scaleValue(
                value * rate,
                1000_000L,
                config.timeScale
        );
    }

    @Override
    public Result2 lookup(long timeUs) {
        // Reverses scaleTime to estimate the slot index; rate * 1000_000L is computed in long, so
        // the int rate cannot overflow there.
        long totalMs = config.timeScale * timeUs / (rate * 1000_000L);
        long index = BuildInfo.clamp(totalMs, 0L, slotDuration - 1);

        long leftSeeking = startTime + index * config.rate;
        long leftScaled = scaleTime(index);
        TimePoint left = new TimePoint(leftScaled, leftSeeking);

        // A second point is returned only when timeUs lies past the left slot and a next slot
        // exists; the last index always returns one point.
        if (leftScaled < timeUs && index != slotDuration - 1) {
            long rightIndex = index + 1;
            long rightSeeking = startTime + rightIndex * config.rate;
            long rightScaled = scaleTime(rightIndex);
            TimePoint right = new TimePoint(rightScaled, rightSeeking);
            return new Result2(left, right);
        } else {
            return new Result2(left);
        }
    }

    @Override
    public long getDuration() {
        return scaledDuration;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
