package unnamed

/** Told the position the user picked in a category list (CategoryPopLayout, HomeCategoryPop). */
fun interface OnSelectListener {
    fun onSelect(position: Int)
}
