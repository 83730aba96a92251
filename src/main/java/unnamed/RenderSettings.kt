package unnamed

/** Frame pacing of the 4D (gravity) preview: milliseconds between two requested frames (about 60 fps). */
object RenderSettings {
    val frameCost: Long = 16L
}
