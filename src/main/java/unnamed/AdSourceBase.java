package unnamed;

import android.content.Context;

public abstract class AdSourceBase extends AdRequest {
    protected AdSourceBase(Context context) {
    }
}
