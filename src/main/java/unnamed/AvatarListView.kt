package unnamed

/** A list that follows AvatarSelector's selected tab ([onSelectionChanged], handed to [onSetStatus]). */
interface AvatarListView {
    fun onSelectionChanged(index: Int) = onSetStatus(index)

    fun onSetStatus(status: Int) {}
}
