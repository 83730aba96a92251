/*
 * Orders ExpiringLoader entries by the value of their adLoader, highest first, through a raw
 * Comparator.
 */
package unnamed;

import java.util.Comparator;

// 按数值从大到小排序
public class ValueComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        long SID$timer = System.currentTimeMillis();
        try {
        // Arguments that are not ExpiringLoader instances fail this cast with ClassCastException.
        return compareByValue((ExpiringLoader) o1, (ExpiringLoader) o2);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616376L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    public int compareByValue(ExpiringLoader o1, ExpiringLoader o2) {
        long SID$timer = System.currentTimeMillis();
        try {
        double value = o1.adLoader.getValue();
        // The arguments are swapped to reverse the order: values 3.0 and 5.0 give
        // Double.compare(5.0, 3.0) > 0, so the 3.0 entry sorts after; NaN counts as the largest
        // value and sorts first.
        return Double.compare(o2.adLoader.getValue(), value);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616376L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }
}
