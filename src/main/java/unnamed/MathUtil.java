/*
 * Clamps value into min..max; when min exceeds max, the result is min.
 */
package unnamed;

/** Numeric helpers (PcmFormatConverter). */
public final class MathUtil {
    private MathUtil() {
    }

    public static float constrainValue(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
