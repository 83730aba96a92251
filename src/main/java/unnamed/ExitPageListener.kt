package unnamed

/** A page that can be closed with a result ([type] 0: done, e.g. paid). */
interface ExitPageListener {
    fun onExitPage(type: Int)
}
