package unnamed;

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean;

/** The super-widget screen (SuperWidgetDetailAct): its catalog entry, the unlocked apply (type 2) and the saved widget. */
public interface ItemCallback {
    void onWidgetInfoLoaded(WidgetInfoBean data);

    void onLoadFailed(int error);

    void saveWidget(int type);

    void onPinResult(WidgetInfo data);

    /** Gets the answer of AppState.fetchConfig (with its status code); a widget callback takes no config answer. */
    default void onResult(Item result) {
    }
}
