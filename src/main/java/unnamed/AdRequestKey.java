/*
 * Immutable key for an ad request: a payload plus type, subtype, duration and flags, with -1
 * marking an unset value. Equality and hashing cover all five fields, so keys can index hash maps.
 * The with methods return the same instance when nothing changes.
 */
package unnamed;

import androidx.annotation.Nullable;

public class AdRequestKey {

    /**
     * Must be non-null: equals, hashCode and withPayload each call a method on it.
     */
    public final Object payload;
    public final long duration;
    public final int type;
    public final int subtype;
    public final int flags;

    public AdRequestKey(Object payload) {
        this(payload, -1L);
    }

    public AdRequestKey(Object payload, long duration) {
        this(payload, -1, -1, duration, -1);
    }

    public AdRequestKey(Object payload, long duration, int flags) {
        this(payload, -1, -1, duration, flags);
    }

    public AdRequestKey(Object payload, int type, int subType, long duration) {
        this(payload, type, subType, duration, -1);
    }
    public AdRequestKey(AdRequestKey other) {
        payload = other.payload;
        type = other.type;
        subtype = other.subtype;
        duration = other.duration;
        flags = other.flags;
    }

    private AdRequestKey(Object payload, int type, int subType, long duration, int flags) {
        this.payload = payload;
        this.type = type;
        this.subtype = subType;
        this.duration = duration;
        this.flags = flags;
    }
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdRequestKey)) {
            return false;
        }
        AdRequestKey other = (AdRequestKey) obj;
        return payload.equals(other.payload)
                && type == other.type
                && subtype == other.subtype
                && duration == other.duration
                && flags == other.flags;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + payload.hashCode();
        result = 31 * result + type;
        result = 31 * result + subtype;
        // The cast keeps only the low 32 bits, so durations that differ only above them hash alike
        // but still compare unequal.
        result = 31 * result + (int) duration;
        result = 31 * result + flags;
        return result;
    }
    public AdRequestKey withPayload(Object payload) {
        // An equal but distinct payload returns this, keeping the existing payload reference.
        return this.payload.equals(payload) ? this :
                new AdRequestKey(payload, type, subtype, duration, flags);
    }
    public boolean hasType() {
        // -1 is the unset marker that every type-less constructor stores.
        return type != -1;
    }
    public AdRequestKey withDuration(long duration) {
        return this.duration == duration ? this :
                new AdRequestKey(payload, type, subtype, duration, flags);
    }
}
