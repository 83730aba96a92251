package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public abstract class BaseBaiduAdLoader extends AdLoader {
    protected BaseBaiduAdLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
        super(context, source, item, listener, container, label);
        this.posId = adPlaceId;
    }

    /** The Baidu placement id (as adPlaceId). */
    protected String posId;

    /** The parameters of a Baidu ad request. */
    protected RequestParameters.Builder buildRequestParameters() {
        return new RequestParameters.Builder();
    }

    /** The Baidu ad object the loader holds (none before a load). */
    public Object getAdObject() {
        return null;
    }

    /** The Baidu ad's bid response, read from its ad object; none by default. */
    public Object getBidResponse() throws Throwable {
        return null;
    }

    /** Shows the loaded splash ad in the activity; the splash adapter overrides this. */
    public void showSplash(Activity activity) {
    }

    /** Puts the loaded ad into the holder (as {@link #showSplash}). */
    @Override
    public void attachAdView(Activity activity) {
        showSplash(activity);
    }

    /** The network's price of the loaded ad (its eCPM, else its price level when that is a number). */
    public void onBidPriceReceived(String ecpm, String ecpmLevel) {
        for (String price : new String[]{ecpm, ecpmLevel}) {
            if (!TextUtils.isEmpty(price)) {
                try {
                    setEcpm(Double.parseDouble(price));
                    return;
                } catch (NumberFormatException notANumber) {
                    // a level name, not a price
                }
            }
        }
    }

    /** Records why the load failed (as setFailMessage). */
    protected void setFailReason(String message) {
        setFailMessage(message);
    }

    /** The load failed: goes on to the next source (as loadNext). */
    protected void loadNextSource() {
        loadNext();
    }

    /** The ad could not be shown: records why and goes on to the next source. */
    protected void loadFallback(String message) {
        setFailMessage(message);
        loadNext();
    }

    /** Releases the loaded ad; adapters add their network's release. */
    public void destroyAd() {
    }
}
