package unnamed;

import java.util.ArrayList;

/** The AirPods style screen as WidgetDataLoader answers it: the styles, a failed load, and the unlocked apply (type 4). */
public interface IWidgetView {
    void onWidgetsLoaded(ArrayList<WidgetItem> widgets);

    void showLoginIfNeeded(int loadingType);

    void showPermissionDialog(int entrance);
}
