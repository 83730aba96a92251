package unnamed

/**
 * The set-up steps of a tabbed popup (theme download, theme icons and widgets): [execute] runs them in order.
 */
interface Executable {
    fun execute() {
        initPopup()
        prepareTabs()
        initTabData()
        setupViewPager()
        setListeners()
        bindListeners()
        reportEvent()
        onInitFinished()
    }

    fun initPopup() {}
    fun prepareTabs() {}
    fun initTabData() {}
    fun setupViewPager() {}
    fun setListeners() {}
    fun bindListeners() {}
    fun reportEvent() {}
    fun onInitFinished() {}
    fun afterShow() {}
}
