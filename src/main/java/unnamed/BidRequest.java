package unnamed;

import java.util.List;

/** A server-side bid request in the GDT JSON form (GdtBidRequester), serialized with fastjson from its fields. */
public class BidRequest {
    public String id;
    public List<Imp> imps;
    public App app;
    public Device device;
    public Ext ext;

    /** One impression asked for. */
    public static class Imp {
        public String id;
        public String bidFloorCur;
        public Video video;
        public String tagId;

        /** Size of a video impression. */
        public static class Video {
            public int height;
            public int width;
        }
    }

    /** The app the ad is for. */
    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    /** The device the ad is shown on. */
    public static class Device {
        public String ua;
        public int height;
        public int width;
        public int connectionType;
        public String imei;
        public String ifa;
        public String sessionId;
        public DeviceIds ids;
        public String make;
        public String model;
        public String os;
        public String osVersion;
        public String deviceType;
        public String language;
        public DeviceExt ext;

        /** Further ids of the device. */
        public static class DeviceIds {
            public String oaid;
        }

        /** Extra ids of the device. */
        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    /** What the bidder is told about the SDK. */
    public static class Ext {
        public String buyerId;
        public boolean wxInstalled;
        public String opensdkVer;
        public String sdkInfo;
    }
}
