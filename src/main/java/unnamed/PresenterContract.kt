package unnamed

/** The presenter side of a screen contract (the detail screen's [com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter]). */
interface PresenterContract {
    fun release()
}
