package unnamed;

import android.view.View;

import java.util.List;

/** A network's native ad as a banner render sees it: its video view or its image addresses. */
public abstract class BaseAdAdapter<T> {
    public abstract View getVideoView();

    public abstract List<String> getImageUrls();
}
