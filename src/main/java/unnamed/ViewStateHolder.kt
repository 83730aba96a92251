package unnamed

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState

/** A screen that shows a loading, content or error state. */
interface ViewStateHolder {
    fun setViewState(state: ViewState)
}
