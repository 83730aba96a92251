package unnamed;

import java.util.ArrayList;

/** The "my widgets" list (MyWidgetFragment): the saved widgets WidgetDataLoader read. */
public interface WidgetView {
    void showWidgets(ArrayList<WidgetInfo> list);
}
