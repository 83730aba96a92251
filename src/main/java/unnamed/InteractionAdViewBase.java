package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** The base of an interstitial ad's style. */
public abstract class InteractionAdViewBase extends AdViewBase {
    public InteractionAdViewBase(Context context, ViewGroup container) {
        super(context, container);
    }
}
