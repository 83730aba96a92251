/*
 * An immutable pair of an integer level and a float scale with value equality.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class SizeRatio {
    public static final int DEFAULT_MODE = 0;

    public final int level;
    public final float scale;

    public SizeRatio(int level, float scale) {
        this.level = level;
        this.scale = scale;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SizeRatio.class != o.getClass()) {
            return false;
        }
        SizeRatio other = (SizeRatio) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // floatToIntBits in hashCode.
        return level == other.level && Float.compare(other.scale, scale) == 0;
    }

    @Override
    public int hashCode() {
        // Level 2 with scale 1.0f gives 529 * 31 + 1065353216 = 1065369615.
        return (527 + level) * 31 + Float.floatToIntBits(scale);
    }

}
