package unnamed

/** A screen that hosts pages and is told which one is selected. */
interface ActivityHost {
    fun onPageSelected(position: Int)
}
