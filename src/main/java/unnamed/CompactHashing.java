/*
 * Static helpers for a hash table whose buckets sit in a byte[], short[] or int[] chosen by size,
 * and whose chains run through an int[] of entries. Bucket slots and links store an entry index
 * plus one, with 0 meaning end of chain. Each entry word keeps the hash bits above the mask and
 * the next link below it. findEntry ties the pieces together: it reads slots through tableGet and
 * unlinks through tableSet and maskCombine.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.Arrays;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class CompactHashing {
    /**
     * 32 is one past the 31 mask, so adding it changes only bits above the low five.
     */
    public static final int MODIFICATION_COUNT_INCREMENT = 32;
    public static final int HASH_TABLE_BITS_MASK = 31;
    public static final int DEFAULT_SIZE = 3;
    private static final int MIN_TABLE_SIZE = 4;
    public static final int MAX_SIZE = 1073741823;
    public static final byte UNHASHED = 0;
    private static final int BYTE_MASK = 255;
    private static final int BYTE_TABLE_LIMIT = 256;
    private static final int SHORT_MASK = 65535;
    private static final int SHORT_TABLE_LIMIT = 65536;
    private static final int HASH_SHIFT = 5;

    private CompactHashing() {
    }

    public static int tableSizeFor(int entries) {
        return Math.max(4, HashTables.chooseTableSize(entries + 1, 1.0D));
    }

    public static Object createTable(int buckets) {
        // Example: 256 buckets give a byte[], 512 a short[] and 131072 an int[], while 3 or 0 are
        // rejected.
        if (buckets >= 2 && buckets <= 1073741824 && Integer.highestOneBit(buckets) == buckets) {
            if (buckets <= 256) {
                return new byte[buckets];
            } else {
                return buckets <= 65536 ? new short[buckets] : new int[buckets];
            }
        } else {
            throw new IllegalArgumentException((new StringBuilder(52)).append("must be power of 2 between 2^1 and 2^30: ").append(buckets).toString());
        }
    }

    public static void tableClear(Object table) {
        if (table instanceof byte[]) {
            Arrays.fill((byte[]) table, (byte) 0);
        } else if (table instanceof short[]) {
            Arrays.fill((short[]) table, (short) 0);
        } else {
            Arrays.fill((int[]) table, 0);
        }

    }

    public static int tableGet(Object table, int i) {
        if (table instanceof byte[]) {
            // The & 255 reads the byte as unsigned, so stored values up to 255 come back intact;
            // the short branch does the same with 0xFFFF.
            return ((byte[]) table)[i] & 255;
        } else {
            return table instanceof short[] ? ((short[]) table)[i] & '\uffff' : ((int[]) table)[i];
        }
    }

    public static void tableSet(Object table, int i, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[i] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[i] = (short) value;
        } else {
            ((int[]) table)[i] = value;
        }

    }

    public static int newCapacity(int mask) {
        // Small tables grow fourfold and others double: mask 15 gives 64, mask 63 gives 128.
        return (mask < 32 ? 4 : 2) * (mask + 1);
    }

    public static int getHashPrefix(int value, int mask) {
        return value & ~mask;
    }

    public static int getNext(int entry, int mask) {
        return entry & mask;
    }

    public static int maskCombine(int prefix, int suffix, int mask) {
        // Example with mask 31: prefix 0x1E0 and suffix 7 combine to 0x1E7, keeping the hash bits
        // and replacing the link.
        return prefix & ~mask | suffix & mask;
    }

    // Finds the matching entry and unlinks it from its bucket chain; returns its index or -1
    public static int findEntry(@CheckForNull Object key, @CheckForNull Object value, int mask, Object table, int[] entries, Object[] keys, @CheckForNull Object[] values) {
        int smearedHash = HashTables.hash(key);
        int tableIndex = smearedHash & mask;
        int next = tableGet(table, tableIndex);
        if (next == 0) {
            return -1;
        } else {
            // Entries store the hash bits above the mask, so comparing prefixes skips the equals
            // calls for keys whose hash differs in those bits.
            int hashPrefix = getHashPrefix(smearedHash, mask);
            int previous = -1;

            while (true) {
                int last = next - 1;
                int entry = entries[last];
                // With values null only keys are compared; otherwise the value must match as well.
                if (getHashPrefix(entry, mask) == hashPrefix && SafeEquals.equal(key, keys[last]) && (values == null || SafeEquals.equal(value, values[last]))) {
                    int newNext = getNext(entry, mask);
                    // A match at the head is unlinked by pointing the bucket slot past it. Deeper
                    // in the chain, the previous entry keeps its own hash bits and takes over the
                    // match's link.
                    if (previous == -1) {
                        tableSet(table, tableIndex, newNext);
                    } else {
                        entries[previous] = maskCombine(entries[previous], newNext, mask);
                    }
                    return last;
                }

                next = getNext(entry, mask);
                if (next == 0) {
                    return -1;
                }
                previous = last;
            }
        }
    }
}
