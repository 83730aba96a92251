/*
 * A plain mutable holder for one main-screen tab, filled through its setters, as TabBeans does,
 * and read back through its getters.
 */
package unnamed;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** One tab of the main screen: its title, page fragment and normal / selected icons. */
public class TabItem {

    private String title;
    /**
     * Nullable, so a tab can exist without a page.
     */
    @Nullable
    private Fragment fragment;
    @DrawableRes
    private int iconRes;
    /**
     * The icon for the selected state, paired with iconRes for the normal state.
     */
    @DrawableRes
    private int selectedIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(@Nullable Fragment fragment) {
        this.fragment = fragment;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Named setIcon, but it writes iconRes, the value getIconRes returns.
     */
    public void setIcon(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(@DrawableRes int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
