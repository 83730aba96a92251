package unnamed

/** Set-up steps of a popup, run from its onCreate: its data, then its click listeners. */
interface PopupSetup {
    fun initData() {}
    fun setListeners() {}
}
