/*
 * Growable list of primitive longs, backed by an array that doubles when full, with bounds-checked
 * reads and a trimmed copy from toArray.
 */
package unnamed;

import java.util.Arrays;

/** An ArrayList equivalent for longs. */
public final class LongArrayList {
    private static final int DEFAULT_CAPACITY = 32;
    private long[] elements;
    private int size;

    public LongArrayList() {
        this(DEFAULT_CAPACITY);
    }

    public void add(long value) {
        // When the array is full its capacity doubles: with the default 32, the 33rd add copies
        // into a 64-slot array.
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, size * 2);
        }
        elements[size++] = value;
    }

    public long[] toArray() {
        // Returns a new array of exactly size elements, so unused slots beyond size are not
        // exposed.
        return Arrays.copyOf(elements, size);
    }

    public int size() {
        return size;
    }

    public long get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(
                    "Invalid index " + index + ", size is " + size);
        }
        return elements[index];
    }

    public LongArrayList(int initialCapacity) {
        elements = new long[initialCapacity];
    }
}
