package unnamed;

import android.app.Activity;
import android.content.Context;

/** The payment channel plugin (found through ServiceLocator): pays an order, or opens a signed payment. */
public interface ChannelPayService {
    void startPay(Activity activity, String channel, String tradeNo, PayCallback2 callback);

    void launchPay(Context context, String signInfo);
}
