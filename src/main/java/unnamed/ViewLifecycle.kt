package unnamed

/** The set-up steps a view runs in order from its onCreate: data, views, listeners, then what follows. */
interface ViewLifecycle {
    fun initData()
    fun initView()
    fun initListeners()
    fun initAfter()
}
