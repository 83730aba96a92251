// Stand-in for GDTS2SBiddingBean of the ad SDK (com.yao.guang, not served): the Tencent GDT server-side bidding messages,
// written by hand with the fields the code uses (see PlainMessage).
package com.yao.guang.adsource.gdtsource.bidding.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.yao.guang.base.net.proto.PlainMessage;

import java.util.List;
import java.util.Map;

/**
 * Describes the GDT server-side bidding messages as protobuf descriptors built at class load from
 * the string schema in TYPES, one descriptor per message name. Each nested message class looks up
 * its descriptor by that name, wraps a DynamicMessage, and reads fields by their schema name
 * through PlainMessage. Its Builder writes fields by the same names. Building a request goes
 * Req.Builder → Ext, App, Imp (with Video), Device (with Geo and DeviceExt). Reading an answer
 * goes Resp → SeatBid list → Bid price and notice addresses. A setter or getter whose name is
 * absent from the schema strings fails at runtime rather than at compile time.
 */
public final class GDTS2SBiddingBean {

    private GDTS2SBiddingBean() {
    }

    private static final Map<String, Descriptors.Descriptor> TYPES = PlainMessage.schema("gdt_s2s_bidding.proto", "gdtsource.bidding",
            new String[]{"Req", "ext Ext", "app App", "imp Imp repeated", "sessionId string", "device Device"},
            new String[]{"Ext", "buyerId string", "wxInstalled bool", "opensdkVer string", "sdkInfo string"},
            new String[]{"App", "id string", "bundle string", "name string"},
            new String[]{"Imp", "bidfloorcur string", "tagid string", "video Video"},
            new String[]{"Video", "h int32", "w int32"},
            new String[]{"Device", "ua string", "h int32", "w int32", "connectiontype int32", "ifa string", "make string", "model string", "osv string", "os string", "devicetype string", "language string", "geo Geo", "ext DeviceExt"},
            new String[]{"Geo", "country string"},
            new String[]{"DeviceExt", "oaid string", "androidId string"},
            new String[]{"Resp", "id string", "bidid string", "cur string", "token string", "nbr string", "seatbid SeatBid repeated"},
            new String[]{"SeatBid", "seat string", "bid Bid repeated"},
            new String[]{"Bid", "price double", "lurl string", "nurl string", "id string", "impid string", "cid string", "crid string", "bundle string", "h int32", "w int32"});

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

            public Builder setExt(Ext value) {
                return set("ext", value);
            }

            public Builder setApp(App value) {
                return set("app", value);
            }

            public Builder addImp(Imp value) {
                return add("imp", value);
            }

            public Builder setSessionId(String value) {
                return set("sessionId", value);
            }

