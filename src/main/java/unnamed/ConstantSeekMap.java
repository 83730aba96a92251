/*
 * A SegmentIndex that gives the same answers for every input. It is always seekable, has a single
 * source, reports zero offsets and ranges, and leaves seek times unchanged.
 */
package unnamed;

public final class ConstantSeekMap implements SegmentIndex {

    /**
     * The only source. getSource returns it for every requested time.
     */
    private final SegmentUri source;

    public ConstantSeekMap(SegmentUri source) {
        this.source = source;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDefaultOffset() {
        return 0;
    }

    @Override
    public long getRange(long position, long size) {
        return 0;
    }

    @Override
    public long getTail(long position, long size) {
        return 0;
    }

    @Override
    public long getDurationUs(long size, long flags) {
        // Both arguments are ignored, and a fixed negative sentinel is returned instead of a real
        // duration.
        return -9223372036854775807L;
    }

    @Override
    public long getSpan(long position, long timeUs) {
        return 1;
    }

    @Override
    public long getStartUs(long position) {
        return 0;
    }

    @Override
    public SegmentUri getSource(long timeUs) {
        return source;
    }

    @Override
    public long getSeekTarget(long position, long timeUs) {
        // The requested time is returned unchanged, so seeks land exactly where asked.
        return timeUs;
    }

    @Override
    public long getMinStep(long position) {
        return 1;
    }
}
