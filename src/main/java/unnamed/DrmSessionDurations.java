/*
 * Reads the remaining license and playback durations from a DRM session's key status map and
 * returns them as a pair. Missing or unparsable entries become a sentinel value instead of causing
 * an error.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmSessionDurations {
   public static final String LICENSE_DURATION_REMAINING_KEY = "LicenseDurationRemaining";
   public static final String PLAYBACK_DURATION_REMAINING_KEY = "PlaybackDurationRemaining";

   private DrmSessionDurations() {
   }

   private static long parseLongOrDefault(Map<String, String> map, String key) {
      try {
         if (map != null) {
            String value = map.get(key);
            if (value != null) {
               return Long.parseLong(value);
            }
         }
      } catch (NumberFormatException e) {
      }

      // This value is Long.MIN_VALUE + 1. It is returned when the map is null, the key is absent,
      // or the text is not a decimal long, for example "abc".
      return -9223372036854775807L;
   }

   @Nullable
   public static Pair<Long, Long> getRemainingDurations(DrmSession session) {
      Map<String, String> keyResponse = session.queryKeyStatus();
      // A null key status gives null rather than a pair of sentinels, so callers must check for
      // null.
      if (keyResponse == null) {
         return null;
      } else {
         long licenseDurationRemainingSec = parseLongOrDefault(keyResponse, "LicenseDurationRemaining");
         long playbackDurationRemainingSec = parseLongOrDefault(keyResponse, "PlaybackDurationRemaining");
         // The first element is the license value and the second is the playback value, each
         // parsed directly from the map.
         return new Pair<>(licenseDurationRemainingSec, playbackDurationRemainingSec);
      }
   }
}
