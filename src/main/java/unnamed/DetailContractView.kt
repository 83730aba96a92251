package unnamed

import androidx.appcompat.app.AppCompatActivity

/** The view side of the detail screen contract, driven by its activity's lifecycle. */
interface DetailContractView {
    fun setPresenter(presenter: PresenterContract)
    fun attachView(activity: AppCompatActivity)
    fun onStart()
    fun onResume()
    fun onStop()
    fun onDestroy()
}
