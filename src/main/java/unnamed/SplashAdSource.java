/*
 * Loads, shows and tears down one splash ad through the CSJ ad SDK (TTAdSdk), reporting results to
 * the AdListener3 held by the ActivityAdLoader base. loadAd builds an AdSlot and sends an
 * asynchronous request. When the ad renders, the callback stores the CSJSplashAd in splashAd,
 * records ECPM and bid price, attaches show, click and close forwarding, and then raises
 * onAdLoaded. showAd later puts the ad's view into the container, and destroy2 releases its
 * mediation manager. The static helpers give the anonymous listeners access to the loader's
 * fields, and each listener or callback getter returns the same adCallback field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 功能描述：splash广告加载器。
 */
public class SplashAdSource extends ActivityAdLoader {

    /**
     * Passed to loadSplashAd as its final argument, so it bounds every request this loader makes.
     */
    public static final int TIMEOUT_MS = 5000; // 加载超时时间，单位毫秒

    /**
     * Stays null until onSplashRenderSuccess stores the rendered ad through setSplashAd. showAd
     * reports an error when it is null, and destroy2 skips the mediation cleanup.
     */
    private CSJSplashAd splashAd;


    /**
     * Passes all arguments unchanged to the ActivityAdLoader constructor; this class adds no setup
     * of its own.
     */
    public SplashAdSource(Context context, AdRequest request, PositionConfigBean.PositionConfigItem data, AdListener3 callback, AdContainer container, String logTag) {
        super(context, request, data, callback, container, logTag);
    }