            public Builder setDevice(Device value) {
                return set("device", value);
            }

        }
    }

    /** What the bidder is told about the SDK. */
    public static final class Ext extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Ext");

        private Ext(DynamicMessage data) {
            super(data);
        }

        public static Ext getDefaultInstance() {
            return new Ext(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Ext(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public String getBuyerId() {
            return get("buyerId");
        }

        public static final class Builder extends PlainMessage.Builder<Ext, Builder> {

            private Builder() {
                super(TYPE, Ext::new);
            }

            public Builder setBuyerId(String value) {
                return set("buyerId", value);
            }

            public Builder setWxInstalled(boolean value) {
                return set("wxInstalled", value);
            }

            public Builder setOpensdkVer(String value) {
                return set("opensdkVer", value);
            }

            public Builder setSdkInfo(String value) {
                return set("sdkInfo", value);
            }

        }
    }

    /** The app the ad is for. */
    public static final class App extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("App");

        private App(DynamicMessage data) {
            super(data);
        }

        public static App getDefaultInstance() {
            return new App(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new App(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public String getId() {
            return get("id");
        }

        public String getName() {
            return get("name");
        }

        public static final class Builder extends PlainMessage.Builder<App, Builder> {

            private Builder() {
                super(TYPE, App::new);
            }

            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setBundle(String value) {
                return set("bundle", value);
            }

            public Builder setName(String value) {
                return set("name", value);
            }

        }
    }

    /** One impression asked for. */
    public static final class Imp extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Imp");

        private Imp(DynamicMessage data) {
            super(data);
        }

        public static Imp getDefaultInstance() {
            return new Imp(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Imp(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public static final class Builder extends PlainMessage.Builder<Imp, Builder> {

            private Builder() {
                super(TYPE, Imp::new);
            }

            public Builder setBidfloorcur(String value) {
                return set("bidfloorcur", value);
            }

            public Builder setTagid(String value) {
                return set("tagid", value);
            }

            public Builder setVideo(Video value) {
                return set("video", value);
            }

        }
    }

    /** Size of a video impression. */
    public static final class Video extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Video");

        private Video(DynamicMessage data) {
            super(data);
        }

        public static Video getDefaultInstance() {
            return new Video(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Video(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public static final class Builder extends PlainMessage.Builder<Video, Builder> {

            private Builder() {
                super(TYPE, Video::new);
            }

            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }

        }
    }

    /** The device the ad is shown on. */
    public static final class Device extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Device");

        private Device(DynamicMessage data) {
            super(data);
        }

        public static Device getDefaultInstance() {
            return new Device(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Device(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public static final class Builder extends PlainMessage.Builder<Device, Builder> {

            private Builder() {
                super(TYPE, Device::new);
            }

            public Builder setUa(String value) {
                return set("ua", value);
            }

            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }

            public Builder setConnectiontype(int value) {
                return set("connectiontype", value);
            }

            public Builder setIfa(String value) {
                return set("ifa", value);
            }

            public Builder setMake(String value) {
                return set("make", value);
            }

            public Builder setModel(String value) {
                return set("model", value);
            }

            public Builder setOsv(String value) {
                return set("osv", value);
            }

            public Builder setOs(String value) {
                return set("os", value);
            }

            public Builder setDevicetype(String value) {
                return set("devicetype", value);
            }

            public Builder setLanguage(String value) {
                return set("language", value);
            }

            public Builder setGeo(Geo value) {
                return set("geo", value);
            }

            public Builder setExt(DeviceExt value) {
                return set("ext", value);
            }

        }
    }

    /** Where the device is. */
    public static final class Geo extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Geo");

        private Geo(DynamicMessage data) {
            super(data);
        }

        public static Geo getDefaultInstance() {
            return new Geo(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Geo(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public static final class Builder extends PlainMessage.Builder<Geo, Builder> {

            private Builder() {
                super(TYPE, Geo::new);
            }

            public Builder setCountry(String value) {
                return set("country", value);
            }

        }
    }

    /** Further ids of the device. */
    public static final class DeviceExt extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("DeviceExt");

        private DeviceExt(DynamicMessage data) {
            super(data);
        }

        public static DeviceExt getDefaultInstance() {
            return new DeviceExt(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new DeviceExt(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public String getOaid() {
            return get("oaid");
        }

        public static final class Builder extends PlainMessage.Builder<DeviceExt, Builder> {

            private Builder() {
                super(TYPE, DeviceExt::new);
            }

            public Builder setOaid(String value) {
                return set("oaid", value);
            }

            public Builder setAndroidId(String value) {
                return set("androidId", value);
            }

        }
    }

    /** The bidder's answer. */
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

        public String getId() {
            return get("id");
        }

        public String getToken() {
            return get("token");
        }

        public String getNbr() {
            return get("nbr");
        }

        public List<SeatBid> getSeatbidList() {
            return getMessageList("seatbid", SeatBid::new);
        }

        public static final class Builder extends PlainMessage.Builder<Resp, Builder> {

            private Builder() {
                super(TYPE, Resp::new);
            }

            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setBidid(String value) {
                return set("bidid", value);
            }

            public Builder setCur(String value) {
                return set("cur", value);
            }

            public Builder setToken(String value) {
                return set("token", value);
            }

            public Builder setNbr(String value) {
                return set("nbr", value);
            }

            public Builder addSeatbid(SeatBid value) {
                return add("seatbid", value);
            }

        }
    }

    /** The bids of one seat. */
    public static final class SeatBid extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("SeatBid");

        private SeatBid(DynamicMessage data) {
            super(data);
        }

        public static SeatBid getDefaultInstance() {
            return new SeatBid(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new SeatBid(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public List<Bid> getBidList() {
            return getMessageList("bid", Bid::new);
        }

        public static final class Builder extends PlainMessage.Builder<SeatBid, Builder> {

            private Builder() {
                super(TYPE, SeatBid::new);
            }

            public Builder setSeat(String value) {
                return set("seat", value);
            }

            public Builder addBid(Bid value) {
                return add("bid", value);
            }

        }
    }

    /** One bid: its price (in cents) and its win / loss notice addresses. */
    public static final class Bid extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Bid");

        private Bid(DynamicMessage data) {
            super(data);
        }

        public static Bid getDefaultInstance() {
            return new Bid(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Bid(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public double getPrice() {
            return get("price");
        }

        public String getLurl() {
            return get("lurl");
        }

        public String getNurl() {
            return get("nurl");
        }

        public String getId() {
            return get("id");
        }

        public static final class Builder extends PlainMessage.Builder<Bid, Builder> {

            private Builder() {
                super(TYPE, Bid::new);
            }

            public Builder setPrice(double value) {
                return set("price", value);
            }

            public Builder setLurl(String value) {
                return set("lurl", value);
            }

            public Builder setNurl(String value) {
                return set("nurl", value);
            }

            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setImpid(String value) {
                return set("impid", value);
            }

            public Builder setCid(String value) {
                return set("cid", value);
            }

            public Builder setCrid(String value) {
                return set("crid", value);
            }

            public Builder setBundle(String value) {
                return set("bundle", value);
            }

            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }

        }
    }

}
