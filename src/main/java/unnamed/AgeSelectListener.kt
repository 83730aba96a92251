package unnamed

/** Receives the age option picked in the age dialog (null when none). */
interface AgeSelectListener {
    fun onAgeSelected(option: String?)
}
