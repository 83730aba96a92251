package unnamed

/**
 * A pay sheet built in steps: [execute] makes its view, binds its clicks, picks the product to pay for and shows
 * its price and pay method.
 */
interface ExecutableAction {
    fun onCreateView()

    fun bindClickListeners()

    fun selectPayProduct()

    fun refreshPayViews()

    fun execute() {
        onCreateView()
        bindClickListeners()
        selectPayProduct()
        refreshPayViews()
    }
}
