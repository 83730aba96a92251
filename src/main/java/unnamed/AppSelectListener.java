package unnamed;

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean;

/** Told which app of a quick-start widget preview the user tapped (QuickStartGridProvider). */
public interface AppSelectListener {
    void onAppSelected(QuickStartAppBean app);
}
