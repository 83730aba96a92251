/*
 * Wraps the Baidu SDK's RewardVideoAd as a BiddingLoader so it can be loaded, priced for bidding
 * and shown. loadAd creates the ad with a listener that logs each SDK event under positionId and
 * forwards most of them to adListener. On load it reports the SDK's price and ECPM level through
 * onBidPriceReceived. On a load or download failure it records a message and calls loadNext. show
 * and getAdObject use the instance that loadAd creates, so loadAd must run first; before that,
 * show throws NullPointerException. getBidResponse reads a nested value out of that same instance
 * by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class RewardVideoLoader extends BiddingLoader {
    /**
     * Set by each loadAd call, replacing any earlier instance, and null until the first call.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                             AdListener3 adListener, AdContainer container, String positionId) {
        super(context, adRequest, positionConfigItem, adListener, container, positionId);
    }

    @Override
    public void show(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoAd.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1779188616306L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The listener is an inner class, so every callback can reach this loader's adListener,
        // positionId and rewardVideoAd fields. The trailing false goes to the SDK constructor
        // unchanged.
        rewardVideoAd = new RewardVideoAd(context, adPlaceId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.info(positionId, StringCipher.decrypt(""));
                // Each forward to adListener is guarded because adListener may be null; the log
                // line above still runs either way.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClick() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.info(positionId, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClose(float v) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.info(positionId, StringCipher.decrypt(""));
                if (adListener != null) {
                    // A close is reported as two events, closing and then closed, in that order;
                    // the float argument is ignored.
                    adListener.onAdClosing();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdSkip(float v) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.info(positionId, StringCipher.decrypt(""));
                if (adListener != null) {
                    // A skip goes only to onSkippedVideo, so a skipped video produces no close
                    // event from this callback.
                    adListener.onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(String s) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.error(positionId, StringCipher.decrypt("") + s);

                // adListener is not called here; the failure is handed on by storing the SDK
                // message and letting loadNext try the next source.
                setFailMessage(s);
                loadNext();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.info(positionId, StringCipher.decrypt(""));
                // The price and ECPM level read from the SDK reach the bidding base class before
                // adListener hears that the ad loaded.
                onBidPriceReceived(rewardVideoAd.getPECPM(), rewardVideoAd.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                // Only logs; no listener method is called on a successful download.
                AdLogger.info(positionId, StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                // A failed video download is treated like a failed load: a message is stored and
                // loadNext runs, with no call to adListener.
                AdLogger.error(positionId, StringCipher.decrypt(""));
                setFailMessage(StringCipher.decrypt(""));

                loadNext();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void playCompletion() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.info(positionId, StringCipher.decrypt(""));
                if (adListener != null) {
                    // Completion of playback is forwarded as onVideoFinish, separate from the
                    // reward result in onRewardVerify.
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVerify(boolean verify) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.info(positionId, StringCipher.decrypt("") + verify);
                if (adListener != null) {
                    // If verify is true, the reward is completed. If it is false, the failure is
                    // reported only when adListener also implements AdErrorListener, as an
                    // AdError2 with code -500; otherwise it is dropped after logging.
                    if (verify) {
                        AdLogger.info(positionId, StringCipher.decrypt(""));
                        adListener.onRewardFinish();
                    } else if (adListener instanceof AdErrorListener) {
                        ((AdErrorListener) adListener).onAdError(new AdError2(-500, StringCipher.decrypt("")));
                    }
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1779188616306L) {
                    System.out.println(elapsed + "");
                }
            }
        }, false);
        // The app ID comes from the global app config, and it and the settings below are applied
        // before load() so the request carries them.
        rewardVideoAd.setAppSid(AppManager2.getAppConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);

        // The user ID, the extra info from getExtraInfo(true) and the request parameters all come
        // from the base class.
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getExtraInfo(true)); // 设置扩展信息
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // The result of load() arrives later through the listener callbacks above, not as a return
        // value.
        rewardVideoAd.load();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1779188616306L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdObject() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the current SDK ad, which is null until loadAd has run.
        RewardVideoAd rewardVideoAd2 = rewardVideoAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1779188616306L) {
            System.out.println(elapsed + "");
        }
        return rewardVideoAd2;
    }

    @Override
    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1779188616306L) {
            System.out.println(elapsed + "");
        }
        // Always reports enabled, with no check of config or load state.
        return true;
    }

    @Override
    public boolean isBiddingEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        // The rule for bidding is left to BiddingLoader unchanged.
        boolean result = super.isBiddingEnabled();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1779188616306L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // The same REWARD_VIDEO type is returned for every instance, whatever its config.
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1779188616306L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public Object getBidResponse() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads one field of the ad and then one field of that value, both by reflection, with the
        // field names taken from StringCipher.decrypt. If a field is missing or the intermediate
        // value is absent, the error from ReflectUtils propagates to the caller.
        Object response = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd)
                .field(StringCipher.decrypt("")).get())
                .field(StringCipher.decrypt("")).get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1779188616306L) {
            System.out.println(elapsed + "");
        }
        return response;
    }
}
