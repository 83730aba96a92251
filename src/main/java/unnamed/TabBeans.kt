package unnamed

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.StringUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment

/**
 * The main screen's tabs: the flavour's own set when one is registered (INatureTabHelper through ARouter), else
 * home, interactive wallpapers, themes, widgets and mine (the nature mine page once the user chose nature mode).
 */
object TabBeans {

    fun getTabBeanList(): ArrayList<TabItem> {
        NatureHelperProvider.helper?.getTabs()?.takeIf { it.isNotEmpty() }?.let { return it }
        return arrayListOf(
            tab(R.string.tab_home, MainFragment(), R.mipmap.main_tab_home, R.mipmap.main_tab_home_sel),
            tab(R.string.tab_interact, InteractFragment(), R.mipmap.main_tab_interact, R.mipmap.main_tab_interact_sel),
            tab(R.string.tab_theme, ThemeFragment(), R.mipmap.main_tab_theme, R.mipmap.main_tab_theme_sel),
            tab(R.string.tab_widget, WidgetFragment(), R.mipmap.main_tab_widget, R.mipmap.main_tab_widget_sel),
            tab(
                R.string.tab_mine,
                if (AppManager.isPrivacyConfirmed()) NatureMineFragment() else MineFragment(),
                R.mipmap.main_tab_mine,
                R.mipmap.main_tab_mine_sel
            )
        )
    }

    /** The tab to open with: the one the main screen showed last, else the first. */
    fun getTabIndex(tabs: List<TabItem>): Int = MainActivity.getCurrentTabIndex().takeIf { it in tabs.indices } ?: 0

    private fun tab(title: Int, fragment: Fragment, @DrawableRes icon: Int, @DrawableRes selected: Int) = TabItem().apply {
        setTitle(StringUtils.getString(title))
        setFragment(fragment)
        setIcon(icon)
        setSelectedIcon(selected)
    }
}
