package unnamed;

import android.view.ViewGroup;

/** Where a loaded ad is shown: the holder the loader renders into. */
public class AdCallbackBridge {
    private ViewGroup container;

    /** The view group the ad is rendered into; null while none is set. */
    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
