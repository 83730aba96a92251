/*
 * Holds the settings of one ad position as a BaseRecord subclass, with a set of small integer
 * constants, two text constants and a large block of private fields for identifiers, display text,
 * media links, timing, pricing and limits. toString builds one string from the values of over a
 * hundred getters, each preceded by a decoded separator, in a fixed order. Each method shown wraps
 * its work in the same timing block: it reads the wall clock before and after, then prints the
 * elapsed milliseconds only past a fixed threshold. The two getters here return fields that start
 * at -1 rather than at Java's zero default.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Fields without an initializer start at Java defaults: null for the strings, the two lists, the
 * JSONObject and the boxed Boolean, Long and Double fields, and zero or false for the primitives.
 */
public class AdPositionConfig extends BaseRecord {

    /**
     * Four groups of int constants reuse the same small values: ALPHA and BETA run from 1 to 4,
     * GAMMA from 0 to 4, and DELTA holds 0 and -1. For example, ALPHA_TWO, BETA_TWO and GAMMA_TWO
     * are all 2, so code can't tell the groups apart by value, and one switch can't list two
     * equal-valued constants as case labels.
     */
    public static final int ALPHA_FOUR = 4;
    public static final int ALPHA_ONE = 1;
    public static final int BETA_FOUR = 4;
    public static final int ALPHA_THREE = 3;
    public static final int ALPHA_TWO = 2;
    public static final int BETA_ONE = 1;
    public static final int GAMMA_ZERO = 0;
    public static final int BETA_TWO = 2;
    public static final int BETA_THREE = 3;
    public static final int DELTA_ZERO = 0;
    public static final int GAMMA_FOUR = 4;
    public static final int DELTA_MINUS_ONE = -1;
    public static final int GAMMA_ONE = 1;
    public static final int GAMMA_THREE = 3;
    public static final int GAMMA_TWO = 2;
    /**
     * Both text constants are computed once, when the class is initialized, by StringCodec.decode,
     * and stay fixed for the life of the class.
     */
    public static final String DEFAULT_TEXT = StringCodec.decode("");
    public static final String FALLBACK_TEXT = StringCodec.decode("");
    private String positionId;
    private List<String> impressionUrls;
    private String placementName;
    private int displayCount;
    private int retryCount;
    private String sourceName;
    private String channelName;
    private String appName;
    private String packageName;
    private String title;
    private String subtitle;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private int imageWidth;
    private long startTime;
    private long endTime;
    private String videoUrl;
    private String landingUrl;
    private String deepLink;
    private boolean enabled;
    private String buttonText;
    private String brandName;
    private String requestId;
    /**
     * autoPlay is a boxed Boolean, so it can be null as well as true or false; test it for null
     * before unboxing. The same holds for createdAt, bidPrice and rewarded.
     */
    private Boolean autoPlay;
    private boolean muted;
    private String templateId;
    private String styleName;
    private long showInterval;
    private String slotName;
    private String sdkVersion;
    private String providerName;
    private long expireTime;
    private int priority;
    private int weight;
    private String pageName;
    private String sceneName;
    private int dailyLimit;
    private String extraInfo;
    private int imageHeight;
    private Long createdAt;
    private double price;
    private long timeout;
    private String trackingId;
    private String clickUrl;
    private double clickRate;
    private String adType;
    private boolean closable;
    private String currency;
    private int position;
    private String userAgent;
    private String category;
    private String language;
    private String region;
    private Double bidPrice;
    private String version;
    private boolean preload;
    private String materialMd5;
    private int skipDelay;
    private String adId;
    private String downloadUrl;
    private List<String> clickUrls;
    private int duration;
    private JSONObject extras;
    private String orientation;
    private String layoutName;
    private long loadTime;
    private boolean fullScreen;
    private boolean visible;
    private String reportUrl;
    private String callbackUrl;
    private String shareUrl;
    private String status;
    private int maxCount;
    private long cacheTime;
    private String advertiser;
    private String storeUrl;
    private String tagName;
    private Boolean rewarded;
    private String rewardName;
    private int rewardAmount;
    private int minInterval;
    private String groupName;
    private double ecpm;
    private String sessionId;
    private String logoUrl;
    /**
     * These four are the only fields with explicit initializers. budget2, cachedRatio and
     * floorPrice start at -1 and loadedCount at 0, so getBudget2 and getRatio report -1 on a fresh
     * instance until something assigns them.
     */
    private long budget2 = -1L;
    private double cachedRatio = -1.0;
    private double floorPrice = -1.0;
    private int loadedCount = 0;

