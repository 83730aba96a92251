/*
 * Loads Kuaishou ads through server-side bidding when it is enabled, and through the normal ad
 * request otherwise. requestBid gets a bid token from the Kuaishou SDK load manager, using a scene
 * from getSceneBuilder, and sends it with KuaiShouBidder. On a valid first bid it rewrites the
 * response with the eCPM, stores it as JSON in bidResponseJson and reports a win at eCPM/100.
 * Every failure path ends in dispatchLoad, which runs handleLoadFailure on the main thread. Any
 * scene built after a win carries the stored bid response, and the show and click reports fill URL
 * templates with price and status before sending them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KuaishouBiddingAd extends ServerBidLoader {
    /**
     * JSON of the rewritten Kuaishou response from the last successful bid. It is null until then,
     * and getSceneBuilder attaches it only when it is non-empty.
     */
    public String bidResponseJson;

    public KuaishouBiddingAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener3, AdContainer adContainer, String adAppId) {
        super(context, adRequest, positionConfigItem, adListener3, adContainer, adAppId);
    }

    /**
     * Static bridge that lets the anonymous callback reach onBiddingSuccess, passing the response,
     * price and both notice URLs through unchanged.
     */
    public static void sendWinNotice(KuaishouBiddingAd ad, String bidResponse, Double price, String winNoticeUrl, String lossNoticeUrl) {
        ad.onBiddingSuccess(bidResponse, price, winNoticeUrl, lossNoticeUrl);
    }

    /**
     * Sends callback failures through dispatchLoad so they are handled on the main thread.
     */
    public static void reportFailure(KuaishouBiddingAd ad, String errorCode, String errorMsg) {
        ad.dispatchLoad(errorCode, errorMsg);
    }

    @Override
    public boolean isBidEnabled() {
        return isServerBidding();
    }

    @Override
    public void requestBid() {
        // Without server bidding, the token and bid steps are skipped and the else branch requests
        // the ad directly.
        if (isServerBidding()) {
            String requestToken = getBidRequestToken2();
            // A null token (load manager not ready) or an empty one fails at once with code 504,
            // before any network bid.
            if (TextUtils.isEmpty(requestToken)) {
                dispatchLoad(String.valueOf(504), StringCipher.decrypt(""));
                return;
            }
            // The bid request carries the SDK token, position id, app id and request extras, and
            // the result comes back only through the callback below.
            KuaiShouBidder.getInstance().requestBid(
                    requestToken,
                    positionId,
                    appId,
                    getRequestExtra(),
                    new BiddingCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // The result is cast to Resp, so any other result type throws
                            // ClassCastException here.
                            handleBidResponse((KuaiShouS2SBiddingBean.Resp) result);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            // Network-level bid failures use code 510, kept apart from 504 for a
                            // missing token and 512 for response problems.
                            reportFailure(KuaishouBiddingAd.this, String.valueOf(510), errorMsg);
                        }

                        /**
                         * 快手SDK回传结果
                         */
                        public void handleBidResponse(KuaiShouS2SBiddingBean.Resp resp) {
                            KuaiShouS2SBiddingBean.KsOriginResponse response = resp.getKsOriginResponse();
                            String errorCode = String.valueOf(response.getResult());
                            String errorMsg = response.getErrorMsg();
                            List<KuaiShouS2SBiddingBean.AdBids> bidsList = response.getAdBidsList();
                            // Only result 1 with at least one bid counts as a win, and only the
                            // first bid is used. Any other result keeps the response's own code
                            // and message for the failure report.
                            if (response.getResult() == 1L && bidsList.isEmpty() == false) {
                                KuaiShouS2SBiddingBean.AdBids firstBid = bidsList.get(0);
                                if (TextUtils.isEmpty(String.valueOf(firstBid.getBidEcpm())) == false) {
                                    String winNoticeUrl = firstBid.getWinNoticeUrl();
                                    long ecpm = firstBid.getEcpm();
                                    if (!TextUtils.isEmpty(winNoticeUrl)) {
                                        // The decrypted token in the win notice URL is replaced
                                        // with the eCPM as a whole number; for example, ecpm 1234
                                        // puts "1234" into the URL.
                                        winNoticeUrl = winNoticeUrl.replace(StringCipher.decrypt(""), String.valueOf(ecpm));
                                    }
                                    try {
                                        // 重新组装回传给SDK的数据
                                        KuaiShouS2SBiddingBean.KsOriginResponse hackedResponse = response.toBuilder()
                                                .setAdBids(0, response.getAdBids(0).toBuilder()
                                                        .setBidEcpm(ecpm)
                                                        .setWinNoticeUrl(winNoticeUrl)
                                                        .build())
                                                .build();
                                        bidResponseJson = new JsonFormat().printToString(hackedResponse);
                                        // The eCPM is divided by 100.0, so ecpm 1234 gives a win
                                        // price of 12.34.
                                        Double winPrice = firstBid.getEcpm() / 100.0;
                                        sendWinNotice(KuaishouBiddingAd.this, bidResponseJson, winPrice, winNoticeUrl, firstBid.getLossNoticeUrl());
                                        // Returning here skips the failure reporting below, so a
                                        // win is never also reported as a failure.
                                        return;
                                    } catch (Exception e) {
                                        // An error while rebuilding the response or printing the
                                        // JSON turns the win into a failure with code 512.
                                        errorCode = String.valueOf(512);
                                        errorMsg = StringCipher.decrypt("");
                                    }
                                }
                            }
                            // These fallbacks keep the report from carrying an empty code or
                            // message; a result of 0, for example, gives code "0", which is kept
                            // as it is.
                            if (TextUtils.isEmpty(errorCode)) {
                                errorCode = String.valueOf(512);
                            }
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = StringCipher.decrypt("");
                            }
                            reportFailure(KuaishouBiddingAd.this, errorCode, errorMsg);
                        }
                    }
            );
        } else {
            requestNormalAd();
        }
    }

    @Override
    public boolean canLoad() {
        return true;
    }

    @Override
    public void sendShowReport() {
        // Without a template no show report is sent at all.
        if (showReportTemplate != null) {
            int status = 0;
            String adInfo = "";
            if (adLoader != null) {
                // Source type of the winning ad, left empty when there is no adLoader.
                adInfo = adLoader.getWinnerInfo().getSourceType();
            }
            // Status is 1 only when the source type equals one decrypted value, and 2 otherwise;
            // only status 2 gets a failure notice from pickAdStatus.
            status = getStatusCode(adInfo);
            String biddingFailNotice = StringCipher.decrypt("");
            if (status == 2) {
                biddingFailNotice = pickAdStatus(adInfo);
            }
            // Three tokens in the template are replaced in turn with biddingPrice, the status and
            // the failure notice.
            String showReportUrl = showReportTemplate.replace(StringCipher.decrypt(""), String.valueOf(biddingPrice))
                    .replace(StringCipher.decrypt(""), String.valueOf(status))
                    .replace(StringCipher.decrypt(""), biddingFailNotice);
            AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt("") + showReportTemplate);
            AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt("") + biddingPrice + StringCipher.decrypt("") + status + StringCipher.decrypt("") + biddingFailNotice);
            AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt("") + showReportUrl);
            // The report is sent through NetworkChain, and both success and failure only write
            // debug logs.
            ApiRequest2 request = NetworkChain.with(AppManager2.getApplication()).url(showReportUrl)
                    .success(result -> {
                        logError(result);
                    }).fail(error -> {
                        logVolleyError(error);
                    }).build();
            request.execute();
        }
    }


    /**
     * 替换回传地址中的价格参数后发起请求
     */
    @Override
    public void sendClickReport() {
        if (clickReportTemplate != null) {
            // The price from getEcpmPrice goes into the URL as a double, and bidSource fills a
            // second token.
            double adPrice = getEcpmPrice();
            String clickReportUrl = clickReportTemplate.replace(StringCipher.decrypt(""), String.valueOf(adPrice))
                    .replace(StringCipher.decrypt(""), String.valueOf(bidSource));
            AdLogger.debug(logTag + StringCipher.decrypt(""),
                    StringCipher.decrypt("") + adPrice + StringCipher.decrypt("") + bidSource + clickReportUrl);
            ApiRequest2 request = NetworkChain.with(AppManager2.getApplication())
                    .url(clickReportUrl)
                    .success(result -> {
                        logClickResponse(result);
                    })
                    .fail(error -> {
                        logHttpError(error);
                    })
                    .build();
            request.execute();
        }
    }

    /**
     * Returns null when the SDK load manager is not ready, which requestBid treats like an empty
     * token.
     */
    private String getBidRequestToken2() {
        if (KsAdSDK.getLoadManager() == null) return null;
        return KsAdSDK.getLoadManager().getBidRequestToken(getSceneBuilder().build());
    }

    /**
     * Runs the action only when the Kuaishou load manager exists; otherwise it reports a load
     * failure and records an error instead.
     */
    public void runWhenSdkReady(final Runnable action) {
        if (KsAdSDK.getLoadManager() == null) {
            notifyLoadFailed();
            recordLoadError(StringCipher.decrypt(""));
        } else {
            action.run();
        }
    }

    @Override
    public int getBidPrice() {
        // randNum is a uniform integer from 1 to 5: Math.random in [0,1) times 5, plus 1, then
        // floored.
        int randNum = (int) Math.floor(1 + Math.random() * (5 - 1 + 1));
        // Lowers the eCPM by 1 to 5 hundredths. For example, 10.0 with randNum 2 gives about 9.98,
        // and about 998 after scaling by 100 and truncating; floating-point error can lower the
        // result by one.
        double price = getEcpmPrice() - randNum * 0.01;
        int costPrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100)).intValue();
        // A result below zero, which happens when the reduction exceeds the eCPM, is clamped to 0.
        return Math.max(0, costPrice);
    }

    /**
     * 读取广告信息并记录应用名称、公司、包名与描述
     */
    @Override
    public void reportAppInfo() {
        long start = System.currentTimeMillis();
        com.kwad.sdk.core.response.model.AdInfo appInfo = null;
        try {
            long run0Time = System.currentTimeMillis();
            // getAdData is cast to the SDK AdInfo; a different type throws, and the catch below
            // handles it.
            appInfo = (com.kwad.sdk.core.response.model.AdInfo) getAdData();
            long run0Time2 = System.currentTimeMillis();
            AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + StringCipher.decrypt(appInfo == null ? "" : "") + StringCipher.decrypt("") + (run0Time2 - run0Time) + StringCipher.decrypt(""));
        } catch (Throwable e) {
            e.printStackTrace();
            AdLogger.error(null, StringCipher.decrypt(""));
        } finally {
            // Runs even after an exception, but records fields only when adBaseInfo exists. A
            // non-empty appName records the app, company and package; otherwise productName is
            // used as the name, and the description is recorded in both cases.
            if (appInfo != null && appInfo.adBaseInfo != null) {
                if (!TextUtils.isEmpty(appInfo.adBaseInfo.appName)) {
                    BidReporter.setAppName(appInfo.adBaseInfo.appName);
                    BidReporter.setCompanyName(appInfo.adBaseInfo.corporationName);
                    BidReporter.setPackageName(appInfo.adBaseInfo.appPackageName);
                } else {
                    BidReporter.setAppName(appInfo.adBaseInfo.productName);
                }
                BidReporter.setAdDescription(appInfo.adBaseInfo.adDescription);
            }
            long end = System.currentTimeMillis();
            if (end - start > 1779188618454L) {
                System.out.println((end - start) + "");
            }
        }
    }

    private void dispatchLoad(String errorCode, String errorMsg) {
        ThreadHelper.runOnMainThread(() -> handleLoadFailure(errorCode, errorMsg));
    }

    private void handleLoadFailure(final String errorCode, final String errorMsg) {
        // Once isTimeout is set, later failures are dropped, so no second failure notification
        // follows the timeout.
        if (isTimeout) {
            return;
        }
        notifyLoadFailed();
        recordLoadError(errorCode + StringCipher.decrypt("") + errorMsg);
        // A failure still sends the show report, with whatever price and status are current.
        sendShowReport();
    }

    private int getStatusCode(String adStatus) {
        if (StringCipher.decrypt("").equals(adStatus)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Maps three known source types to their own notices and any other value to a default notice.
     */
    private String pickAdStatus(String adStatus) {
        if (StringCipher.decrypt("").equals(adStatus)) {
            return StringCipher.decrypt("");
        } else if (StringCipher.decrypt("").equals(adStatus)) {
            return StringCipher.decrypt("");
        } else if (StringCipher.decrypt("").equals(adStatus)) {
            return StringCipher.decrypt("");
        } else {
            return StringCipher.decrypt("");
        }
    }


    private void logError(String errResultMessage) {
        AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    private void logVolleyError(VolleyError error) {
        AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    private void logClickResponse(String result) {
        AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    private void logHttpError(VolleyError error) {
        AdLogger.debug(logTag + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    public KsScene.Builder getSceneBuilder() {
        // positionId must parse as a long, or parseLong throws NumberFormatException before the
        // scene is built.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraData = new HashMap<>();
        // The reward callback extras carry the user id and the extra data under two keys.
        extraData.put(StringCipher.decrypt(""), getUserId());
        extraData.put(StringCipher.decrypt(""), getExtraData());
        builder.rewardCallbackExtraData(extraData);
        if (!TextUtils.isEmpty(bidResponseJson)) {
            builder.setBidResponse(bidResponseJson);
        }
        return builder;
    }

    /**
     * 从扩展参数中取出价格并上报
     */
    public void reportExtras(Map<String, Object> extras) {
        if (extras != null) {
            // Only a non-null value under the key is reported, as its toString.
            Object ecpm = extras.get(StringCipher.decrypt(""));
            if (ecpm != null) {
                BidReporter.setWinPrice(ecpm.toString());
            }
        }
    }
}
