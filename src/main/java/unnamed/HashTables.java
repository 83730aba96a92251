/*
 * Static helpers for power-of-two hash tables: sizing, hash-code bit mixing, and a load-factor
 * resize test capped at 2^30 slots.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class HashTables {
    private static final long HASH_C1 = -862048943L;
    private static final int MAX_TABLE_SIZE = 1073741824;
    private static final long HASH_C2 = 461845907L;

    private HashTables() {
    }

    /**
     * Takes the highest power of two at or below max(i, 2) and doubles it once if the count
     * exceeds that power times d; e.g. i=3, d=0.75 gives 2, (int) 1.5 = 1, 3 > 1, so 4. A doubling
     * that overflows to zero or below falls back to MAX_TABLE_SIZE.
     */
    public static int chooseTableSize(int i, double d) {
        int max = Math.max(i, 2);
        int highestOneBit = Integer.highestOneBit(max);
        if (max > ((int) (d * ((double) highestOneBit)))) {
            int i2 = highestOneBit << 1;
            highestOneBit = i2 <= 0 ? MAX_TABLE_SIZE : i2;
        }
        return highestOneBit;
    }

    public static int hash(@CheckForNull Object obj) {
        int i;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        return smear(i);
    }

    public static int smear(int i) {
        // Multiplies by one constant, rotates left 15 bits and multiplies by another, spreading
        // bits across the word; hash(null) is smear(0), which is 0.
        return (int) (HASH_C2 * ((long) Integer.rotateLeft((int) (((long) i) * -862048943), 15)));
    }

    public static boolean needsResize(int i, int i2, double d) {
        return ((double) i) > d * ((double) i2) && i2 < MAX_TABLE_SIZE;
    }
}