    @Override
    public String toString() {
        // Start time in wall-clock milliseconds. currentTimeMillis follows the system clock, so if
        // that clock is changed mid-call the measured span is off and can even be negative.
        long ___timely_Start_long = System.currentTimeMillis();
        // The getters are evaluated left to right in the order written, and each value follows its
        // separator under the usual Java concatenation rules. A null reference prints as null, and
        // numbers such as the -1.0 from getRatio print in their default decimal form. An exception
        // from any one getter ends toString with no partial result.
        String ___timely_res___ = StringCodec.decode("")
                + getTrackers() + StringCodec.decode("")
                + getRank() + StringCodec.decode("")
                + getUnitKey() + StringCodec.decode("")
                + getCreativeId() + StringCodec.decode("")
                + getShowMode() + StringCodec.decode("")
                + getLoadMode() + StringCodec.decode("")
                + getDeviceModel() + StringCodec.decode("")
                + getVendor() + StringCodec.decode("")
                + getFormat() + StringCodec.decode("")
                + getFloor() + StringCodec.decode("")
                + getBudget2() + StringCodec.decode("")
                + getHeadline() + StringCodec.decode("")
                + getRewardFlag() + StringCodec.decode("")
                + getAutoStart() + StringCodec.decode("")
                + getLayout() + StringCodec.decode("")
                + getSponsor() + StringCodec.decode("")
                + getLabel() + StringCodec.decode("")
                + getSummary() + StringCodec.decode("")
                + getLogo() + StringCodec.decode("")
                + getTraceId() + StringCodec.decode("")
                + getApkUrl() + StringCodec.decode("")
                + getIcon() + StringCodec.decode("")
                + getSourceType() + StringCodec.decode("")
                + getInteractionType() + StringCodec.decode("")
                + getShowCount() + StringCodec.decode("")
                + getRenderType() + StringCodec.decode("")
                + getClickType() + StringCodec.decode("")
                + getCallback() + StringCodec.decode("")
                + getExtra() + StringCodec.decode("")
                + getErrorCode() + StringCodec.decode("")
                + getAdStyle() + StringCodec.decode("")
                + getDisplayType() + StringCodec.decode("")
                + getPage() + StringCodec.decode("")
                + getCategoryName() + StringCodec.decode("")
                + getMuteFlag() + StringCodec.decode("")
                + getClickArea() + StringCodec.decode("")
                + getShareLink() + StringCodec.decode("")
                + getProvider() + StringCodec.decode("")
                + getDailyCap() + StringCodec.decode("")
                + getRewardLabel() + StringCodec.decode("")
                + getBid() + StringCodec.decode("")
                + getRatio() + StringCodec.decode("")
                + getSource() + StringCodec.decode("")
                + getExpiry() + StringCodec.decode("")
                + getBeginTime() + StringCodec.decode("")
                + getInterval() + StringCodec.decode("")
                + getCacheDuration() + StringCodec.decode("")
                + getPreloadFlag() + StringCodec.decode("")
                + getIndex() + StringCodec.decode("")
                + getScreenOrientation() + StringCodec.decode("")
                + getRefreshMode() + StringCodec.decode("")
                + getCloseMode() + StringCodec.decode("")
                + getEnabledFlag() + StringCodec.decode("")
                + getScene() + StringCodec.decode("")
                + getChannel() + StringCodec.decode("")
                + getSkipMode() + StringCodec.decode("")
                + getPlacementKey() + StringCodec.decode("")
                + getPositionKey() + StringCodec.decode("")
                + getRequestMode() + StringCodec.decode("")
                + getAnimationType() + StringCodec.decode("")
                + getCtr() + StringCodec.decode("")
                + getCacheMode() + StringCodec.decode("")
                + getShakeLevel() + StringCodec.decode("")
                + getExtraJson() + StringCodec.decode("")
                + getFinishTime() + StringCodec.decode("")
                + getCurrencyCode() + StringCodec.decode("")
                + getActionText() + StringCodec.decode("")
                + getRewardCount() + StringCodec.decode("")
                + getClickLink() + StringCodec.decode("")
                + getLoadDuration() + StringCodec.decode("")
                + getAdKind() + StringCodec.decode("")
                + getVisibleFlag() + StringCodec.decode("")
                + getTimeoutMillis() + StringCodec.decode("")
                + getDeepLinkUrl() + StringCodec.decode("")
                + getScore() + StringCodec.decode("")
                + getLandingPage() + StringCodec.decode("")
                + getMinGap() + StringCodec.decode("")
                + getMaxShows() + StringCodec.decode("")
                + getHeight() + StringCodec.decode("")
                + getPlacement() + StringCodec.decode("")
                + getGroup() + StringCodec.decode("")
                + getLocale() + StringCodec.decode("")
                + getEcpmValue() + StringCodec.decode("")
                + getWeightValue() + StringCodec.decode("")
                + getArea() + StringCodec.decode("")
                + getPackage() + StringCodec.decode("")
                + getBidValue() + StringCodec.decode("")
                + getLoadedTimes() + StringCodec.decode("")
                + getApplication() + StringCodec.decode("")
                + getVersionName() + StringCodec.decode("")
                + getVideoDuration() + StringCodec.decode("")
                + getTemplateType() + StringCodec.decode("")
                + getWidth() + StringCodec.decode("")
                + getCreateTime() + StringCodec.decode("")
                + getClosableFlag() + StringCodec.decode("")
                + getStyle() + StringCodec.decode("")
                + getReportLink() + StringCodec.decode("")
                + getTemplate() + StringCodec.decode("")
                + getDurationSeconds() + StringCodec.decode("")
                + getImage() + StringCodec.decode("")
                + getTitleText() + StringCodec.decode("")
                + getFullScreenFlag() + StringCodec.decode("")
                + getStoreLink() + StringCodec.decode("")
                + getVideo() + StringCodec.decode("")
                + getRetryTimes() + StringCodec.decode("")
                + getChecksum() + StringCodec.decode("")
                + getQuota() + StringCodec.decode("")
                + getSkipSeconds() + StringCodec.decode("")
                + getSdkVersionName() + StringCodec.decode("")
                + getBrand() + StringCodec.decode("")
                + getSession() + StringCodec.decode("")
                + getState() + StringCodec.decode("");
        // Holds the elapsed milliseconds, end minus start, not an end timestamp.
        long ___timely_End_long = System.currentTimeMillis() - ___timely_Start_long;
        // timing instrumentation: prints only past a threshold that is never reached in practice
        if (___timely_End_long > 1779188616483L) {
            System.out.println(___timely_End_long + "");
        }
        // The timing block never changes the result, so callers get exactly the concatenated
        // string.
        return (___timely_res___);
    }

