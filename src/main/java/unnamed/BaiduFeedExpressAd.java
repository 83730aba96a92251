/*
 * Loads one Baidu express (template-rendered) feed ad through BaiduNativeManager and reports the
 * outcome to the BiddingLoader base class and its listener. loadAd sends the request and keeps the
 * first returned response. It reports that response's eCPM through onBidPriceReceived, registers
 * interaction, dislike and close listeners on it, then calls render(). A successful render reaches
 * the listener as onAdLoaded. An empty list, a load failure, a no-ad result or a render failure
 * each record an error message and then call handleLoadFailure. attachAdView is meant to run after
 * a successful load, and the anonymous callbacks reach the instance's state through the static
 * accessors at the end.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Adapter between the Baidu express-feed SDK and the BiddingLoader lifecycle (loadAd, getAdObject,
 * getBidResponse, attachAdView). Its state is the manager, the first loaded response and a
 * one-shot closed flag.
 */
public class BaiduFeedExpressAd extends BiddingLoader {
    /**
     * Created once per instance in the constructor and reused by every loadAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list. getAdObject, getBidResponse and
     * attachAdView all read it, so calling them before a successful load sees null.
     */
    private ExpressResponse expressResponse;
    /**
     * When the response's style type equals this value, attachAdView gives the view three quarters
     * of the screen width instead of the parent's full width.
     */
    private static final int FEED_STYLE_TYPE = 41;
    /**
     * Starts false and becomes true after the first onAdClosed sent to the listener. Both the
     * dislike path and the close path check it, so the listener hears onAdClosed at most once per
     * instance.
     */
    private boolean closed = false;

