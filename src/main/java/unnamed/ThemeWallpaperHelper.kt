package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconAndWidgetDialog
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.lxj.xpopup.core.BasePopupView

/**
 * The assorted screen's theme entry: the theme offered is the first theme of the theme tab's first category
 * (fetched when the screen shows, [onResume]); [applyTheme] opens its icon dialog, which closes once the desktop
 * shortcuts have all been placed ([onPause], on the shortcuts' BusEvent).
 */
class ThemeWallpaperHelper(private val activity: AppCompatActivity) : ThemeView, ThemeListView {
    private val presenter = WidgetPresenter().attachView(this)
    private var theme: ThemeBean? = null
    private var dialog: BasePopupView? = null

    fun onResume() {
        if (theme == null) presenter.loadData()
    }

    fun onPause() {
        dialog?.dismiss()
        dialog = null
    }

    fun applyTheme() {
        val bean = theme
        if (bean == null) {
            presenter.loadData()
            return
        }
        if (activity.isFinishing) return
        dialog = DialogFactory.DialogBuilder(activity).setCustomView(AssortedThemeSetIconAndWidgetDialog(activity, bean)).show()
    }

    override fun setTabs(tabs: ArrayList<ThemeTabBean>) {
        val code = tabs.firstOrNull()?.code ?: return
        presenter.loadThemeList(1, 1, code)
    }

    override fun onPageSelected(position: Int) {}

    override fun onThemeListLoaded(list: ArrayList<ThemeBean>) {
        theme = list.firstOrNull() ?: theme
    }

    override fun onStatusChanged(status: Int) {}
}
