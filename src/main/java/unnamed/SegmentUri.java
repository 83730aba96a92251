package unnamed;

/** The source of a segment (ConstantSeekMap). */
public class SegmentUri {
}
