package unnamed

/** Receives the gender option picked in the gender dialog (null when none). */
interface GenderSelectListener {
    fun onGenderSelected(option: String?)
}
