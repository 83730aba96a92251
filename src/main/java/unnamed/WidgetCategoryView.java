package unnamed;

import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto;

/** The widget catalog grid (WidgetCategoryFragment): the catalog WidgetDataLoader.loadWidgetList fetched. */
public interface WidgetCategoryView {
    void showWidgetList(WidgetListDto dto);
}
