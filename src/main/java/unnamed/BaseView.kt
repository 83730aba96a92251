package unnamed

/**
 * A screen the home presenter reports to. The screens name the failure callback differently; each default hands the
 * failure on to the next name, so the one a screen overrides is reached.
 */
interface BaseView {
    fun onRequestFailed() = onLoadFailed(0)
    fun onLoadFailed(code: Int) = onLoadError(code)
    fun onLoadError(code: Int) = showNoNetError(code)
    fun showNoNetError(code: Int) = onRequestError(code)
    fun onRequestError(code: Int) = showLoadError(code)
    fun showLoadError(code: Int) = onLoadMoreError(code)
    fun onLoadMoreError(code: Int) = onError(code)
    fun onError(code: Int) = onLoadMoreComplete(code)
    fun onLoadMoreComplete(code: Int) {}
}
