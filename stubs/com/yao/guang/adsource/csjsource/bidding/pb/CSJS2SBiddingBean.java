// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) Pangle server-side bidding protobuf messages:
// only the members the code calls.
package com.yao.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;

public final class CSJS2SBiddingBean {
    private CSJS2SBiddingBean() {
    }

    /** The bidding server's answer: status, the won ad's markup and price, and the win / loss notice addresses. */
    public static final class Resp {
        private int statusCode;
        private String desc = "";
        private String adm = "";
        private double price;
        private final LazyStringArrayList winNoticeUrl = new LazyStringArrayList();
        private final LazyStringArrayList lossNoticeUrl = new LazyStringArrayList();

        public int getStatusCode() {
            return statusCode;
        }

        public String getDesc() {
            return desc;
        }

        /** The won ad's markup. */
        public String getAdm() {
            return adm;
        }

        public double getPrice() {
            return price;
        }

        public ProtocolStringList getWinNoticeUrlList_2() {
            return winNoticeUrl;
        }

        public ProtocolStringList getLossNoticeUrlList_2() {
            return lossNoticeUrl;
        }
    }
}
