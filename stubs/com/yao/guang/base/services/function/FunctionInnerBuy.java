// Stand-in for the in-app purchase service of the com.yao.guang SDK (not served by any registry). No payment
// channel is reachable here, so every order and payment fails through its error callback: the app stays unpaid.
package com.yao.guang.base.services.function;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FunctionInnerBuy {

    public interface OrderCallback {
        void onOrder(BuyOrder order);
    }

    public interface ErrorCallback {
        void onError(unnamed.PayError error);
    }

    /** What to order: the goods and the payment channel. */
    public static class BuyRequest {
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
    public static class BuyOrder {
        private String goodsId = "";

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Places an order: fails (no payment service). */
    public void createOrder(BuyRequest request, OrderCallback onOrder, ErrorCallback onError) {
        fail(onError);
    }

    /** Orders and pays through [channel]: fails (no payment service), the goods stay unpaid. */
    public void payWithChannel(Activity activity, int channel, BuyRequest request, OrderCallback onPaid,
                               ErrorCallback onError) {
        fail(onError);
    }

    private void fail(ErrorCallback onError) {
        if (onError != null) {
            handler.post(() -> onError.onError(new unnamed.PayError(-1, "payment service unavailable")));
        }
    }
}