    /**
     * Passes everything to BiddingLoader, then binds a native manager to the placementId that the
     * base class holds.
     */
    public BaiduFeedExpressAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem,
                              AdListener3 listener, AdContainer container, String adSpaceId) {
        super(context, request, positionConfigItem, listener, container, adSpaceId);
        // Uses the inherited placementId, which is read only after super(...) has run.
        nativeManager = new BaiduNativeManager(context, placementId);
    }

    /**
     * Hands the caller the raw ExpressResponse as an Object, or null if no ad has loaded yet.
     */
    @Override
    public Object getAdObject() {
        long functionCompleteTime = System.currentTimeMillis();
        Object obj = expressResponse;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }

        return obj;
    }

    /**
     * Keeps the base class's bidding decision unchanged for this ad source.
     */
    @Override
    public boolean isBiddingEnabled() {
        long functionCompleteTime = System.currentTimeMillis();
        boolean simpleEnabled = super.isBiddingEnabled();
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return simpleEnabled;
    }

    /**
     * Adds the rendered express view to the container supplied at construction. If the response,
     * its view or the container view is missing, it reports error code -100 instead of adding
     * anything.
     */
    @Override
    public void attachAdView(Activity activity) {
        long functionCompleteTime = System.currentTimeMillis();
        // A null response covers "never loaded" and "empty list". isAdAvailable() is asked only
        // once the response is known to be non-null, because the || check stops first.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            applyEmptyLoadMessage2(-100, StringCipher.decrypt(""));
        } else {
            View expressAdView = expressResponse.getExpressAdView();
            // Both the container and the SDK's view must exist before addView. If either is null,
            // this falls back to the same -100 report as an unavailable ad.
            if (adContainer.getContainerView() == null || expressAdView == null) {
                applyEmptyLoadMessage2(-100, StringCipher.decrypt(""));
            } else {
                ViewGroup.LayoutParams lp;
                // For the special style the width is screen width times 3, divided by 4, in
                // integer math. For example, 1080 gives 3240 / 4 = 810 px, and 1081 gives 3243 / 4
                // = 810 px. The height wraps the content.
                if (expressResponse.getStyleType() == FEED_STYLE_TYPE) {
                    lp = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // Every other style fills the parent's width, with the height wrapping the
                    // content.
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Binds the hosting activity to the response before its view is placed into the
                // container.
                expressResponse.bindInteractionActivity(activity);
                adContainer.getContainerView().addView(expressAdView, lp);
            }
        }
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads a private field of the loaded response by name through ReflectUtils. Any reflection
     * failure reaches the caller through the declared Throwable.
     */
    @Override
    public Object getBidResponse() throws Throwable {
        long functionCompleteTime = System.currentTimeMillis();
        Object obj = ReflectUtils.reflect(expressResponse).field(StringCipher.decrypt("")).get();
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return obj;
    }

    /**
     * Starts an asynchronous load; the result arrives only through the ExpressAdListener below.
     * Success reaches the listener later, from onAdRenderSuccess, not from this method.
     */
    @Override
    public void loadAd() {
        long functionCompleteTime = System.currentTimeMillis();
        // The request parameters come from the inherited builder, so targeting and size settings
        // live in the base class.
        RequestParameters p = buildRequestParameters().build();
        // The app sid is set on the manager before every request, taken from the current
        // AppManager2 config.
        nativeManager.setAppSid(AppManager2.getAppConfig().getAppSid());
        nativeManager.loadExpressAd(p, new BaiduNativeManager.ExpressAdListener() {
            // Called by the SDK with the fetched responses. It either treats the load as empty or
            // prepares the first response and starts rendering it.
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                long functionCompleteTime = System.currentTimeMillis();
                // 广告加载成功
                AdLogger.logInfo(BaiduFeedExpressAd.peekErrorMessage(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                // A null or empty list counts as a failure. The message is set first and then
                // handleEmptyLoad runs, which goes through the same handleLoadFailure path as the
                // other failures.
                if (list == null || list.size() == 0) {
                    BaiduFeedExpressAd.applyEmptyLoadMessage(BaiduFeedExpressAd.this, StringCipher.decrypt(""));
                    BaiduFeedExpressAd.handleEmptyLoad(BaiduFeedExpressAd.this);
                } else {
                    // Only element 0 is kept; with three responses, the other two are ignored.
                    // Then come, in order: report its eCPM and level to the bidding base, attach
                    // interaction, dislike and close listeners, and finally call render(). The
                    // listeners are in place before render(), so render success or failure reaches
                    // the callbacks below.
                    BaiduFeedExpressAd.setExpressResponse(BaiduFeedExpressAd.this, list.get(0));
                    // 设置eCPM竞价价格
                    onBidPriceReceived(BaiduFeedExpressAd.getExpressResponse(BaiduFeedExpressAd.this).getPECPM(),
                            BaiduFeedExpressAd.getExpressResponse(BaiduFeedExpressAd.this).getECPMLevel());
                    // 注册广告交互监听
                    BaiduFeedExpressAd.getExpressResponse(BaiduFeedExpressAd.this)
                            .setInteractionListener(new ExpressResponse.ExpressInteractionListener() {

                        // Forwards a click as onAdClicked, after logging, only when a listener
                        // exists.
                        @Override
                        public void onAdClick() {
                            long functionCompleteTime = System.currentTimeMillis();
                            // 广告点击时调用
                            AdLogger.logEvent(BaiduFeedExpressAd.getErrorInfo2(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                            // Checks that the listener is non-null before calling it; readListener
                            // and copyAdListener read the same field.
                            if (BaiduFeedExpressAd.readListener(BaiduFeedExpressAd.this) != null) {
                                BaiduFeedExpressAd.copyAdListener(BaiduFeedExpressAd.this).onAdClicked();
                            }
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }

                        // Forwards exposure to the listener as onAdShow. A missing listener only
                        // skips the notification.
                        @Override
                        public void onAdExposed() {
                            long functionCompleteTime = System.currentTimeMillis();
                            // 广告曝光成功
                            AdLogger.logEvent(BaiduFeedExpressAd.copyErrorInfo(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                            // Same null guard as the click path; peekAdListener and getAdListener
                            // both return the listener field.
                            if (BaiduFeedExpressAd.peekAdListener(BaiduFeedExpressAd.this) != null) {
                                BaiduFeedExpressAd.getAdListener(BaiduFeedExpressAd.this).onAdShow();
                            }
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }

                        // Render failure is reported like a load failure. The message is
                        // errorCode, then a separator, then reason, for example code 5 with reason
                        // "x" gives "5" + separator + "x".
                        @Override
                        public void onAdRenderFail(View adView, String reason, int errorCode) {
                            long functionCompleteTime = System.currentTimeMillis();
                            // 广告模板渲染失败
                            String errMsg = errorCode + StringCipher.decrypt("") + reason;
                            // The logger's first argument is read before the new message is
                            // applied, so it carries whatever errorMessage held before this
                            // failure.
                            AdLogger.logEvent(BaiduFeedExpressAd.getErrorText2(BaiduFeedExpressAd.this), StringCipher.decrypt("") + errMsg);
                            // Records the combined message first, so handleLoadFailure runs with
                            // it already applied.
                            BaiduFeedExpressAd.applyNativeFailMessage2(BaiduFeedExpressAd.this, errMsg);
                            // Goes to the base class's handleLoadFailure, the same place as the
                            // empty, no-ad and load-fail paths.
                            BaiduFeedExpressAd.handleRenderFailure(BaiduFeedExpressAd.this);
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }

                        // Reports onAdLoaded only here, so the listener learns of a loaded ad only
                        // once its template view has rendered. The width and height are only
                        // logged.
                        @Override
                        public void onAdRenderSuccess(View adView, float adWidth, float adHeight) {
                            long functionCompleteTime = System.currentTimeMillis();
                            // 广告渲染成功
                            AdLogger.logEvent(BaiduFeedExpressAd.copyErrorText2(BaiduFeedExpressAd.this), StringCipher.decrypt("") + adWidth + StringCipher.decrypt("") + adHeight);
                            // getAdListener3 and getListener both read the same listener field;
                            // the check skips the call when no listener was supplied.
                            if (BaiduFeedExpressAd.getAdListener3(BaiduFeedExpressAd.this) != null) {
                                BaiduFeedExpressAd.getListener(BaiduFeedExpressAd.this).onAdLoaded();
                            }
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }

                        // A union click is only logged and is not forwarded to the listener.
                        @Override
                        public void onAdUnionClick() {
                            long functionCompleteTime = System.currentTimeMillis();
                            AdLogger.logEvent(BaiduFeedExpressAd.getErrorInfo(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }
                    });
                    // 设置不喜欢按钮点击监听器
                    BaiduFeedExpressAd.getExpressResponse(BaiduFeedExpressAd.this)
                            .setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                        // Choosing a dislike reason counts as closing the ad. The reason is logged
                        // and onAdClosed is sent if it has not been sent yet.
                        @Override
                        public void onDislikeItemClick(String reason) {
                            long functionCompleteTime = System.currentTimeMillis();
                            AdLogger.logInfo(BaiduFeedExpressAd.getErrorMessage(BaiduFeedExpressAd.this), StringCipher.decrypt("") + reason);
                            // Skips the notification when there is no listener or when onAdClose
                            // already sent it, so the two close paths never send it twice.
                            if (BaiduFeedExpressAd.peekListener(BaiduFeedExpressAd.this) != null
                                    && !BaiduFeedExpressAd.isClosed(BaiduFeedExpressAd.this)) {
                                BaiduFeedExpressAd.fetchAdListener(BaiduFeedExpressAd.this).onAdClosed();
                                // The flag is set after the listener call, so if onAdClosed
                                // throws, the flag stays false.
                                BaiduFeedExpressAd.setClosed(BaiduFeedExpressAd.this, true);
                            }
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }

                        // Closing the dislike window is only logged; only choosing a reason closes
                        // the ad.
                        @Override
                        public void onDislikeWindowClose() {
                            long functionCompleteTime = System.currentTimeMillis();
                            AdLogger.logInfo(BaiduFeedExpressAd.getErrorMessage2(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }

                        // Opening the dislike window is only logged.
                        @Override
                        public void onDislikeWindowShow() {
                            long functionCompleteTime = System.currentTimeMillis();
                            AdLogger.logInfo(BaiduFeedExpressAd.fetchErrorText(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }
                    });
                    // 注册广告关闭监听
                    BaiduFeedExpressAd.getExpressResponse(BaiduFeedExpressAd.this)
                            .setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
                        // SDK-driven close; it uses the same closed guard as onDislikeItemClick,
                        // so whichever of the two runs first sends onAdClosed and the other does
                        // nothing.
                        @Override
                        public void onAdClose(ExpressResponse expressResponse) {
                            long functionCompleteTime = System.currentTimeMillis();
                            AdLogger.logInfo(BaiduFeedExpressAd.copyErrorText(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                            // fetchListener and copyListener return the same field; both the
                            // non-null check and the closed flag must pass.
                            if (BaiduFeedExpressAd.fetchListener(BaiduFeedExpressAd.this) != null
                                    && !BaiduFeedExpressAd.isClosed(BaiduFeedExpressAd.this)) {
                                BaiduFeedExpressAd.copyListener(BaiduFeedExpressAd.this).onAdClosed();
                                BaiduFeedExpressAd.setClosed(BaiduFeedExpressAd.this, true);
                            }
                            long costTime = System.currentTimeMillis() - functionCompleteTime;
                            if (costTime > 1779188616305L) {
                                System.out.println(costTime + "");
                            }
                        }
                    });
                    // 开始渲染广告
                    BaiduFeedExpressAd.getExpressResponse(BaiduFeedExpressAd.this).render();
                }
                long costTime = System.currentTimeMillis() - functionCompleteTime;
                if (costTime > 1779188616305L) {
                    System.out.println(costTime + "");
                }
            }

            // Load error from the SDK: the message is reason, then a separator, then message. It
            // is logged, recorded, and then the failure handler runs.
            @Override
            public void onNativeFail(int reason, String message, ExpressResponse expressResponse) {
                long functionCompleteTime = System.currentTimeMillis();
                // 广告加载失败
                String errMsg = reason + StringCipher.decrypt("") + message;
                // errorMessage is read for the log before applyNativeFailMessage runs on the next
                // line.
                AdLogger.logEvent(BaiduFeedExpressAd.readErrorText(BaiduFeedExpressAd.this), StringCipher.decrypt("") + errMsg);
                BaiduFeedExpressAd.applyNativeFailMessage(BaiduFeedExpressAd.this, errMsg);
                // The message must be applied before this call, because handleLoadFailure runs
                // right after it.
                BaiduFeedExpressAd.handleNativeFailure(BaiduFeedExpressAd.this);
                long costTime = System.currentTimeMillis() - functionCompleteTime;
                if (costTime > 1779188616305L) {
                    System.out.println(costTime + "");
                }
            }

            // Video download success is only logged and changes no state.
            @Override
            public void onVideoDownloadSuccess() {
                long functionCompleteTime = System.currentTimeMillis();
                // 广告视频下载成功
                AdLogger.logInfo(BaiduFeedExpressAd.fetchErrorMessage(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                long costTime = System.currentTimeMillis() - functionCompleteTime;
                if (costTime > 1779188616305L) {
                    System.out.println(costTime + "");
                }
            }

            // Video download failure is only logged; it neither fails the load nor notifies the
            // listener.
            @Override
            public void onVideoDownloadFailed() {
                long functionCompleteTime = System.currentTimeMillis();
                // 广告视频下载失败
                AdLogger.logInfo(BaiduFeedExpressAd.peekErrorText(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                long costTime = System.currentTimeMillis() - functionCompleteTime;
                if (costTime > 1779188616305L) {
                    System.out.println(costTime + "");
                }
            }

            // Closing the landing page is only logged.
            @Override
            public void onLpClosed() {
                long functionCompleteTime = System.currentTimeMillis();
                // 落地页关闭
                AdLogger.logInfo(BaiduFeedExpressAd.getErrorText(BaiduFeedExpressAd.this), StringCipher.decrypt(""));
                long costTime = System.currentTimeMillis() - functionCompleteTime;
                if (costTime > 1779188616305L) {
                    System.out.println(costTime + "");
                }
            }

            // A no-ad result follows the same sequence as onNativeFail: build code + separator +
            // reason, log it, record it, then call handleLoadFailure.
            @Override
            public void onNoAd(int code, String reason, ExpressResponse response) {
                long functionCompleteTime = System.currentTimeMillis();
                // 广告加载无广告
                String errMsg = code + StringCipher.decrypt("") + reason;
                // The log's first argument is the errorMessage from before this no-ad result.
                AdLogger.logEvent(BaiduFeedExpressAd.readErrorMessage(BaiduFeedExpressAd.this), StringCipher.decrypt("") + errMsg);
                BaiduFeedExpressAd.applyNoAdMessage(BaiduFeedExpressAd.this, errMsg);
                // A no-ad result ends the load the same way as an error.
                BaiduFeedExpressAd.handleNoAd(BaiduFeedExpressAd.this);
                long costTime = System.currentTimeMillis() - functionCompleteTime;
                if (costTime > 1779188616305L) {
                    System.out.println(costTime + "");
                }
            }
        });
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * This loader always reports the FEED source type, whatever style the response has.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long functionCompleteTime = System.currentTimeMillis();
        AdSourceType adoptType = AdSourceType.FEED;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }

        return adoptType;
    }

    /**
     * Static read of errorMessage, used as the first logger argument in onDislikeItemClick.
     * Accessors like this let the anonymous callbacks read instance fields through an explicit
     * instance argument.
     */
    public static String getErrorMessage(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Returns the stored response. onNativeLoad calls it after setExpressResponse, so there it is
     * the list's first element.
     */
    public static ExpressResponse getExpressResponse(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        ExpressResponse expressResponse1 = baiduFeedExpressAd.expressResponse;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return expressResponse1;
    }

    /**
     * Render-failure route into handleLoadFailure, used by onAdRenderFail after the message is
     * applied.
     */
    public static void handleRenderFailure(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.handleLoadFailure();
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads errorMessage for the log in onDislikeWindowClose.
     */
    public static String getErrorMessage2(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Returns the listener that onAdRenderSuccess calls onAdLoaded on; it may be null, so callers
     * check first.
     */
    public static AdListener3 getListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Reads errorMessage for the no-ad log, before applyNoAdMessage changes anything.
     */
    public static String readErrorMessage(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Reads errorMessage for the video-download-success log.
     */
    public static String fetchErrorMessage(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Reads the listener for the null check in onAdClick.
     */
    public static AdListener3 readListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Load-error route into handleLoadFailure, used by onNativeFail.
     */
    public static void handleNativeFailure(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.handleLoadFailure();
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * No-ad route into handleLoadFailure, used by onNoAd.
     */
    public static void handleNoAd(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.handleLoadFailure();
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads errorMessage for the click log in onAdClick.
     */
    public static String getErrorInfo2(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Reads errorMessage for the first log in onNativeLoad, which runs before the list is
     * examined.
     */
    public static String peekErrorMessage(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Returns the listener that onAdClose notifies, after fetchListener's null check.
     */
    public static AdListener3 copyListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Records the message for the empty-list case; onNativeLoad calls it before handleEmptyLoad.
     */
    public static void applyEmptyLoadMessage(BaiduFeedExpressAd baiduFeedExpressAd, String string) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.applyErrorMessage(string);
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads the listener for the null check in onDislikeItemClick.
     */
    public static AdListener3 peekListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Reads errorMessage for the landing-page-closed log.
     */
    public static String getErrorText(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Reads the listener for the null check in onAdClose.
     */
    public static AdListener3 fetchListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Reads errorMessage for the render-failure log, before the new message is applied.
     */
    public static String getErrorText2(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Empty-list route into handleLoadFailure. expressResponse is left unchanged, so after a first
     * load it is still null.
     */
    public static void handleEmptyLoad(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.handleLoadFailure();
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Stores the response and returns the same value. onNativeLoad ignores the return value and
     * reads the field again through getExpressResponse.
     */
    public static ExpressResponse setExpressResponse(BaiduFeedExpressAd baiduFeedExpressAd, ExpressResponse expressResponse) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.expressResponse = expressResponse;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return expressResponse;
    }

    /**
     * Records the render-failure message; onAdRenderFail calls it before handleRenderFailure.
     */
    public static void applyNativeFailMessage2(BaiduFeedExpressAd baiduFeedExpressAd, String string) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.applyErrorMessage(string);
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads errorMessage for the render-success log.
     */
    public static String copyErrorText2(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Reads errorMessage for the load-error log, before applyNativeFailMessage.
     */
    public static String readErrorText(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Sets the closed flag and returns the value passed in. Both close paths pass true right after
     * notifying the listener.
     */
    public static boolean setClosed(BaiduFeedExpressAd baiduFeedExpressAd, boolean closed) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.closed = closed;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return closed;
    }

    /**
     * Records the load-error message; onNativeFail calls it before handleNativeFailure.
     */
    public static void applyNativeFailMessage(BaiduFeedExpressAd baiduFeedExpressAd, String string) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.applyErrorMessage(string);
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads errorMessage for the log in onAdClose.
     */
    public static String copyErrorText(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Returns the listener that onAdExposed calls onAdShow on, after peekAdListener's null check.
     */
    public static AdListener3 getAdListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Reads errorMessage for the union-click log.
     */
    public static String getErrorInfo(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Returns the listener that onDislikeItemClick notifies, after peekListener's check.
     */
    public static AdListener3 fetchAdListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Returns the listener that onAdClick notifies, after readListener's check.
     */
    public static AdListener3 copyAdListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Reads errorMessage for the exposure log.
     */
    public static String copyErrorInfo(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Reads the listener for the null check in onAdExposed.
     */
    public static AdListener3 peekAdListener(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Records the no-ad message; onNoAd calls it before handleNoAd.
     */
    public static void applyNoAdMessage(BaiduFeedExpressAd baiduFeedExpressAd, String string) {
        long functionCompleteTime = System.currentTimeMillis();
        baiduFeedExpressAd.applyErrorMessage(string);
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads errorMessage for the video-download-failure log.
     */
    public static String peekErrorText(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

    /**
     * Reads the closed flag; both close paths stop here once onAdClosed has been sent.
     */
    public static boolean isClosed(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        boolean closed = baiduFeedExpressAd.closed;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return closed;
    }

    /**
     * Reads the listener for the null check in onAdRenderSuccess.
     */
    public static AdListener3 getAdListener3(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        AdListener3 listener = baiduFeedExpressAd.listener;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return listener;
    }

    /**
     * Reads errorMessage for the dislike-window-shown log.
     */
    public static String fetchErrorText(BaiduFeedExpressAd baiduFeedExpressAd) {
        long functionCompleteTime = System.currentTimeMillis();
        String errorMessage = baiduFeedExpressAd.errorMessage;
        long costTime = System.currentTimeMillis() - functionCompleteTime;
        if (costTime > 1779188616305L) {
            System.out.println(costTime + "");
        }
        return errorMessage;
    }

}
