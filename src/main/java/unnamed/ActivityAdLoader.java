/*
 * Turns a timed ad loader into one that supports bidding, caching and rewards and is tied to an
 * Activity, taken from the context or else the top activity. handleBidResult stores a parsed bid
 * price and a report tag and copies them into the position config and the source config. loadAd
 * and loadAdInternal then pass that tag and the source timeout on to the timed-load methods, so
 * the tag stays null until handleBidResult has run. Helper methods parse price text by dividing by
 * 100, and the report and extra-info methods add or strip fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityAdLoader extends AdTimedLoader{
    public Activity currentActivity;
    public ActivityAdLoader(Context context, AdSourceConfig sourceConfigItem, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adListener, AdCallbackBridge container, String uuid) {
        super(context,sourceConfigItem,positionConfigItem,adListener,container,uuid);
        // The context may not wrap an Activity; the top-activity fallback can still leave this
        // null, which hasActivity reports.
        this.currentActivity = ActivityUtils.getActivityByContext(context);
        if(this.currentActivity ==null) {
            this.currentActivity = ActivityUtils.getTopActivity();
        }
        // The position config may be absent, so the player URL and the inherited cookie are only
        // written when it exists.
        final AdPositionConfig config = getConfig();
        if (config != null) {
            config.setPlayerUrl(StringDecoder.decrypt(""));
            config.setCookie(cookie);
        }

    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    public String bidPrice;
    /**
     * Divides the text by 100 with BigDecimal, so "1234" gives 12.34; empty or null text gives
     * 0.0.
     */
    public double parsePriceText(String priceText) {
        if (TextUtils.isEmpty(priceText)) {
            return 0.0;
        }
        double price;
        try {
            price = Double.parseDouble(new BigDecimal(priceText).divide(new BigDecimal(100)).toString());
        } catch (NumberFormatException e) {
            price = -1;
        }
        try {
            // A negative result, including the -1 marker from a failed BigDecimal parse, is parsed
            // again as a plain double over 100.0; text that fails both parses yields 0.0.
            if (price < 0) {
                price = Double.parseDouble(priceText) / 100.0;
            }
        } catch (NumberFormatException e) {
            price = 0.0;
        }
        return price;
    }

    @Override
    public void loadAd(AdRequestParams2 params2) {
        // reportTag is whatever the last handleBidResult call stored, and null before any call.
        super.loadWithTimeout(params2, this.reportTag, getSourceConfig().getTimeout());
    }

    @Override
    public  boolean supportsCaching(){
        return true;
    }

    @Override
    public boolean hasActivity() {
        return currentActivity!=null;
    }


    /**
     * Unlike parsePriceText, this does not divide; empty or unparseable text gives 0.
     */
    public double parseDoubleSafe(String priceText){
        if (TextUtils.isEmpty(priceText)) {
            return 0.0;
        }

        double price = 0;
        try {
            price = Double.parseDouble(priceText);
        } catch (NumberFormatException e) {
        }
        return price;
    }


    @Override
    public boolean isRewardable(){
        return true;
    }

    private String reportTag;
    /**
     * The parsed price replaces the stored bid price, falling back when parsing yields empty text,
     * and is pushed with the tag into the position config.
     */
    public void handleBidResult(String price, String tag) {
        Logger2.log(TAG, StringDecoder.decrypt("")+price+StringDecoder.decrypt("")+tag);
        this.bidPrice = PriceParser.parse(price);
        this.reportTag = tag;
        if (TextUtils.isEmpty(bidPrice)) {
            this.bidPrice = StringDecoder.decrypt("");
        }
        final AdPositionConfig config = getConfig();
        if (config != null) {
            config.setTag(bidPrice);
            config.setReportTag(reportTag);
        }
        Logger2.log(null, StringDecoder.decrypt("") + bidPrice);
        // The source's position type is overwritten only with a non-empty price.
        if(!TextUtils.isEmpty(bidPrice)){
            super.getSourceConfig().setPositionType(bidPrice);
        }
    }

    @Override
    public Map<String, Object> getReportParams() {
        // Extends the superclass's report map in place with two extra entries, one of them the
        // cookie.
        Map<String, Object> params = super.getReportParams();
        params.put(StringDecoder.decrypt(""), StringDecoder.decrypt("").toString());
        params.put(StringDecoder.decrypt(""), cookie);
        return params;
    }

    @Deprecated
    public void runLegacyTask(Runnable runnable){
    }

    public void handleEcpmInfo(MediationAdEcpmInfo info) {
        if (info != null) {
            String requestId = info.getRequestId();
            // A bid is reported only for a non-empty request ID; null info is ignored.
            if (!TextUtils.isEmpty(requestId)) {
                bidReporter.reportBid(requestId);
            }
        }
    }

    public void notifyError(int code, String reason) {
        final AdCallback callback = adListener;
        if (callback != null) {
            // Listeners that also implement AdErrorListener receive the code and reason; plain
            // callbacks only learn that loading failed.
            if (callback instanceof AdErrorListener) {
                ((AdErrorListener) callback).onAdError(new AdError2(code, reason));
            } else {
                callback.onAdFailed();
            }
        }
    }

    /**
     * Zero or negative cents give 0.0; for example, 250 becomes 2.5 through BigDecimal, with plain
     * division by 100.0 as the fallback.
     */
    public double convertCentsToYuan(double cents) {
        if (cents <= 0) return 0.0;
        double fromString;
        try {
            fromString = Double.parseDouble(BigDecimal.valueOf(cents).divide(new BigDecimal(100)).toString());
        } catch (NumberFormatException e) {
            fromString = -1;
        }
        if (fromString < 0) {
            return cents / 100.0;
        }
        return fromString;
    }


    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    public void loadAdInternal(AdRequestParams2 params2) {
        super.loadWithTimeoutInternal(params2, this.reportTag, getSourceConfig().getTimeout());
    }

    @Override
    public String getExtraInfo(boolean hasMetaInfo) {

        // With meta info the parent's text is returned unchanged; otherwise two keys are removed,
        // and text that is not valid JSON is returned as it was.
        if(hasMetaInfo) {
            String s = super.getExtraInfo(hasMetaInfo);
            return s;
        }else {
            String s = super.getExtraInfo(hasMetaInfo);
            try {
                JSONObject o = new JSONObject(s);
                o.remove(StringDecoder.decrypt(""));
                o.remove(StringDecoder.decrypt(""));
                s=o.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return s;
        }
    }
}
