package unnamed;

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean;

import java.util.List;

/** The widget editor (WidgetDetailAct) as WidgetDataLoader answers it. */
public interface WidgetCallback {
    /** The catalog styles of the edited widget family. */
    void onWidgetListLoaded(List<WidgetInfoBean> list);

    /** A saved widget read back. */
    void onWidgetLoaded(WidgetInfo info);

    /** The widget was saved (inserted or updated). */
    void onWidgetSaved(WidgetInfo info, int position);

    /** The apply passed the VIP/ad gate (type 1). */
    void onDispatch(int type);

    void showError(int code);

    default void showError() {
        showError(0);
    }
}