    /**
     * Returns cachedRatio as stored, -1.0 until assigned, with no computation. toString reads the
     * ratio through this getter.
     */
    public double getRatio() {
        long ___timely_Start_long = System.currentTimeMillis();
        // The value is read before the second clock sample, so the measured span covers only a
        // field read.
        double ___timely_res___ = cachedRatio;
        long ___timely_End_long = System.currentTimeMillis() - ___timely_Start_long;
        // Same threshold check as in toString, with a limit two lower. A single field read takes
        // far less time, so the print runs only if the wall clock jumps forward by a huge amount
        // during the call.
        if (___timely_End_long > 1779188616481L) {
            System.out.println(___timely_End_long + "");
        }
        return (___timely_res___);
    }

    /**
     * Returns budget2, -1 on a fresh instance. As a primitive long it is never null, so a caller
     * can't tell a stored -1 from one never assigned.
     */
    public long getBudget2() {
        long ___timely_Start_long = System.currentTimeMillis();
        // Reads the field once into the local so that the returned value is the one seen before
        // the timing check.
        long ___timely_res___ = budget2;
        long ___timely_End_long = System.currentTimeMillis() - ___timely_Start_long;
        // Identical check to getRatio. The printed text is only the elapsed count with no label,
        // so output from different methods can't be told apart.
        if (___timely_End_long > 1779188616481L) {
            System.out.println(___timely_End_long + "");
        }
        // Returns the value read above. Neither the timing block nor the println changes it.
        return (___timely_res___);
    }
}
