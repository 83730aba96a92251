package unnamed;

import android.app.Activity;
import android.content.Context;

/** One ad network's SDK entry that a ProviderPlatform wraps. */
public interface AdItem {
    String getName();

    void setActivity(Activity activity);

    void init(Context context, AdConfig config, AdRequest.InitCallback callback);
}
