package unnamed

/** A path made of segments (see PathsKt.joinSegments). */
interface ClassPath {
    val segments: List<String>
}
