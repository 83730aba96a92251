// Stand-in for the in-app purchase service of the com.yao.guang SDK (not served by any registry). No payment
// channel is reachable here, so every order and payment fails through its error callback: the app stays unpaid.
// It is an interface (PayCacheManager implements it); an implementer overrides what it can offer.
package com.yao.guang.base.services.function;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

public interface FunctionInnerBuy {

    interface OrderCallback {
        void onOrder(BuyOrder order);
    }

    interface ErrorCallback {
        void onError(unnamed.PayError error);
    }

    /** Gets the answer of a call of the service. */
    interface SuccessCallback<T> {
        void onSuccess(T result);
    }

    /** Gets why a call of the service failed. */
    interface FailCallback {
        void onFail(unnamed.PayError error);
    }

    /** What to order: the goods and the payment channel. */
    class BuyRequest {
        private String goodsId;
        private int payType;

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getPayType() {
            return payType;
        }
    }

    /** A placed order. */
    class BuyOrder {
        private String goodsId = "";

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }

    /** What to pay for: the scene, the product and extra data for the server. */
    class PayRequest {
        private String sceneId;
        private String productId;
        private String extra;

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /** A paid order: its id. */
    class PayResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** The server's state of an order. */
    class OrderStatus {
        private String orderId;
        private int status;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /** Until when the membership runs (0: none) and the key it was bought with. */
    class ExpireInfo {
        private long expireTime;
        private String key;

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /** Places an order: fails (no payment service). */
    default void createOrder(BuyRequest request, OrderCallback onOrder, ErrorCallback onError) {
        Unavailable.fail(onError);
    }

    /** Orders and pays through [channel]: fails (no payment service), the goods stay unpaid. */
    default void payWithChannel(Activity activity, int channel, BuyRequest request, OrderCallback onPaid,
                                ErrorCallback onError) {
        Unavailable.fail(onError);
    }

    /** The user the service buys for (none without a payment service). */
    default String getUserId() {
        return null;
    }

    default void setUserId(String userId) {
    }

    /** Pays on the top activity: fails (no payment service). */
    default void payOnTopActivity(PayRequest request, SuccessCallback<PayResult> success, FailCallback fail) {
        Unavailable.fail(fail);
    }

    /** Pays through the payment type: fails (no payment service). */
    default void pay(Activity activity, int type, PayRequest request, SuccessCallback<PayResult> success,
                     FailCallback fail) {
        Unavailable.fail(fail);
    }

    /** Starts a signed (renewing) payment: fails (no payment service). */
    default void startChannelSign(PayRequest request, SuccessCallback<PayResult> success, FailCallback fail) {
        Unavailable.fail(fail);
    }

    /** The products on sale: fails (no payment service). */
    default void fetchAllItems(SuccessCallback<JSONArray> success, FailCallback fail) {
        Unavailable.fail(fail);
    }

    /** The products of a scene: fails (no payment service). */
    default void fetchItems(String sceneId, SuccessCallback<JSONArray> success, FailCallback fail) {
        Unavailable.fail(fail);
    }

    /** The user's bought products: fails (no payment service). */
    default void fetchUserItems(SuccessCallback<JSONArray> success, FailCallback fail) {
        Unavailable.fail(fail);
    }

    /** Checks a membership key: fails (no payment service). */
    default void verifyKey(String key, SuccessCallback<String> success, FailCallback fail) {
        Unavailable.fail(fail);
    }

    /** The state of an order: fails (no payment service). */
    default void queryOrderStatus(String orderNo, SuccessCallback<OrderStatus> success, FailCallback fail) {
        Unavailable.fail(fail);
    }

    /** The membership: none (expire time 0, no key) without a payment service. */
    default void getExpireInfo(SuccessCallback<ExpireInfo> success) {
        if (success != null) {
            ExpireInfo none = new ExpireInfo();
            none.setKey("");
            Unavailable.HANDLER.post(() -> success.onSuccess(none));
        }
    }

    /** The failure every call of the stand-in ends in. */
    final class Unavailable {
        static final Handler HANDLER = new Handler(Looper.getMainLooper());

        private Unavailable() {
        }

        static void fail(ErrorCallback onError) {
            if (onError != null) {
                HANDLER.post(() -> onError.onError(new unnamed.PayError(-1, "payment service unavailable")));
            }
        }

        static void fail(FailCallback onFail) {
            if (onFail != null) {
                HANDLER.post(() -> onFail.onFail(new unnamed.PayError(-1, "payment service unavailable")));
            }
        }
    }
}
