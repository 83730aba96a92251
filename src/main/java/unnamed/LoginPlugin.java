package unnamed;

import android.app.Activity;
import android.content.Context;

/** A login and pay plugin of the SDK (Alipay): pays an order, logs the user in, opens a link. */
public interface LoginPlugin {
    void pay(Activity activity, String orderId, String userId, PayCallback2 callback);

    void login(Activity activity, boolean z, LoginCallback callback);

    void openUrl(Context context, String url);
}
