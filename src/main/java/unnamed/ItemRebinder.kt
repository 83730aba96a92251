package unnamed

/** An adapter that can bind one of its items again (after a permission or unlock came back). */
interface ItemRebinder {
    fun rebindItem(position: Int)
}
