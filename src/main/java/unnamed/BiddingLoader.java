/*
 * Adapts the generic ad loader to server-side bidding for the ad SDK's ad objects. A won bid's
 * price arrives through onBidPriceReceived. It is decrypted with the app key when possible, parsed
 * from cents into the ecpm field and passed on through updateEcpm, and getBidStatus later turns
 * that field into a status label. When the auction settles, notifyBiddingSuccess or
 * notifyBiddingFail builds an ordered parameter map (buildBidParams from the loser,
 * buildWinNoticeParams from the winner) and hands it to whichever SDK ad type getAdObject returns.
 * buildRequestParameters attaches stored bid records to outgoing requests, and reportBidResult
 * copies fields of the subclass's bid response into BidReporter.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class BiddingLoader extends AdLoader {

    /**
     * Initial ecpm value set by the constructor; getBidStatus tests for it to tell that no price
     * has been parsed yet. Double.MIN_VALUE is the smallest positive double, so it never equals
     * the negative sentinels below.
     */
    private static final double MIN_PRICE = Double.MIN_VALUE;

    /**
     * Stored when the price string is null or empty; getBidStatus gives it a label of its own.
     */
    private static final double EMPTY_PRICE = -1.0;

    /**
     * Stored when the price string cannot be parsed; getBidStatus does not single it out, so it
     * falls into the same branch as real prices.
     */
    private static final double ERROR_PRICE = -2.0;

    /**
     * Last parsed price after division by 100, or one of the three sentinels above; written only
     * by the constructor and parsePrice.
     */
    private double ecpm;

    public BiddingLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
            AdListener3 callback, AdContainer container, String label) {
        super(context, request, item, callback, container, label);
        // Starting at the sentinel keeps getBidStatus in its no-price branch until
        // onBidPriceReceived runs for a won bid.
        this.ecpm = MIN_PRICE;
    }

    // Decrypts the Base64 (URL-safe) payload: first 16 bytes are the IV, the rest the cipher text
    private String decryptPayload(String payload) {
        // Every failure path returns null, which makes onBidPriceReceived fall back to the plain
        // price string.
        if (TextUtils.isEmpty(payload)) {
            return null;
        }

        // The app key serves as the symmetric key, so without an app config nothing can be
        // decrypted.
        String appKey = (AdSdk.getAppConfig() != null) ? AdSdk.getAppConfig().getAppKey() : null;

        if (TextUtils.isEmpty(appKey) || appKey == null) {
            return null;
        }

        // java.util.Base64 exists only from API level 26, so older devices skip decryption and
        // rely on the fallback price.
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }

        if (AdSdk.isDebug()) {
            AdLogger.debug(TAG,
                    new StringBuilder()
                            .append(StringCipher.decode(""))
                            .append(getItem().getPosId())
                            .append(StringCipher.decode(""))
                            .append(LABEL)
                            .append(StringCipher.decode(""))
                            .append(payload)
                            .toString());
        }

        try {
            byte[] decoded = Base64.getUrlDecoder().decode(payload);
            // For a payload shorter than 16 bytes this copy pads the IV with zeros, but the next
            // copy then throws because its start exceeds its end; the catch turns that into null.
            byte[] iv = Arrays.copyOfRange(decoded, 0, 16);
            byte[] encryptedBytes = Arrays.copyOfRange(decoded, 16, decoded.length);

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(
                    appKey.getBytes(StringCipher.decode("")),
                    StringCipher.decode(""));

            Cipher cipher = Cipher.getInstance(StringCipher.decode(""));
            // Mode 2 is Cipher.DECRYPT_MODE; the IV from the payload's head must match the one
            // used to encrypt.
            cipher.init(2, keySpec, ivSpec);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            // Decodes the plain bytes with the platform default charset.
            return new String(decryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Treats the string as a price in cents: divides by 100, stores the result in ecpm as a side
     * effect and returns it, so "1250" gives 12.5.
     */
    private double parsePrice(@Nullable String priceStr) {
        if (priceStr == null || priceStr.isEmpty()) {
            this.ecpm = EMPTY_PRICE;
            return EMPTY_PRICE;
        }

        try {
            // Double.parseDouble also accepts decimals and exponents such as "1.5e3"; text like
            // "abc" throws and leaves ERROR_PRICE in ecpm.
            this.ecpm = Double.parseDouble(priceStr) / 100.0;
        } catch (Exception e) {
            this.ecpm = ERROR_PRICE;
        }
        return this.ecpm;
    }

    /**
     * Maps the other loader's position id to a numeric source code by comparing it with six fixed
     * strings in order; a match yields 1 to 5 or 9, while a null loader or an unmatched id yields
     * 10.
     */
    private int getSourceCode(AdLoader loader) {
        if (loader == null) {
            return 10;
        }

        String sourceName = loader.getItem().getPosId();

        if (StringCipher.decode("").equals(sourceName)) {
            return 1;
        } else if (StringCipher.decode("").equals(sourceName)) {
            return 2;
        } else if (StringCipher.decode("").equals(sourceName)) {
            return 3;
        } else if (StringCipher.decode("").equals(sourceName)) {
            return 4;
        } else if (StringCipher.decode("").equals(sourceName)) {
            return 5;
        } else if (StringCipher.decode("").equals(sourceName)) {
            return 9;
        } else {
            return 10;
        }
    }

    /**
     * Receives the SDK's answer to biddingSuccess; it only logs, and only in debug mode, and the
     * extras map is unused.
     */
    private void logBiddingSuccessCallback(boolean isSuccess, String message, HashMap extras) {
        if (AdSdk.isDebug()) {
            AdLogger.debug(TAG,
                    new StringBuilder()
                            .append(StringCipher.decode(""))
                            .append(getItem().getPosId())
                            .append(StringCipher.decode(""))
                            .append(LABEL)
                            .append(StringCipher.decode(""))
                            .append(isSuccess)
                            .append(StringCipher.decode(""))
                            .append(message)
                            .toString());
        }
    }

    /**
     * Receives the SDK's answer to biddingFail; like the success variant it only logs in debug
     * mode.
     */
    private void logBiddingFailCallback(boolean isSuccess, String message, HashMap extras) {
        if (AdSdk.isDebug()) {
            AdLogger.debug(TAG,
                    new StringBuilder()
                            .append(StringCipher.decode(""))
                            .append(getItem().getPosId())
                            .append(StringCipher.decode(""))
                            .append(LABEL)
                            .append(StringCipher.decode(""))
                            .append(isSuccess)
                            .append(StringCipher.decode(""))
                            .append(message)
                            .toString());
        }
    }

    /**
     * The default has no bid response, so reportBidResult passes only nulls to BidReporter unless
     * a subclass overrides this.
     */
    public Object getBidResponse() throws Throwable {
        return null;
    }

    /**
     * Must return the SDK ad instance; both bidding notifications stop when it is null and log an
     * error when it is none of the six handled types.
     */
    public abstract Object getAdObject();

    /**
     * Listeners implementing AdErrorListener get the code and message wrapped in AdError2; other
     * listeners only get onAdFailed without detail, and with no listener the failure is dropped.
     */
    public void notifyFailure(int detectorCode, String message) {
        if (this.adCallback != null) {
            if (this.adCallback instanceof AdErrorListener) {
                ((AdErrorListener) this.adCallback).onAdError(new AdError2(detectorCode, message));
            } else {
                this.adCallback.onAdFailed();
            }
        }
    }

    /**
     * Builds request parameters carrying the bid records stored for this SOURCE_TYPE and win
     * state. When the store returns null, the builder is returned without custom extensions and
     * BidReporter is not touched.
     */
    public RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> params = BidRecordStore.getInstance().buildParams(SOURCE_TYPE, isBidWon());

        AdLogger.info(TAG,
                new StringBuilder()
                        .append(StringCipher.decode(""))
                        .append(SOURCE_TYPE)
                        .append(StringCipher.decode(""))
                        .append(isBidWon())
                        .append(StringCipher.decode(""))
                        .append(LABEL)
                        .append(StringCipher.decode(""))
                        .append(params != null ? params.toString() : "")
                        .toString());

        if (params != null) {
            // Four entries of the stored map are copied under custom extension keys; any other
            // entries are not sent.
            builder.addCustExt(StringCipher.decode(""), params.get(StringCipher.decode("")))
                    .addCustExt(StringCipher.decode(""), params.get(StringCipher.decode("")))
                    .addCustExt(StringCipher.decode(""), params.get(StringCipher.decode("")))
                    .addCustExt(StringCipher.decode(""), params.get(StringCipher.decode("")));

            // Keeps the whole map's string form for later reporting, including entries not copied
            // above.
            BidReporter.setCustExtInfo(params.toString());
        }
        return builder;
    }

    /**
     * Win price for the SDK in cents, truncated by intValue. With a loser the price is capped at
     * the loser's price plus 1: own 12.5 and loser 8.0 give min(12.5, 9.0) = 9.0, so 900, while
     * own 5.0 gives 500. Without a loser the own price is used whole, so 12.5 gives 1250. A
     * negative own price, such as either error sentinel, is clamped to 0 first.
     */
    public int getPriceInCents(AdLoader loader) {
        // Logic: 100 * min(currentBidPrice, nextPrice + 1)
        double currentPrice = Math.max(getPrice(), 0.0);
        int cents;

        if (loader != null) {
            // BigDecimal.valueOf goes through the double's decimal string, so 8.1 plus 1 is
            // exactly 9.1 before it is turned back into a double.
            BigDecimal nextPriceBd = BigDecimal.valueOf(loader.getPrice()).add(BigDecimal.valueOf(1.0));

            // min(current, next + 1)
            BigDecimal minVal = BigDecimal.valueOf(Math.min(
                    currentPrice,
                    nextPriceBd.doubleValue()));

            // intValue drops the fraction, so 3.456 becomes 345 rather than 346.
            cents = minVal.multiply(BigDecimal.valueOf(100.0)).intValue();

            AdLogger.debug(TAG,
                    new StringBuilder()
                            .append(StringCipher.decode(""))
                            .append(getItem().getPosId())
                            .append(StringCipher.decode(""))
                            .append(LABEL)
                            .append(StringCipher.decode(""))
                            .append(cents)
                            .append(StringCipher.decode(""))
                            .append(loader.getPrice())
                            .toString());
        } else {
            BigDecimal currentBd = BigDecimal.valueOf(currentPrice);
            cents = currentBd.multiply(BigDecimal.valueOf(100.0)).intValue();

            AdLogger.debug(TAG,
                    new StringBuilder()
                            .append(StringCipher.decode(""))
                            .append(getItem().getPosId())
                            .append(StringCipher.decode(""))
                            .append(LABEL)
                            .append(StringCipher.decode(""))
                            .append(cents)
                            .append(StringCipher.decode(""))
                            .toString());
        }

        return cents;
    }

    /**
     * Reports every subclass as bidding-enabled regardless of its configuration.
     */
    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    /**
     * Prices are taken only when this loader's bid has won; otherwise both strings are ignored and
     * ecpm keeps its previous value.
     */
    public final void onBidPriceReceived(String encryptedPrice, String knownPrice) {
        if (isBidWon()) {
            String decrypted = decryptPayload(encryptedPrice);
            // Prefers the decrypted price; a null or empty result, as below API 26 or without an
            // app key, falls back to knownPrice, and if both are empty parsePrice stores
            // EMPTY_PRICE.
            String priceToParse = TextUtils.isEmpty(decrypted) ? knownPrice : decrypted;
            double finalPrice = parsePrice(priceToParse);

            // Hands the base class the same value parsePrice just stored, sentinels included.
            updateEcpm(finalPrice);

            if (AdSdk.isDebug()) {
                AdLogger.debug(TAG,
                        new StringBuilder()
                                .append(StringCipher.decode(""))
                                .append(getItem().getPosId())
                                .append(StringCipher.decode(""))
                                .append(LABEL)
                                .append(StringCipher.decode(""))
                                .append(knownPrice)
                                .append(StringCipher.decode(""))
                                .append(encryptedPrice)
                                .append(StringCipher.decode(""))
                                .append(decrypted)
                                .append(StringCipher.decode(""))
                                .append(finalPrice)
                                .toString());
            }
        }
    }

    /**
     * Picks one of four labels from ecpm: EMPTY_PRICE has its own, the untouched initial value
     * splits by win state, and any other value, including ERROR_PRICE, shares the last label.
     * Exact double comparison works because the sentinels are only ever assigned, never computed.
     */
    public final String getBidStatus() {
        double p = this.ecpm;
        if (p == EMPTY_PRICE) {
            return StringCipher.decode("");
        } else if (p == Double.MIN_VALUE) {
            if (isBidWon()) {
                return StringCipher.decode("");
            } else {
                return StringCipher.decode("");
            }
        } else {
            return StringCipher.decode("");
        }
    }

    /**
     * Status 5 in the inherited bidStatus field marks a won bid; price handling and status labels
     * both depend on it.
     */
    public final boolean isBidWon() {
        return this.bidStatus == 5;
    }

    /**
     * Parameters for biddingFail, describing the winner; the LinkedHashMap keeps the keys in the
     * order they are put.
     */
    public LinkedHashMap<String, Object> buildWinNoticeParams(AdLoader loader) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        params.put(StringCipher.decode(""), getBidStatus());

        if (loader != null) {
            // Winner's price in cents, truncated; the entry is absent when no winner is given.
            params.put(StringCipher.decode(""), BigDecimal.valueOf(loader.getPrice())
                    .multiply(BigDecimal.valueOf(100.0))
                    .intValue());
        }

        params.put(StringCipher.decode(""), getSourceCode(loader));

        // Seconds since the epoch, narrowed to int.
        params.put(StringCipher.decode(""), (int) (System.currentTimeMillis() / 1000));

        if (loader != null) {
            // 3 when the winner is the top bid, 1 otherwise, and 4 when no winner is given;
            // buildBidParams uses the same coding for the loser.
            params.put(StringCipher.decode(""), loader.isTopBid() ? 3 : 1);
        } else {
            params.put(StringCipher.decode(""), 4);
        }

        params.put(StringCipher.decode(""), 2);

        params.put(StringCipher.decode(""), 2);

        // Added only when the provider returns a non-null value.
        String extraInfo = ExtraInfoProvider.selectUrl(loader);
        if (extraInfo != null) {
            params.put(StringCipher.decode(""), extraInfo);
        }
        return params;
    }

    // Helper method to format debug string
    public String toDebugString(Object obj) {
        // A null argument throws NullPointerException here. Only fields declared by the object's
        // own class are listed, not inherited ones; setAccessible lets private fields be read, and
        // a field that still cannot be read prints as null.
        Class<?> clazz = obj.getClass();
        StringBuilder sb = new StringBuilder();
        String newLine = System.getProperty(StringCipher.decode(""));
        sb.append(clazz.getName())
                .append(StringCipher.decode(""))
                .append(newLine);

        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            sb.append("  ");
            sb.append(field.getName())
                    .append(StringCipher.decode(""));

            Object fieldValue = null;
            try {
                fieldValue = field.get(obj);
            } catch (IllegalAccessException e) {
            }

            sb.append(fieldValue).append(newLine);
        }
        return sb.append(StringCipher.decode("")).toString();
    }

    @Override
    public void notifyBiddingSuccess(AdLoader loser) {
        // The base class is notified first; the SDK is told of the win only when an ad object
        // exists.
        super.notifyBiddingSuccess(loser);
        Object adObj = getAdObject();

        if (adObj == null) {
            return;
        }

        // Describes the loser, with the price capped through getPriceInCents.
        LinkedHashMap params = buildBidParams(loser);

        if (AdSdk.isDebug()) {
            AdLogger.debug(TAG,
                    new StringBuilder()
                            .append(StringCipher.decode(""))
                            .append(getItem().getPosId())
                            .append(StringCipher.decode(""))
                            .append(LABEL)
                            .append(StringCipher.decode(""))
                            .append(params.toString())
                            .toString());
        }

        Object loseReason = params.get(StringCipher.decode(""));

        if (loseReason != null) {
            String.valueOf(loseReason);
        }

        // The SDK's answer is only logged.
        BiddingListener biddingListener = (isSuccess, message, extras) -> {
            logBiddingSuccessCallback(isSuccess, message, extras);
        };

        // Dispatches by concrete type in this order; any exception from the SDK call is swallowed,
        // so the caller never sees it.
        try {
            if (adObj instanceof SplashAd) {
                ((SplashAd) adObj).biddingSuccess(params, biddingListener);
            } else if (adObj instanceof NativeResponse) {
                ((NativeResponse) adObj).biddingSuccess(params, biddingListener);
            } else if (adObj instanceof ExpressResponse) {
                ((ExpressResponse) adObj).biddingSuccess(params, biddingListener);
            } else if (adObj instanceof RewardVideoAd) {
                ((RewardVideoAd) adObj).biddingSuccess(params, biddingListener);
            } else if (adObj instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) adObj).biddingSuccess(params, biddingListener);
            } else if (adObj instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) adObj).biddingSuccess(params, biddingListener);
            } else {
                AdLogger.error(TAG, StringCipher.decode("") + adObj);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void notifyBiddingFail(AdLoader winner) {
        // Mirrors notifyBiddingSuccess, but the parameters come from buildWinNoticeParams with the
        // winner and the SDK's biddingFail is called.
        super.notifyBiddingFail(winner);
        Object adObj = getAdObject();

        if (adObj == null) {
            return;
        }

        LinkedHashMap params = buildWinNoticeParams(winner);

        if (AdSdk.isDebug()) {
            AdLogger.debug(TAG,
                    new StringBuilder()
                            .append(StringCipher.decode(""))
                            .append(getItem().getPosId())
                            .append(StringCipher.decode(""))
                            .append(LABEL)
                            .append(StringCipher.decode(""))
                            .append(params.toString())
                            .toString());
        }

        Object loseReasonObj = params.get(StringCipher.decode(""));

        if (loseReasonObj != null) {
            String.valueOf(loseReasonObj);
        }

        BiddingListener biddingListener = (isSuccess, message, extras) -> {
            logBiddingFailCallback(isSuccess, message, extras);
        };

        // Same type order and exception swallowing as the success path.
        try {
            if (adObj instanceof SplashAd) {
                ((SplashAd) adObj).biddingFail(params, biddingListener);
            } else if (adObj instanceof NativeResponse) {
                ((NativeResponse) adObj).biddingFail(params, biddingListener);
            } else if (adObj instanceof ExpressResponse) {
                ((ExpressResponse) adObj).biddingFail(params, biddingListener);
            } else if (adObj instanceof RewardVideoAd) {
                ((RewardVideoAd) adObj).biddingFail(params, biddingListener);
            } else if (adObj instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) adObj).biddingFail(params, biddingListener);
            } else if (adObj instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) adObj).biddingFail(params, biddingListener);
            } else {
                AdLogger.error(TAG, StringCipher.decode("") + adObj);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Collects five string values from the subclass's bid response and passes them to BidReporter.
     * Each value is null when there is no response, when its field holds something other than a
     * String, or when reading fails.
     */
    @Override
    public void reportBidResult() {
        String sessionId = null;
        String session = null;
        String currency = null;
        String placement = null;
        String requestId = null;

        try {
            Object adObj = getBidResponse();
            if (adObj != null) {
                // Reads the response's fields by reflection
                ReflectUtils reflectUtils = ReflectUtils.reflect(adObj);
                // Field names are decoded constants; a missing field makes ReflectUtils throw, and
                // the catch below absorbs it.
                Object rId = reflectUtils.field(StringCipher.decode("")).get();

                Object pId = reflectUtils.field(StringCipher.decode("")).get();

                Object bidPrice = reflectUtils.field(StringCipher.decode("")).get();

                Object curr = reflectUtils.field(StringCipher.decode("")).get();

                Object sess = reflectUtils.field(StringCipher.decode("")).get();

                Object sessObj = reflectUtils.field(StringCipher.decode("")).get();

                reflectUtils.field(StringCipher.decode("")).get();

                // All assignments come after the seven reads, so if any read throws, every value
                // stays null.
                if (rId instanceof String)
                    requestId = (String) rId;
                if (pId instanceof String)
                    placement = (String) pId;
                // The third field's string goes into session, the fifth into sessionId.
                if (bidPrice instanceof String)
                    session = (String) bidPrice;
                if (curr instanceof String)
                    currency = (String) curr;
                if (sess instanceof String)
                    sessionId = (String) sess;

                String debugMsg = new StringBuilder()
                        .append(StringCipher.decode(""))
                        .append(requestId)
                        .append(StringCipher.decode(""))
                        .append(placement)
                        .append(StringCipher.decode(""))
                        .append(session)
                        .append(StringCipher.decode(""))
                        .append(currency)
                        .append(StringCipher.decode(""))
                        .append(sessionId)
                        .append(StringCipher.decode(""))
                        .append(sessObj)
                        .toString();

                AdLogger.debug(TAG, debugMsg);
            }

        } catch (Throwable t) {
            AdLogger.debug(TAG, StringCipher.decode(""));
        }

        // Runs even after a failure, so BidReporter then receives nulls.
        BidReporter.setSession(session);
        BidReporter.setSessionId(sessionId);
        BidReporter.setCurrency(currency);
        BidReporter.setPlacement(placement);
        BidReporter.setRequestId(requestId);
    }

    /**
     * Parameters for biddingSuccess, describing the loser: capped price in cents, its source code,
     * epoch seconds narrowed to int and the 3/1/4 ranking code. Unlike buildWinNoticeParams it
     * carries no status, constant or extra entries.
     */
    public LinkedHashMap<String, Object> buildBidParams(AdLoader loser) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        params.put(StringCipher.decode(""), getPriceInCents(loser));

        params.put(StringCipher.decode(""), getSourceCode(loser));

        params.put(StringCipher.decode(""), (int) (System.currentTimeMillis() / 1000));

        if (loser != null) {
            params.put(StringCipher.decode(""), loser.isTopBid() ? 3 : 1);
        } else {
            params.put(StringCipher.decode(""), 4);
        }

        return params;
    }
}
