/*
 * Wraps a single reward-video ad from the ByteDance ad SDK behind the bidding loader base class,
 * turning SDK events into calls on the shared listener `adCallback`. `loadAd` asks the SDK for an
 * ad; its load callback stores the ad, attaches a download listener and an interaction listener,
 * then reports `onAdLoaded`. `showAd` later re-attaches that listener, records `cacheKey` and
 * `extras` in `AdManager5`, and plays the ad. Show, click, close, skip, complete, reward and
 * video-error events each forward to `adCallback` when it is non-null. Two pieces of state link
 * the callbacks: `rewarded` is set on show and read on video error, and `rewardHandled` lets
 * `onRewarded` fire at most once. The public static accessors at the end give the anonymous
 * listeners read and write access to the private and inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Holds at most one loaded ad at a time: each successful load overwrites `rewardVideoAd` and
 * `rewardListener`. The bidding methods read whatever ad is current at the time they are called.
 */
public class RewardVideoAdWrapper extends BiddingAdLoader {
    /**
     * Key built once in the constructor. `showAd` passes it to `AdManager5.storeExtras`, and
     * `onAdShow` and `onVideoError` pass it to `isCached`, so all three refer to the same entry
     * for this instance.
     */
    private String cacheKey;
    /**
     * Holds one decoded string, added in the constructor. It is handed to `storeExtras` together
     * with `cacheKey` each time the ad is shown.
     */
    private ArrayList<String> extras;
    /**
     * Guard that makes the two reward branches of `onRewardArrived` deliver `onRewarded` at most
     * once. It is private, and nothing in this class sets it back to false, so showing the same
     * wrapper a second time yields no second reward callback.
     */
    private final AtomicBoolean rewardHandled;
    /**
     * Null until `onRewardVideoAdLoad` runs. `showAd` does nothing while it is null, but
     * `getAdInfoJson` passes it to `parseResponse` even when it is null.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built fresh on each successful load. It is set on the ad at load time and set again just
     * before every show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    /**
     * Becomes true in `onAdShow` and is never cleared here. `onVideoError` reads it to decide
     * whether the failure must also reach the listener as an error.
     */
    private boolean rewarded;

    /**
     * Passes every argument to the base class before setting local state. `positionConfigItem`
     * must be non-null, because its position type is read to build `cacheKey`.
     */
    public RewardVideoAdWrapper(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener3, AdContainer adContainer, String str) {
        super(context, adRequest, positionConfigItem, adListener3, adContainer, str);
        this.rewarded = false;
        this.rewardHandled = new AtomicBoolean(false);
        // Concatenates a decoded prefix, the position type and this instance's `hashCode()` with
        // no separators. For example, position type 5 and hash 7 give the prefix followed by "57".
        this.cacheKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        this.extras = new ArrayList<>();
        // The list starts with exactly one entry; nothing else in this class adds to it.
        this.extras.add(StringDecoder.decode(""));
    }

