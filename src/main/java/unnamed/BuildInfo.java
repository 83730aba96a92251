package unnamed;

import com.google.android.exoplayer2.util.Util;

/** Platform level and numeric helpers of the media code, on top of ExoPlayer's Util. */
public final class BuildInfo {
    public static final int SDK_INT = Util.SDK_INT;

    private BuildInfo() {
    }

    public static <T> T castNonNull(T value) {
        return Util.castNonNull(value);
    }

    /** value constrained to [min, max]. */
    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    /** value * multiplier / divisor without overflow. */
    public static long scaleValue(long value, long multiplier, long divisor) {
        return Util.scaleLargeTimestamp(value, multiplier, divisor);
    }

    /** The MPEG-2 CRC-32 of bytes [start, end), starting from initialValue (0 when the section is intact). */
    public static int verifyCrc(byte[] bytes, int start, int end, int initialValue) {
        return Util.crc32(bytes, start, end, initialValue);
    }
}
