package unnamed

/**
 * A block of a detail screen built on an existing view (theme detail header, theme background tabs): [execute]
 * runs the steps in order (views, fragments, pager, tabs, data, listeners); [onDetach] / [onDestroy] when the
 * screen goes.
 */
abstract class BaseHeaderView {

    fun execute() {
        initView()
        addFragments()
        setupViewPager()
        setupTabListener()
        loadData()
        bindListeners()
    }

    open fun initView() {}
    open fun addFragments() {}
    open fun setupViewPager() {}
    open fun setupTabListener() {}
    open fun loadData() {}
    open fun bindListeners() {}
    open fun onDetach() {}
    open fun onDestroy() {}
}
