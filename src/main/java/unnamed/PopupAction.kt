package unnamed

/** The set-up steps of a popup: [execute] prepares its data, its views, its clicks, then reports it loaded. */
interface PopupAction {
    fun execute() {
        prepareData()
        initViews()
        bindClickListeners()
        onLoadComplete()
    }

    fun prepareData() {}
    fun initViews() {}
    fun bindClickListeners() {}
    fun onLoadComplete() {}
}