    /**
     * Always returns SPLASH, whatever the loader's state.
     */
    @Override
    public AdSourceType getSourceType() {
        // 耗时追踪：仅在超过极大阈值时打印
        long start = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Returns before any result is known. The outcome arrives later through the SDK listener
     * below: onSplashRenderSuccess ends in onAdLoaded, and onSplashRenderFail ends in
     * notifyLoadFailed.
     */
    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // createAdNative below is given currentActivity, so a null activity ends the request here.
        // The splash view is released, the failure goes to the log and to notifyLoadFailed, and a
        // toast appears only when AppManager2.isFeatureEnabled() is true.
        if (currentActivity == null) {
            String errorMsg = StringDecoder.decode("") + errorPrefix + StringDecoder.decode("");
            AdLogger.logInfo(logTag, errorMsg);
            releaseSplashView();
            notifyLoadFailed(errorMsg);
            if (AppManager2.isFeatureEnabled()) Toast.makeText(context, StringDecoder.decode("") + (errorPrefix + " " + errorMsg), Toast.LENGTH_SHORT).show();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188618587L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // A fresh TTAdNative is created on each load, bound to the current activity.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(currentActivity);
        // Sound is muted only when mute is exactly 1, and any other value leaves it on. The slot
        // built next enables bid notify and asks for a creative sized to the full screen width by
        // the screen-plus-status-bar height.
        boolean isMute = this.mute == 1;

        // 构建广告位参数
        AdSlot adSlot = new AdSlot.Builder()
                .setUserID(getUserIdForAd())
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(isMute).setBidNotify(true).build())
                .setCodeId(codeId)
                .setImageAcceptedSize(ScreenUtils3.getScreenWidth(currentActivity), ScreenUtils3.getScreenAndStatusBarHeight(currentActivity))
                .build();

        // 加载广告
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            // The ad is treated as loaded only at this point, after rendering. The steps run in a
            // fixed order: store the ad, read the best ECPM, set the bid price, report the bid
            // result, attach event forwarding, and finally raise onAdLoaded.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                long renderStart = System.currentTimeMillis();
                AdLogger.logDebug(getRenderTag(SplashAdSource.this), StringDecoder.decode(""));
                // The ad is stored first, so the getSplashAd calls below and a later showAd all
                // work on this ad.
                setSplashAd(SplashAdSource.this, csjSplashAd);
                // getBestEcpm may give null, and then no EcpmInfo is built and the SDK name check
                // below is skipped.
                MediationAdEcpmInfo bestEcpmInfo = getSplashAd(SplashAdSource.this).getMediationManager().getBestEcpm();
                EcpmInfo ecpmInfo = null;
                if (bestEcpmInfo != null) {
                    ecpmInfo = new EcpmInfo();
                    ecpmInfo.sdkName = bestEcpmInfo.getSdkName();
                    ecpmInfo.slotId = bestEcpmInfo.getSlotId();
                    ecpmInfo.ecpm = parseDoubleSafe(bestEcpmInfo.getEcpm());
                    AdLogger.logVerbose(getLoadTag(SplashAdSource.this), StringDecoder.decode("") + ecpmInfo);
                }
                // A missing best ECPM falls back to 0.0, so in bidding mode a zero bid is still
                // set rather than none.
                double price = ecpmInfo != null ? ecpmInfo.ecpm : 0.0;
                // 竞价模式下记录价格
                if (isBidding()) {
                    SplashAdSource source = SplashAdSource.this;
                    // The render-time ECPM passes through convertCentsToYuan before setBidPrice.
                    // onSplashAdShow later overwrites this bid with the show ECPM, which is read
                    // with parsePriceText instead.
                    applyPrice(source, source.convertCentsToYuan(price));
                }
                // 处理竞价结果
                if (ecpmInfo != null && !TextUtils.isEmpty(ecpmInfo.sdkName)) {
                    // The bid result is reported only when the best ECPM carries a non-empty SDK
                    // name; a null or empty name skips it.
                    handleBidResult(ecpmInfo.sdkName, ecpmInfo.slotId);
                }
                // 设置广告事件监听器
                getSplashAd(SplashAdSource.this).setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        long start = System.currentTimeMillis();
                        AdLogger.logDebug(getShowTag(SplashAdSource.this), StringDecoder.decode(""));
                        // ECPM is read again at show time. Unlike the render path, handleBidResult
                        // here runs without a check on the SDK name.
                        MediationAdEcpmInfo showEcpm = csjSplashAd.getMediationManager().getShowEcpm();
                        if (showEcpm != null) {
                            AdLogger.logVerbose(getEcpmTag(SplashAdSource.this), StringDecoder.decode("") + showEcpm.getEcpm());
                            double showPrice = parsePriceText(showEcpm.getEcpm());
                            // In bidding mode this replaces the bid price set at render time with
                            // the parsed show price.
                            if (isBidding()) {
                                applyShowPrice(SplashAdSource.this, showPrice);
                            }
                            handleBidResult(showEcpm.getSdkName(), showEcpm.getSlotId());
                            handleEcpmInfo(showEcpm);
                        } else {
                            // With no show ECPM the price holder gets -1.0, a value distinct from
                            // a real zero price.
                            getPriceHolder().setEcpm(-1.0);
                        }
                        // getShowListener and getShowCallback read the same adCallback field, so
                        // this is a null check on the callback and then the onAdShow forward.
                        if (getShowListener(SplashAdSource.this) != null) {
                            getShowCallback(SplashAdSource.this).onAdShow();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1779188618586L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        long start = System.currentTimeMillis();
                        AdLogger.logDebug(getClickTag(SplashAdSource.this), StringDecoder.decode(""));
                        // This is the same null-guarded forwarding as onAdShow, here for
                        // onAdClicked.
                        if (getClickListener(SplashAdSource.this) != null) {
                            getClickCallback(SplashAdSource.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1779188618586L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        long start = System.currentTimeMillis();
                        AdLogger.logDebug(getCloseTag(SplashAdSource.this), StringDecoder.decode(""));
                        // closeType is ignored, so every kind of close reaches onAdClosed in the
                        // same way.
                        if (getCloseListener(SplashAdSource.this) != null) {
                            getCloseCallback(SplashAdSource.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1779188618586L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // 通知加载成功
                if (getLoadListener(SplashAdSource.this) != null) {
                    getLoadCallback(SplashAdSource.this).onAdLoaded();
                }
                long renderElapsed = System.currentTimeMillis() - renderStart;
                if (renderElapsed > 1779188618586L) {
                    System.out.println(renderElapsed + "");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                long start = System.currentTimeMillis();
                // The message joins the SDK error code, a decoded string and the SDK message. The
                // same text goes to the log and to notifyLoadFailed.
                String rawMsg = csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg();
                AdLogger.logInfo(getFailTag(SplashAdSource.this), StringDecoder.decode("") + rawMsg);
                reportFailure(SplashAdSource.this, rawMsg);
                // After the failure is reported the splash view is released, in the same way as
                // the missing-activity path in loadAd.
                releaseAd(SplashAdSource.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188618586L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188618586L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1779188618586L) {
                    System.out.println(elapsed + "");
                }
            }
        }, TIMEOUT_MS);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge that lets the anonymous listener call releaseSplashView on the given loader.
     */
    public static void releaseAd(SplashAdSource e) {
        long start = System.currentTimeMillis();
        e.releaseSplashView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge that forwards the failure text unchanged to notifyLoadFailed on the given
     * loader.
     */
    public static void reportFailure(SplashAdSource e, String rawMsg) {
        long start = System.currentTimeMillis();
        e.notifyLoadFailed(rawMsg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Three conditions are checked in turn: a container with a view, a stored splashAd, and a
     * non-null splash view from that ad. The first one that fails goes to reportShowError and
     * showError with code -500, and nothing is added to the container.
     */
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        if (adContainer != null && adContainer.getContainerView() != null) {
            if (splashAd != null) {
                View splashView = splashAd.getSplashView();
                if (splashView != null) {
                    // Existing children are cleared first so that the container holds only this
                    // splash view, even if showAd is called more than once.
                    adContainer.getContainerView().removeAllViews();
                    adContainer.getContainerView().addView(splashView);
                } else {
                    String reason = StringDecoder.decode("");
                    reportShowError(StringDecoder.decode("") + reason);
                    showError(-500, reason);
                }
            } else {
                String reason = StringDecoder.decode("");
                reportShowError(StringDecoder.decode("") + reason);
                showError(-500, reason);
            }
        } else {
            String reason = StringDecoder.decode("");
            reportShowError(StringDecoder.decode("") + reason);
            showError(-500, reason);
            AdLogger.logInfo(logTag, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The base cleanup runs first. The mediation manager is destroyed only when an ad was stored
     * and that ad returns a manager, so calling destroy2 before any render runs only the base
     * cleanup.
     */
    @Override
    public void destroy2() {
        long start = System.currentTimeMillis();
        super.destroy2();
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the loader's logTag. Every *Tag helper in this class returns this same field and
     * differs only in the call site that uses it.
     */
    public static String getEcpmTag(SplashAdSource e) {
        long start = System.currentTimeMillis();
        String tag = e.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Writes splashAd on the given loader and returns the same ad; the render callback ignores the
     * return value.
     */
    public static CSJSplashAd setSplashAd(SplashAdSource e, CSJSplashAd ad) {
        long start = System.currentTimeMillis();
        e.splashAd = ad;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Returns logTag for the render-success debug log.
     */
    public static String getRenderTag(SplashAdSource e) {
        long start = System.currentTimeMillis();
        String tag = e.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Calls setBidPrice with the converted render-time ECPM.
     */
    public static void applyPrice(SplashAdSource e, Double price) {
        long start = System.currentTimeMillis();
        e.setBidPrice(price);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adCallback. It is paired with getLoadCallback, which reads the same field, to
     * null-check and then call onAdLoaded.
     */
    public static AdListener3 getLoadListener(SplashAdSource e) {
        long start = System.currentTimeMillis();
        AdListener3 listener = e.adCallback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns logTag for the render-failure log.
     */
    public static String getFailTag(SplashAdSource e) {
        long start = System.currentTimeMillis();
        String tag = e.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Returns the stored ad, which is null until the first render success.
     */
    public static CSJSplashAd getSplashAd(SplashAdSource e) {
        long start = System.currentTimeMillis();
        CSJSplashAd ad = e.splashAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Makes the same setBidPrice call as applyPrice, but with the show-time price, so the last
     * value set wins.
     */
    public static void applyShowPrice(SplashAdSource e, Double price) {
        long start = System.currentTimeMillis();
        e.setBidPrice(price);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns logTag for the close-event log.
     */
    public static String getCloseTag(SplashAdSource e) {
        long start = System.currentTimeMillis();
        String tag = e.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Returns adCallback for the onAdLoaded call.
     */
    public static AdListener3 getLoadCallback(SplashAdSource e) {
        long start = System.currentTimeMillis();
        AdListener3 listener = e.adCallback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns logTag for the click-event log.
     */
    public static String getClickTag(SplashAdSource e) {
        long start = System.currentTimeMillis();
        String tag = e.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Returns adCallback as the null check before onAdClosed.
     */
    public static AdListener3 getCloseListener(SplashAdSource e) {
        long start = System.currentTimeMillis();
        AdListener3 listener = e.adCallback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns logTag for the show-event log.
     */
    public static String getShowTag(SplashAdSource e) {
        long start = System.currentTimeMillis();
        String tag = e.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Returns logTag for the best-ECPM verbose log in the render callback.
     */
    public static String getLoadTag(SplashAdSource e) {
        long start = System.currentTimeMillis();
        String tag = e.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Returns adCallback as the null check before onAdShow.
     */
    public static AdListener3 getShowListener(SplashAdSource e) {
        long start = System.currentTimeMillis();
        AdListener3 listener = e.adCallback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adCallback as the null check before onAdClicked.
     */
    public static AdListener3 getClickListener(SplashAdSource e) {
        long start = System.currentTimeMillis();
        AdListener3 listener = e.adCallback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adCallback for the onAdClosed call.
     */
    public static AdListener3 getCloseCallback(SplashAdSource e) {
        long start = System.currentTimeMillis();
        AdListener3 listener = e.adCallback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adCallback for the onAdClicked call.
     */
    public static AdListener3 getClickCallback(SplashAdSource e) {
        long start = System.currentTimeMillis();
        AdListener3 listener = e.adCallback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adCallback for the onAdShow call. Since it reads the same field as getShowListener,
     * the null check and the call always hit one object.
     */
    public static AdListener3 getShowCallback(SplashAdSource e) {
        long start = System.currentTimeMillis();
        AdListener3 listener = e.adCallback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188618587L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }
}
