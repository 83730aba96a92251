/*
 * Wraps an SDK RewardVideoAD as a bidding rewarded-video ad. loadAd builds a listener, creates the
 * ad through the inherited factory and starts loading, and the SDK callbacks then update load and
 * show state and forward events to adListener. showAd only acts after loadAd has set
 * rewardVideoAd, and it plays the ad at most once, guarded by showRequested and the SDK's
 * hasShown. Before playing, cacheKey and tags are registered with AdManager5, and onADShow reads
 * that key back. The bid methods pass win or loss notices to the SDK ad, and getExtraJson builds
 * bid data from it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdProvider2 extends BidRewardVideoAd {

    /**
     * Created in loadAd and null until then; showAd, onBidResult, onBidFinish and isRewardShown
     * check for null, while buildJson passes it on as it is.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by the first onADLoad so repeated load callbacks are ignored; onError also uses it to
     * choose between reporting a failure after load and retrying before load.
     */
    private boolean adLoaded = false;
    /**
     * Set only when showAd really calls showAD, so a second showAd just logs a warning, and
     * isRewardShown counts the ad as shown before the SDK reports it.
     */
    private boolean showRequested = false;
    /**
     * Built from a decoded prefix, the position type and this instance's hashCode, and used both
     * when registering at show time and when querying in onADShow and onError.
     */
    private String cacheKey;
    /**
     * Filled with four decoded entries here and registered together with cacheKey when the ad is
     * shown.
     */
    private ArrayList<String> tags;

    public RewardVideoAdProvider2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adParams, AdListener3 adListener, AdContainer ad, String videoId) {
        super(context, adRequest, adParams, adListener, ad, videoId);
        this.cacheKey = StringDecoder.decode("") + adParams.getAdPositionType() + this.hashCode();
        this.tags = new ArrayList<>();
        this.tags.add(StringDecoder.decode(""));
        this.tags.add(StringDecoder.decode(""));
        this.tags.add(StringDecoder.decode(""));
        this.tags.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isReady2() {
        return true;
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void showAd(Activity ctx) {
        if (this.showRequested) {
            AdLogger.warn(null, StringDecoder.decode(""));
        } else {
            // If loadAd has not run yet, the call does nothing and logs nothing.
            if (this.rewardVideoAd != null) {
                if (!this.rewardVideoAd.hasShown()) {
                    this.showRequested = true;
                    // Registration comes before showAD, so the key is already registered when
                    // onADShow later queries it.
                    AdManager5.getInstance().cacheWithTags(this.cacheKey, this.tags);
                    this.rewardVideoAd.showAD();
                } else {
                    AdLogger.warn(null, StringDecoder.decode(""));
                }
            }

        }
    }

    @Override
    public void loadAd() {
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + StringDecoder.decode("") + RewardVideoAdProvider2.this.errorTag + StringDecoder.decode("") + RewardVideoAdProvider2.this.trackingTag);
                if (RewardVideoAdProvider2.this.adLoaded) {
                    return;
                } else {
                    RewardVideoAdProvider2.this.adLoaded = true;
                    // The ECPM is reported before adReady is set and onAdLoaded fires, so the bid
                    // price is recorded by the time listeners hear the ad is loaded.
                    RewardVideoAdProvider2.this.reportEcpm(RewardVideoAdProvider2.this.rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                    RewardVideoAdProvider2.this.setExtraInfo(rewardVideoAd.getExtraInfo());
                    RewardVideoAdProvider2.this.adReady = true;
                    if (RewardVideoAdProvider2.this.adListener != null) {
                        RewardVideoAdProvider2.this.adListener.onAdLoaded();
                    }

                }
            }

            @Override
            public void onADShow() {
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + StringDecoder.decode("") + RewardVideoAdProvider2.this.errorTag + StringDecoder.decode("") + RewardVideoAdProvider2.this.trackingTag);
                // Both adParams fields are updated before onAdShow is forwarded, so the listener
                // sees autoPlay taken from the cache check and verified taken from checkFlag for
                // the configured language.
                boolean cached = AdManager5.getInstance().isCached(cacheKey);
                RewardVideoAdProvider2.this.adParams.setAutoPlay(cached);
                boolean flag = AdManager5.getInstance().checkFlag(StringDecoder.decode(""), RewardVideoAdProvider2.this.adParams.getLanguage());
                RewardVideoAdProvider2.this.adParams.setVerified(flag);
                if (RewardVideoAdProvider2.this.adListener != null) {
                    RewardVideoAdProvider2.this.adListener.onAdShow();
                }

            }

            @Override
            public void onReward(Map<String, Object> map) {
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + StringDecoder.decode(""));
                // The reward map value under the decoded key is only logged; onReward carries no
                // data to the listener.
                Object o = map.get(StringDecoder.decode(""));
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + o);
                if (RewardVideoAdProvider2.this.adListener != null) {
                    RewardVideoAdProvider2.this.adListener.onReward();
                }

            }

            @Override
            public void onVideoCached() {
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onADExpose() {
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + StringDecoder.decode("") + RewardVideoAdProvider2.this.errorTag + StringDecoder.decode("") + RewardVideoAdProvider2.this.trackingTag);
            }

            @Override
            public void onADClick() {
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, StringDecoder.decode(""));
                if (RewardVideoAdProvider2.this.adListener != null) {
                    // The enabled state is refreshed only when a listener is present, just before
                    // the click is forwarded.
                    RewardVideoAdProvider2.this.adParams.setEnabled(AdManager5.getInstance().isAdEnabled());
                    RewardVideoAdProvider2.this.adListener.onAdClicked();
                }

            }

            @Override
            public void onVideoComplete() {
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + StringDecoder.decode(""));
                if (RewardVideoAdProvider2.this.adListener != null) {
                    RewardVideoAdProvider2.this.adListener.onVideoComplete();
                }

            }

            @Override
            public void onADClose() {
                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + StringDecoder.decode(""));
                if (RewardVideoAdProvider2.this.adListener != null) {
                    // Order matters to the listener: prepareClose first, then the enabled refresh,
                    // then onAdClosed.
                    RewardVideoAdProvider2.this.adListener.prepareClose();
                    RewardVideoAdProvider2.this.adParams.setEnabled(AdManager5.getInstance().isAdEnabled());
                    RewardVideoAdProvider2.this.adListener.onAdClosed();
                }

            }

            @Override
            public void onError(AdError error) {
                // Defaults of 500 and an empty message apply only to a null error, which is logged
                // but triggers neither notifyError nor a retry.
                int ecode = 500;
                String msg = "";
                if (null != error) {
                    ecode = error.getErrorCode();
                    msg = error.getErrorMsg();
                }

                AdLogger.debug(RewardVideoAdProvider2.this.TAG, RewardVideoAdProvider2.this.toString() + StringDecoder.decode("") + RewardVideoAdProvider2.this.errorTag + StringDecoder.decode("") + RewardVideoAdProvider2.this.trackingTag + StringDecoder.decode("") + (error != null ? error.getErrorMsg() : ""));
                if (error != null) {
                    // After a load, the failure is surfaced through notifyError with the SDK code;
                    // before a load, a result with 0 and 3 is reported, the error text stored and
                    // another load tried, so an error with code 4011 arriving before onADLoad ends
                    // in retryLoad.
                    if (RewardVideoAdProvider2.this.adLoaded) {
                        AdManager5.getInstance().isCached(cacheKey);
                        RewardVideoAdProvider2.this.setLastErrorMessage(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        RewardVideoAdProvider2.this.notifyError(ecode, msg);
                    } else {
                        RewardVideoAdProvider2.this.reportResult("", 0, 3);
                        RewardVideoAdProvider2.this.setErrorMessage(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        RewardVideoAdProvider2.this.retryLoad();
                    }

                }

            }
        };
        // The listener must exist first because the factory takes it, and every state change above
        // happens in its callbacks after loadAD returns.
        this.rewardVideoAd = this.createRewardVideoAd(this.context, this.trackingTag, listener, this.placementId);
        this.rewardVideoAd.loadAD();
    }

    @Override
    public void onBidResult(String winner, int realPrice) {
        if (this.rewardVideoAd != null) {
            AdLogger.debug(this.TAG, StringDecoder.decode("") + this.getPositionConfig().getPositionId() + StringDecoder.decode("") + this.trackingTag + StringDecoder.decode("") + winner + StringDecoder.decode("") + realPrice);
            // Forwards the winning bidder and its price to the SDK as a loss notice, and only if
            // an ad was created.
            this.rewardVideoAd.sendLossNotification(realPrice, 1, winner);
        }

    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public Object getExtraJson() throws Throwable {
        return this.buildJson();
    }

    @Override
    public void onBidFinish() {
        if (this.rewardVideoAd != null) {
            // Sends the inherited winPrice as the win notice; without a loaded ad nothing is sent.
            this.rewardVideoAd.sendWinNotification(this.winPrice);
        }

    }

    public JSONObject buildJson() throws Throwable {
        // Parses bid data from the SDK ad, which is still null if loadAd has not been called.
        return this.parseBidResponse(this.rewardVideoAd);
    }

    @Override
    public boolean isRewardShown() {
        // The && binds tighter than ||, so hasShown is called only when rewardVideoAd is not null.
        return this.showRequested || this.rewardVideoAd != null && this.rewardVideoAd.hasShown();
    }

}
