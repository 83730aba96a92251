package unnamed

/** A tab page of the main screen (mine): it hears when its page of the pager changes. */
interface PageLifecycle : BaseView {
    fun onPageChanged(position: Int) = onPageSelected(position)
    fun onPageSelected(position: Int) {}
}