    /**
     * Reports a failure to `adCallback`. A listener that implements `AdErrorListener` receives the
     * code and message in an `AdError2`. Any other listener gets only `onAdFailed()`, with no
     * details. A null listener receives nothing.
     */
    private void dispatchError(int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = this.adCallback;
        if (adListener3 != null) {
            // The `instanceof` test picks the richer error path. The code and message are dropped
            // for listeners without `AdErrorListener`.
            if (adListener3 instanceof AdErrorListener) {
                ((AdErrorListener) adListener3).onError(new AdError2(i, str));
            } else {
                adListener3.onAdFailed();
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns true in every case, whether or not an ad has loaded. A caller relying on it may
     * reach `showAd` with no ad, which then silently does nothing.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Starts an asynchronous request. The result arrives later through `onError` or
     * `onRewardVideoAdLoad` on the SDK's callback thread, not before this method returns.
     */
    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the base-class helpers for both the native loader and the slot.
        // `getBidResponseJson` builds its slot with the same `buildAdSlot`, so bid tokens and
        // loads describe the same placement.
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logError(RewardVideoAdWrapper.errorLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoAdWrapper.errorPositionId(RewardVideoAdWrapper.this) + StringDecoder.decode("") + RewardVideoAdWrapper.errorCodeId(RewardVideoAdWrapper.this) + StringDecoder.decode("") + i + StringDecoder.decode("") + str);
                // Release runs before the message is recorded, so anything `recordLoadError`
                // triggers sees the released state.
                RewardVideoAdWrapper.callReleaseAd(RewardVideoAdWrapper.this);
                RewardVideoAdWrapper.callLogMessage(RewardVideoAdWrapper.this, i + StringDecoder.decode("") + str);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1779188612061L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
                long currentTimeMillis1 = System.currentTimeMillis();
                AdLogger.logDebug(RewardVideoAdWrapper.loadLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoAdWrapper.loadPositionId(RewardVideoAdWrapper.this) + StringDecoder.decode("") + RewardVideoAdWrapper.loadCodeId(RewardVideoAdWrapper.this));
                // The ad is stored first, because every following line reads it back through
                // `getRewardVideoAd`.
                RewardVideoAdWrapper.setRewardVideoAd(RewardVideoAdWrapper.this, tTRewardVideoAd);
                RewardVideoAdWrapper rewardVideoAdWrapper = RewardVideoAdWrapper.this;
                // Feeds the ad's media-extra info to the base class before any event can fire.
                rewardVideoAdWrapper.applyMediaExtra(RewardVideoAdWrapper.getRewardVideoAd(rewardVideoAdWrapper).getMediaExtraInfo());
                // Download events for this ad go to an `AdDownloadListener` bound to this wrapper.
                RewardVideoAdWrapper.getRewardVideoAd(RewardVideoAdWrapper.this).setDownloadListener(new AdDownloadListener(RewardVideoAdWrapper.this));
                // One interaction listener per loaded ad. It is kept in `rewardListener` so
                // `showAd` can attach the same instance again.
                RewardVideoAdWrapper.setRewardListener(RewardVideoAdWrapper.this, new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logDebug(RewardVideoAdWrapper.closeLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (RewardVideoAdWrapper.closeCheckCallback(RewardVideoAdWrapper.this) != null) {
                            RewardVideoAdWrapper.closeRewardCheckCallback(RewardVideoAdWrapper.this).onRewardCheck();
                            // Assumes `adConfig` is non-null whenever `adCallback` is. No separate
                            // check is made.
                            RewardVideoAdWrapper.closeAdConfig(RewardVideoAdWrapper.this).setEnabled(AdManager5.getInstance().isValid());
                            RewardVideoAdWrapper.closeCallback(RewardVideoAdWrapper.this).onAdClosed();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188612061L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logDebug(RewardVideoAdWrapper.showLogTag(RewardVideoAdWrapper.this), StringDecoder.decode("") + RewardVideoAdWrapper.showPositionId(RewardVideoAdWrapper.this) + StringDecoder.decode("") + RewardVideoAdWrapper.showCodeId(RewardVideoAdWrapper.this));
                        // This is the same key that `showAd` passed to `storeExtras` just before
                        // starting playback.
                        boolean isCached = AdManager5.getInstance().isCached(RewardVideoAdWrapper.getCacheKey(RewardVideoAdWrapper.this));
                        RewardVideoAdWrapper.showAdConfig(RewardVideoAdWrapper.this).setAutoPlay(isCached);
                        // Asks `AdManager5` whether a decoded config name is enabled for the
                        // legacy key of this position's `adConfig`. The answer is stored as the
                        // verified flag.
                        boolean isConfigEnabled = AdManager5.getInstance().isConfigEnabled(StringDecoder.decode(""), RewardVideoAdWrapper.showLegacyAdConfig(RewardVideoAdWrapper.this).getLegacyKey());
                        RewardVideoAdWrapper.showVerifyAdConfig(RewardVideoAdWrapper.this).setVerified(isConfigEnabled);
                        // Set before any listener call. From here on, a later `onVideoError` no
                        // longer sends the -500 error.
                        RewardVideoAdWrapper.setRewarded(RewardVideoAdWrapper.this, true);
                        if (RewardVideoAdWrapper.showCheckCallback(RewardVideoAdWrapper.this) != null) {
                            RewardVideoAdWrapper.showCallback(RewardVideoAdWrapper.this).onAdShowed();
                        }
                        // Records an event keyed by the container's ad id, or by an empty string
                        // when no container was supplied.
                        EventTracker2.getInstance(RewardVideoAdWrapper.showApplication(RewardVideoAdWrapper.this)).recordEvent(RewardVideoAdWrapper.showCheckContainer(RewardVideoAdWrapper.this) != null ? RewardVideoAdWrapper.showContainer(RewardVideoAdWrapper.this).getAdId() : "");
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188612061L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logDebug(RewardVideoAdWrapper.clickLogTag(RewardVideoAdWrapper.this), StringDecoder.decode(""));
                        if (RewardVideoAdWrapper.clickCheckCallback(RewardVideoAdWrapper.this) != null) {
                            RewardVideoAdWrapper.clickAdConfig(RewardVideoAdWrapper.this).setEnabled(AdManager5.getInstance().isValid());
                            RewardVideoAdWrapper.clickCallback(RewardVideoAdWrapper.this).onAdClicked();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188612061L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean z, int i, Bundle bundle) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Wraps the SDK bundle so the name, amount, type and error fields are read
                        // through one object.
                        RewardBundle rewardBundle = new RewardBundle(bundle);
                        AdLogger.logDebug(RewardVideoAdWrapper.rewardLogTag(RewardVideoAdWrapper.this), StringDecoder.decode("") + z + StringDecoder.decode("") + i + StringDecoder.decode("") + rewardBundle.getRewardName() + StringDecoder.decode("") + rewardBundle.getRewardAmount() + StringDecoder.decode("") + rewardBundle.getRewardType());
                        if (!z) {
                            AdLogger.logWarn(RewardVideoAdWrapper.rewardFailLogTag(RewardVideoAdWrapper.this), StringDecoder.decode("") + rewardBundle.getErrorCode() + StringDecoder.decode("") + rewardBundle.getErrorMessage());
                            // `instanceof` is false for null, so no separate null check is needed
                            // here. Listeners without `AdErrorListener` hear nothing about a
                            // failed reward.
                            if (RewardVideoAdWrapper.rewardFailCheckCallback(RewardVideoAdWrapper.this) instanceof AdErrorListener) {
                                ((AdErrorListener) RewardVideoAdWrapper.rewardFailCallback(RewardVideoAdWrapper.this)).onRewardError(new AdError2(rewardBundle.getErrorCode(), rewardBundle.getErrorMessage()));
                            }
                        } else if (i == 0) {
                            AdLogger.logInfo(RewardVideoAdWrapper.rewardVerifiedLogTag(RewardVideoAdWrapper.this), StringDecoder.decode("") + rewardBundle.getRewardName() + StringDecoder.decode("") + rewardBundle.getRewardAmount());
                            // The null check comes before `compareAndSet`. If there is no
                            // listener, the flag stays false and is not spent.
                            if (RewardVideoAdWrapper.rewardCheckCallback(RewardVideoAdWrapper.this) != null && RewardVideoAdWrapper.getRewardHandled(RewardVideoAdWrapper.this).compareAndSet(false, true)) {
                                RewardVideoAdWrapper.rewardCallback(RewardVideoAdWrapper.this).onRewarded();
                            }
                        } else if (RewardVideoAdWrapper.otherRewardCheckCallback(RewardVideoAdWrapper.this) != null && RewardVideoAdWrapper.getRewardHandled(RewardVideoAdWrapper.this).compareAndSet(false, true)) {
                            RewardVideoAdWrapper.otherRewardCallback(RewardVideoAdWrapper.this).onRewarded();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188612061L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(RewardVideoAdWrapper.verifyLogTag(RewardVideoAdWrapper.this), StringDecoder.decode("") + z);
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188612061L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (RewardVideoAdWrapper.skipCheckCallback(RewardVideoAdWrapper.this) != null) {
                            RewardVideoAdWrapper.skipCallback(RewardVideoAdWrapper.this).onSkippedVideo();
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188612061L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logDebug(RewardVideoAdWrapper.completeLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (RewardVideoAdWrapper.completeCheckCallback(RewardVideoAdWrapper.this) != null) {
                            RewardVideoAdWrapper.completeCallback(RewardVideoAdWrapper.this).onVideoFinished();
                        }
                        EventTracker2.getInstance(RewardVideoAdWrapper.completeApplication(RewardVideoAdWrapper.this)).flushEvents();
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188612061L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }

                    @Override
                    public void onVideoError() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdManager5.getInstance().isCached(RewardVideoAdWrapper.getCacheKey(RewardVideoAdWrapper.this));
                        AdLogger.logDebug(RewardVideoAdWrapper.videoErrorLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoAdWrapper.videoErrorPositionId(RewardVideoAdWrapper.this) + StringDecoder.decode("") + RewardVideoAdWrapper.videoErrorCodeId(RewardVideoAdWrapper.this));
                        EventTracker2.getInstance(RewardVideoAdWrapper.videoErrorApplication(RewardVideoAdWrapper.this)).flushEvents();
                        // Expired means the ad is non-null and the current time in milliseconds is
                        // past its expiration timestamp. For example, an expiration of 1000 and a
                        // current time of 1500 give true; a null ad gives false.
                        boolean expired = RewardVideoAdWrapper.getRewardVideoAd(RewardVideoAdWrapper.this) != null && System.currentTimeMillis() > RewardVideoAdWrapper.getRewardVideoAd(RewardVideoAdWrapper.this).getExpirationTimestamp();
                        // The reported text is a decoded prefix, plus a decoded marker only when
                        // `expired` is true.
                        RewardVideoAdWrapper.callReportVideoError(RewardVideoAdWrapper.this, new StringBuilder().append(StringDecoder.decode("")).append(expired ? StringDecoder.decode("") : "").toString());
                        // The -500 error goes out only if `onAdShow` never ran for this wrapper,
                        // because `rewarded` is set there and never cleared.
                        if (!RewardVideoAdWrapper.isRewarded(RewardVideoAdWrapper.this)) {
                            RewardVideoAdWrapper.callDispatchError(RewardVideoAdWrapper.this, -500, StringDecoder.decode(""));
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188612061L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                    }
                });
                // Attaches the listener at load time. `showAd` attaches the same instance again
                // before playing.
                RewardVideoAdWrapper.getRewardVideoAd(RewardVideoAdWrapper.this).setRewardAdInteractionListener(RewardVideoAdWrapper.getRewardListener(RewardVideoAdWrapper.this));
                // `onAdLoaded` comes last, so a listener that calls `showAd` from inside it finds
                // both the ad and `rewardListener` already set.
                if (RewardVideoAdWrapper.loadCheckCallback(RewardVideoAdWrapper.this) != null) {
                    RewardVideoAdWrapper.loadCallback(RewardVideoAdWrapper.this).onAdLoaded();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis1;
                if (currentTimeMillis2 > 1779188612061L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onRewardVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1779188612061L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1779188612061L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public String getBidResponseJson() {
        long currentTimeMillis = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return biddingToken;
    }

    @Override
    public Object getBidInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = getAdInfoJson();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return jSONObject;
    }

    /**
     * Parses whatever ad is currently stored. Before a successful load, `parseResponse` receives
     * null.
     */
    public JSONObject getAdInfoJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = parseResponse(this.rewardVideoAd);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return jSONObject;
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd tTRewardVideoAd = this.rewardVideoAd;
        if (tTRewardVideoAd != null && activity != null) {
            tTRewardVideoAd.setRewardAdInteractionListener(this.rewardListener);
            // Stored before `showRewardVideoAd` is called, ahead of the `isCached` lookup with the
            // same key in `onAdShow`.
            AdManager5.getInstance().storeExtras(this.cacheKey, this.extras);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    // Static accessors used by the anonymous listeners above.

    public static AdListener3 skipCallback(RewardVideoAdWrapper wrapper) {
        // Returns `adCallback`. `onSkippedVideo` uses it to call `onSkippedVideo` after
        // `skipCheckCallback` has confirmed it is non-null.
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `adCallback` for the null check in the reward branch where `i` is not 0.
     */
    public static AdListener3 otherRewardCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `logTag` for the debug line that prints every field of an arriving reward.
     */
    public static String rewardLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `adCallback` for the null check in `onAdVideoBarClick`.
     */
    public static AdListener3 clickCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `adCallback`, on which the `i == 0` reward branch calls `onRewarded` once
     * `rewardHandled` has been claimed.
     */
    public static AdListener3 rewardCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `adCallback`, which receives `onAdClicked` after `adConfig` is refreshed.
     */
    public static AdListener3 clickCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `positionId` for the show log line.
     */
    public static String showPositionId(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Reads `rewardVideoAd`, which is null before a successful load. `onVideoError` checks for
     * null before reading the expiration time.
     */
    public static TTRewardVideoAd getRewardVideoAd(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd tTRewardVideoAd = wrapper.rewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tTRewardVideoAd;
    }

    /**
     * Forwards to the private `dispatchError`. This is how `onVideoError` sends the -500 code.
     */
    public static void callDispatchError(RewardVideoAdWrapper wrapper, int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.dispatchError(i, str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns `adConfig`. `onAdShow` reads its legacy key for the config-enabled query.
     */
    public static AdPositionConfig showLegacyAdConfig(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig adPositionConfig = wrapper.adConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adPositionConfig;
    }

    /**
     * Returns `adCallback`, which gets `onAdClosed` as the last step of a close.
     */
    public static AdListener3 closeCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns the single `AtomicBoolean` shared by both success branches of `onRewardArrived`.
     * That sharing is what limits `onRewarded` to one call.
     */
    public static AtomicBoolean getRewardHandled(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AtomicBoolean atomicBoolean = wrapper.rewardHandled;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return atomicBoolean;
    }

    /**
     * Returns `codeId` for the load-success log line.
     */
    public static String loadCodeId(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.codeId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `logTag` for the show log line.
     */
    public static String showLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `adConfig`, which `onAdShow` updates with the cache state for `cacheKey`.
     */
    public static AdPositionConfig showAdConfig(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig adPositionConfig = wrapper.adConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adPositionConfig;
    }

    /**
     * Returns `adCallback`. The caller casts it to `AdErrorListener`, relying on the `instanceof`
     * test just made on the same field by `rewardFailCheckCallback`.
     */
    public static AdListener3 rewardFailCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Forwards the "code + separator + message" text from a load failure to `recordLoadError`.
     */
    public static void callLogMessage(RewardVideoAdWrapper wrapper, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.recordLoadError(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns `adCallback` for the null check in `onVideoComplete`.
     */
    public static AdListener3 completeCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `cacheKey` for the two `isCached` lookups in the show and video-error callbacks.
     */
    public static String getCacheKey(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.cacheKey;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `adCallback`, which receives `onVideoFinished`.
     */
    public static AdListener3 completeCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Forwards the built error text to `reportVideoError`. The text is marked only when the ad has
     * expired.
     */
    public static void callReportVideoError(RewardVideoAdWrapper wrapper, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.reportVideoError(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns `adCallback`, which receives `onRewardCheck` as the first step of a close.
     */
    public static AdListener3 closeRewardCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `adCallback` for the check that runs before `onAdLoaded` is reported.
     */
    public static AdListener3 loadCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `adCallback`. The reward-failure branch tests it with `instanceof AdErrorListener`.
     */
    public static AdListener3 rewardFailCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `adCallback`, which receives `onAdLoaded` after the ad and listener are in place.
     */
    public static AdListener3 loadCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `application`, from which the completion callback gets the event tracker it flushes.
     */
    public static Application completeApplication(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = wrapper.application;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return application;
    }

    /**
     * Returns `logTag` for the load-success log line.
     */
    public static String loadLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `adConfig`, whose enabled flag is refreshed from `AdManager5` on close.
     */
    public static AdPositionConfig closeAdConfig(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig adPositionConfig = wrapper.adConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adPositionConfig;
    }

    /**
     * Returns `adCallback`, which receives `onAdShowed`.
     */
    public static AdListener3 showCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `codeId` for the load-failure log line.
     */
    public static String errorCodeId(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.codeId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `adCallback` for the null check in `onSkippedVideo`.
     */
    public static AdListener3 skipCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `logTag` for the close log line.
     */
    public static String closeLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `logTag` for the completion log line.
     */
    public static String completeLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `positionId` for the video-error log line.
     */
    public static String videoErrorPositionId(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `logTag` for the log line written by the older verify callback.
     */
    public static String verifyLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `logTag` for the video-error log line.
     */
    public static String videoErrorLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `application`, from which `onVideoError` gets the event tracker it flushes.
     */
    public static Application videoErrorApplication(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = wrapper.application;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return application;
    }

    /**
     * Returns `application`, from which `onAdShow` gets the event tracker that records the
     * container's ad id.
     */
    public static Application showApplication(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = wrapper.application;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return application;
    }

    /**
     * Returns `adCallback` for the null check that guards all three close steps.
     */
    public static AdListener3 closeCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `logTag` for the info line in the `i == 0` reward branch.
     */
    public static String rewardVerifiedLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `logTag` for the load-failure log line.
     */
    public static String errorLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `adCallback`. It is checked before `compareAndSet`, so with no listener the reward
     * flag stays unclaimed.
     */
    public static AdListener3 rewardCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Forwards to the base class's `releaseAd`. It is called on load failure before the error text
     * is recorded.
     */
    public static void callReleaseAd(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.releaseAd();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns `logTag` for the warning written when `onRewardArrived` reports failure.
     */
    public static String rewardFailLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `codeId` for the video-error log line.
     */
    public static String videoErrorCodeId(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.codeId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `positionId` for the load-success log line.
     */
    public static String loadPositionId(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `logTag` for the video-bar click log line.
     */
    public static String clickLogTag(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns `adContainer` for the null test that picks between its ad id and an empty string.
     */
    public static AdContainer showCheckContainer(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer adContainer = wrapper.adContainer;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adContainer;
    }

    /**
     * Returns `adCallback` for the check that runs before `onAdShowed`.
     */
    public static AdListener3 showCheckCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `positionId` for the load-failure log line.
     */
    public static String errorPositionId(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.positionId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Overwrites any earlier ad with the one just loaded and returns the same value it was given.
     */
    public static TTRewardVideoAd setRewardVideoAd(RewardVideoAdWrapper wrapper, TTRewardVideoAd tTRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.rewardVideoAd = tTRewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tTRewardVideoAd;
    }

    /**
     * Returns `adConfig`, which receives the verified flag in `onAdShow`.
     */
    public static AdPositionConfig showVerifyAdConfig(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig adPositionConfig = wrapper.adConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adPositionConfig;
    }

    /**
     * Reads `rewarded`, which is false until `onAdShow` runs. `onVideoError` uses it to decide
     * whether to send -500.
     */
    public static boolean isRewarded(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = wrapper.rewarded;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    /**
     * Writes `rewarded` and returns the written value. `onAdShow` calls it with true.
     */
    public static boolean setRewarded(RewardVideoAdWrapper wrapper, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.rewarded = z;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    /**
     * Returns `adCallback`, which receives `onRewarded` in the branch where `i` is not 0.
     */
    public static AdListener3 otherRewardCallback(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = wrapper.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener3;
    }

    /**
     * Returns `codeId` for the show log line.
     */
    public static String showCodeId(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = wrapper.codeId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns the listener built for the current ad so it can be attached at load time.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener getRewardListener(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd.RewardAdInteractionListener listener = wrapper.rewardListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return listener;
    }

    /**
     * Replaces `rewardListener` with the listener built for a newly loaded ad and returns that
     * listener.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener setRewardListener(RewardVideoAdWrapper wrapper, TTRewardVideoAd.RewardAdInteractionListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.rewardListener = listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return listener;
    }

    /**
     * Returns `adConfig`, whose enabled flag is refreshed before `onAdClicked`.
     */
    public static AdPositionConfig clickAdConfig(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig adPositionConfig = wrapper.adConfig;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adPositionConfig;
    }

    /**
     * Returns `adContainer`. `onAdShow` reads its ad id only after `showCheckContainer` has found
     * it non-null.
     */
    public static AdContainer showContainer(RewardVideoAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer adContainer = wrapper.adContainer;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188612061L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adContainer;
    }
}
