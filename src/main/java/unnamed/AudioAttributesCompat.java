/*
 * Holds five integer audio attribute values as an immutable, comparable value, converts it to and
 * from a Bundle, and lazily builds the platform AudioAttributes. Builder supplies defaults and is
 * the only way to create instances; CREATOR reads a Bundle back through the same Builder, and
 * toBundle writes exactly the keys CREATOR reads. Platform conversion applies capture policy and
 * spatialization only on API levels that support them.
 */
package unnamed;

import android.media.AudioAttributes;
import android.os.Bundle;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class AudioAttributesCompat implements BundleConvertible {
    /**
     * These indices double as Bundle keys through fieldKey; CREATOR and toBundle use the matching
     * literals 0 to 4, so renumbering one side alone breaks the round trip.
     */
    private static final int FIELD_FLAGS = 1;
    private static final int FIELD_SPATIALIZATION_BEHAVIOR = 4;
    private static final int FIELD_USAGE = 2;
    private static final int FIELD_ALLOWED_CAPTURE_POLICY = 3;
    private static final int FIELD_CONTENT_TYPE = 0;
    /**
     * Builder defaults give content type 0, flags 0, usage 1, capture policy 1 and spatialization
     * 0.
     */
    public static final AudioAttributesCompat DEFAULT = new Builder().build();
    /**
     * A missing key leaves the Builder default in place, so an empty Bundle yields an object equal
     * to DEFAULT.
     */
    public static final BundleConvertible.Creator<AudioAttributesCompat> CREATOR = (bundle) -> {
        Builder builder = new Builder();
        if (bundle.containsKey(fieldKey(0))) {
            builder.setContentType(bundle.getInt(fieldKey(0)));
        }
        if (bundle.containsKey(fieldKey(1))) {
            builder.setFlags(bundle.getInt(fieldKey(1)));
        }
        if (bundle.containsKey(fieldKey(2))) {
            builder.setUsage(bundle.getInt(fieldKey(2)));
        }
        if (bundle.containsKey(fieldKey(3))) {
            builder.setAllowedCapturePolicy(bundle.getInt(fieldKey(3)));
        }
        if (bundle.containsKey(fieldKey(4))) {
            builder.setSpatializationBehavior(bundle.getInt(fieldKey(4)));
        }
        return builder.build();
    };
    /**
     * Filled by the first getAudioAttributes call and reused afterwards; it takes no part in
     * equals or hashCode.
     */
    @Nullable
    private AudioAttributes audioAttributes;
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    public final int spatializationBehavior;

    /**
     * Base 36 of the indices 0 to 4 gives the single-character keys "0" to "4".
     */
    private static String fieldKey(int field) {
        return Integer.toString(field, 36);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || AudioAttributesCompat.class != obj.getClass()) {
            return false;
        }
        AudioAttributesCompat audioAttributesCompat = (AudioAttributesCompat) obj;
        if (this.contentType != audioAttributesCompat.contentType || this.flags != audioAttributesCompat.flags || this.usage != audioAttributesCompat.usage || this.allowedCapturePolicy != audioAttributesCompat.allowedCapturePolicy || this.spatializationBehavior != audioAttributesCompat.spatializationBehavior) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold seeded with 527 (17 times 31); for DEFAULT: 527*31+0 = 16337, then
        // 506448, 15699889, and finally 486696559.
        return ((((((((this.contentType + 527) * 31) + this.flags) * 31) + this.usage) * 31) + this.allowedCapturePolicy) * 31) + this.spatializationBehavior;
    }

    @Override
    public Bundle toBundle() {
        // All five keys are written even when they hold defaults, so CREATOR restores an equal
        // object.
        Bundle bundle = new Bundle();
        bundle.putInt(fieldKey(0), this.contentType);
        bundle.putInt(fieldKey(1), this.flags);
        bundle.putInt(fieldKey(2), this.usage);
        bundle.putInt(fieldKey(3), this.allowedCapturePolicy);
        bundle.putInt(fieldKey(4), this.spatializationBehavior);
        return bundle;
    }

    @RequiresApi(21)
    public AudioAttributes getAudioAttributes() {
        // The result is built once from the final fields, so every later call returns the same
        // cached object.
        if (this.audioAttributes == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(this.contentType).setFlags(this.flags).setUsage(this.usage);
            int sdkInt = BuildInfo.SDK_INT;
            // Below API 29 the capture policy is dropped and below 32 the spatialization behavior
            // is dropped, so the platform object can differ from this one on older devices.
            if (sdkInt >= 29) {
                Api29Impl.setAllowedCapturePolicy(builder, this.allowedCapturePolicy);
            }
            if (sdkInt >= 32) {
                Api32Impl.setSpatializationBehavior(builder, this.spatializationBehavior);
            }
            this.audioAttributes = builder.build();
        }
        return this.audioAttributes;
    }

    private AudioAttributesCompat(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
    }
    @RequiresApi(32)
    public static final class Api32Impl {
        private Api32Impl() {
        }


        @DoNotInline
        public static void setSpatializationBehavior(AudioAttributes.Builder builder, int spatializationBehavior) {
            // The setter is looked up by name at run time, so on a builder lacking it the value is
            // simply not applied.
            try {
                // Called reflectively; any failure is ignored.
                builder.getClass().getMethod("setSpatializationBehavior", int.class).invoke(builder, spatializationBehavior);
            } catch (Exception e) {
            }
        }
    }

    @RequiresApi(29)
    public static final class Api29Impl {
        private Api29Impl() {
        }

        @DoNotInline
        public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int allowedCapturePolicy) {
            builder.setAllowedCapturePolicy(allowedCapturePolicy);
        }
    }

    public static final class Builder {
        private int contentType = 0;
        private int flags = 0;
        private int usage = 1;
        private int allowedCapturePolicy = 1;
        private int spatializationBehavior = 0;

        public AudioAttributesCompat build() {
            return new AudioAttributesCompat(this.contentType, this.flags, this.usage, this.allowedCapturePolicy, this.spatializationBehavior);
        }

        /**
         * Setters store values without range checks; any validation happens only when
         * getAudioAttributes passes them to the platform builder.
         */
        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setAllowedCapturePolicy(int allowedCapturePolicy) {
            this.allowedCapturePolicy = allowedCapturePolicy;
            return this;
        }

        public Builder setSpatializationBehavior(int spatializationBehavior) {
            this.spatializationBehavior = spatializationBehavior;
            return this;
        }
    }
}
