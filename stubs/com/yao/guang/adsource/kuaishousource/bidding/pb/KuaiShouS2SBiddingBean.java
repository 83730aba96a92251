// Stand-in for KuaiShouS2SBiddingBean of the ad SDK (com.yao.guang, not served): the Kuaishou server-side bidding messages,
// written by hand with the fields the code uses (see PlainMessage).
package com.yao.guang.adsource.kuaishousource.bidding.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.yao.guang.base.net.proto.PlainMessage;

import java.util.List;
import java.util.Map;

/**
 * Describes the Kuaishou server-side bidding messages as protobuf descriptors built from the
 * string schema in TYPES, one descriptor per message name. Each nested class wraps a
 * DynamicMessage and reads or writes its fields by those names through PlainMessage. A request is
 * a Req carrying an SDK token, a session id and one AdImpInfo per placement id. An answer is read
 * as Resp → KsOriginResponse → a list of AdBids holding the ecpm values and notice addresses.
 */
public final class KuaiShouS2SBiddingBean {

    private KuaiShouS2SBiddingBean() {
    }

    private static final Map<String, Descriptors.Descriptor> TYPES = PlainMessage.schema("kuaishou_s2s_bidding.proto", "kuaishousource.bidding",
            new String[]{"Req", "sdkToken string", "sessionId string", "adImpInfo AdImpInfo repeated"},
            new String[]{"AdImpInfo", "posId int64"},
            new String[]{"Resp", "requestId string", "ksOriginResponse KsOriginResponse"},
            new String[]{"KsOriginResponse", "result int64", "errorMsg string", "llsid int64", "egid string", "cookie string", "impAdInfo string", "extra string", "adBids AdBids repeated"},
            new String[]{"AdBids", "creativeId int64", "ecpm int64", "bidEcpm int64", "winNoticeUrl string", "lossNoticeUrl string"});

    /** A server-side bid request. */
    public static final class Req extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Req");

        private Req(DynamicMessage data) {
            super(data);
        }

        public static Req getDefaultInstance() {
            return new Req(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Req(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public static final class Builder extends PlainMessage.Builder<Req, Builder> {

            private Builder() {
                super(TYPE, Req::new);
            }

            public Builder setSdkToken(String value) {
                return set("sdkToken", value);
            }

            public Builder setSessionId(String value) {
                return set("sessionId", value);
            }

            public Builder addAdImpInfo(AdImpInfo value) {
                return add("adImpInfo", value);
            }

        }
    }

    /** One placement asked for. */
    public static final class AdImpInfo extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("AdImpInfo");

        private AdImpInfo(DynamicMessage data) {
            super(data);
        }

        public static AdImpInfo getDefaultInstance() {
            return new AdImpInfo(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new AdImpInfo(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public static final class Builder extends PlainMessage.Builder<AdImpInfo, Builder> {

            private Builder() {
                super(TYPE, AdImpInfo::new);
            }

            public Builder setPosId(long value) {
                return set("posId", value);
            }

        }
    }

    /** The answer to a bid request. */
    public static final class Resp extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Resp");

        private Resp(DynamicMessage data) {
            super(data);
        }

        public static Resp getDefaultInstance() {
            return new Resp(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Resp(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public KsOriginResponse getKsOriginResponse() {
            return getMessage("ksOriginResponse", KsOriginResponse::new);
        }

        public static final class Builder extends PlainMessage.Builder<Resp, Builder> {

            private Builder() {
                super(TYPE, Resp::new);
            }

            public Builder setRequestId(String value) {
                return set("requestId", value);
            }

            public Builder setKsOriginResponse(KsOriginResponse value) {
                return set("ksOriginResponse", value);
            }

        }
    }

    /** The Kuaishou server's own answer (result 1: bids made). */
    public static final class KsOriginResponse extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("KsOriginResponse");

        private KsOriginResponse(DynamicMessage data) {
            super(data);
        }

        public static KsOriginResponse getDefaultInstance() {
            return new KsOriginResponse(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new KsOriginResponse(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public long getResult() {
            return get("result");
        }

        public String getErrorMsg() {
            return get("errorMsg");
        }

        public List<AdBids> getAdBidsList() {
            return getMessageList("adBids", AdBids::new);
        }

        public AdBids getAdBids(int index) {
            return getAdBidsList().get(index);
        }

        public static final class Builder extends PlainMessage.Builder<KsOriginResponse, Builder> {

            private Builder() {
                super(TYPE, KsOriginResponse::new);
            }

            public Builder setResult(long value) {
                return set("result", value);
            }

            public Builder setErrorMsg(String value) {
                return set("errorMsg", value);
            }

            public Builder setLlsid(long value) {
                return set("llsid", value);
            }

            public Builder setEgid(String value) {
                return set("egid", value);
            }

            public Builder setCookie(String value) {
                return set("cookie", value);
            }

            public Builder setImpAdInfo(String value) {
                return set("impAdInfo", value);
            }

            public Builder setExtra(String value) {
                return set("extra", value);
            }

            public Builder addAdBids(AdBids value) {
                return add("adBids", value);
            }

            public Builder setAdBids(int index, AdBids value) {
                return setAt("adBids", index, value);
            }

        }
    }

    /** One bid: its price (in cents) and its win / loss notice addresses. */
    public static final class AdBids extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("AdBids");

        private AdBids(DynamicMessage data) {
            super(data);
        }

        public static AdBids getDefaultInstance() {
            return new AdBids(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new AdBids(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public long getEcpm() {
            return get("ecpm");
        }

        public long getBidEcpm() {
            return get("bidEcpm");
        }

        public String getWinNoticeUrl() {
            return get("winNoticeUrl");
        }

        public String getLossNoticeUrl() {
            return get("lossNoticeUrl");
        }

        public static final class Builder extends PlainMessage.Builder<AdBids, Builder> {

            private Builder() {
                super(TYPE, AdBids::new);
            }

            public Builder setCreativeId(long value) {
                return set("creativeId", value);
            }

            public Builder setEcpm(long value) {
                return set("ecpm", value);
            }

            public Builder setBidEcpm(long value) {
                return set("bidEcpm", value);
            }

            public Builder setWinNoticeUrl(String value) {
                return set("winNoticeUrl", value);
            }

            public Builder setLossNoticeUrl(String value) {
                return set("lossNoticeUrl", value);
            }

        }
    }

}
