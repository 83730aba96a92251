/*
 * Declares the lookups a seek map makes on a stream's segments, from positions or times to ranges,
 * durations, seek targets and a segment's source.
 */
package unnamed;

/** Index of the segments of a stream (ConstantSeekMap). */
public interface SegmentIndex {
    boolean isSeekable();

    long getDefaultOffset();

    long getRange(long position, long size);

    long getTail(long position, long size);

    long getDurationUs(long size, long flags);

    long getSpan(long position, long timeUs);

    long getStartUs(long position);

    SegmentUri getSource(long timeUs);

    long getSeekTarget(long position, long timeUs);

    long getMinStep(long position);
}
