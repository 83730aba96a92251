/*
 * Holds the settings and runtime values of one ad position as a mutable record. fromBean copies a
 * PositionConfigBean's ids, names, strategy values, limits and predicted eCPM map into a fresh
 * instance, and loaders and reports then read and write the rest through accessors. Many accessors
 * share a field under other names, so a value written through one setter often comes back through
 * a differently named getter: setKind and getKind meet in channelText, and setTarget feeds getUrl,
 * getBaseUrl and getReference. A group of derived getters turns stored start, end, deadline and
 * budget values into non-negative durations, returning 0 when their start value is unset. Most
 * accessors time themselves with System.currentTimeMillis and print the elapsed milliseconds when
 * it exceeds a fixed threshold, and no method is synchronized.
 */
package unnamed;

import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;


/**
 * 广告位配置对象。
 */
public class AdPositionConfig extends BaseRecord {

    /**
     * Integer codes exposed to callers, ranging from -1 to 4. Several names share one value:
     * ALPHA_ONE, ALPHA_TWO, STATUS_RUNNING, GAMMA_ONE and DELTA_ONE are all 1, and STATE_TWO,
     * STATE_TWO2, BETA_TWO, GAMMA_TWO and DELTA_TWO are all 2. Compare these codes by value, not
     * by name, since two differently named constants can be equal.
     */
    public static final int ALPHA_ONE = 1;
    public static final int ALPHA_ZERO = 0;
    public static final int STATE_FOUR_ALT = 4;
    public static final int STATE_TWO = 2;
    public static final int ALPHA_TWO = 1;
    public static final int BETA_FOUR = 4;
    public static final int STATE_THREE_ALT = 3;
    public static final int BETA_TWO = 2;
    public static final int STATUS_RUNNING = 1;
    public static final int GAMMA_ZERO = 0;
    public static final int GAMMA_TWO = 2;
    public static final int GAMMA_ONE = 1;
    public static final int BETA_THREE = 3;
    public static final int GAMMA_THREE = 3;
    public static final int DELTA_ZERO = 0;
    public static final int TIMEOUT_DEFAULT_MS = 4;
    public static final int DELTA_MINUS_ONE = -1;
    public static final int STATE_TWO2 = 2;
    public static final int DELTA_ONE = 1;
    public static final int DELTA_FOUR = 4;
    public static final int DELTA_THREE = 3;
    public static final int DELTA_TWO = 2;

    // Values are stored encoded and decoded when the class loads.
    public static final String LEVEL_CODE_1 = StringDecoder.decode("HA==");
    /**
     * Built by StringDecoder.decode while the class initializes, so the decoder must be usable
     * before AdPositionConfig is first touched. An exception thrown inside any of these
     * initializers surfaces as an ExceptionInInitializerError, and the class then stays unusable
     * for the rest of the process.
     */
    public static final String LEVEL_CODE_2 = StringDecoder.decode("HQ==");
    public static final String LEVEL_CODE_3 = StringDecoder.decode("Hw==");
    public static final String LEVEL_CODE_4 = StringDecoder.decode("Hg==");
    public static final String LEVEL_CODE_5 = StringDecoder.decode("GQ==");
    public static final String LEVEL_CODE_6 = StringDecoder.decode("GA==");
    public static final String LEVEL_CODE_7 = StringDecoder.decode("Gw==");
    public static final String LEVEL_CODE_8 = StringDecoder.decode("Gg==");
    /**
     * TIER_CODE_1 to TIER_CODE_4 are built from the same encoded inputs as LEVEL_CODE_1 to
     * LEVEL_CODE_4, through the same decoder.
     */
    public static final String TIER_CODE_1 = StringDecoder.decode("HA==");
    public static final String TIER_CODE_2 = StringDecoder.decode("HQ==");
    public static final String TIER_CODE_3 = StringDecoder.decode("Hw==");
    public static final String TIER_CODE_4 = StringDecoder.decode("Hg==");
    /**
     * Three more class-load values, each built from its own encoded input through
     * StringDecoder.decode.
     */
    public static final String SUFFIX_CODE_1 = StringDecoder.decode("TgNA");
    public static final String SUFFIX_CODE_2 = StringDecoder.decode("XgNA");
    public static final String SUFFIX_CODE_3 = StringDecoder.decode("TgNQ");

    /**
     * Returned by both getHeadline and getSummary3, so those two getters always agree.
     */
    private String cycleCode;
    /**
     * Shared by setTags and setTagList, and read by getTags and getTagList. The list reference is
     * stored exactly as given, so a caller that changes its list afterwards changes what these
     * getters return.
     */
    private List<String> tagList;
    /**
     * Written by setBody and returned by getBody.
     */
    private String body;
    private int pageSize;
    /**
     * Holds the text that encodeWeights builds from a weight map; getSource returns it.
     */
    private String body2;
    private int batchSize;
    /**
     * Written by setThreshold. getThreshold does not read this field; it returns minEcpm.
     */
    private double threshold;
    private int backoffMs;
    private String body3;
    /**
     * Built by setCombinedKey as the first int, a decoded separator and the second int.
     */
    private String combinedKey;
    private String abstractText;
    private String heading;
    private String bundleText;
    private String title;
    /**
     * Written by setPath and setTitle2, and read by getTitle and getTitle2, so a later call to
     * either setter replaces the value the other one stored.
     */
    private String title2;
    private String title3;
    private String code;
    private int count2;
    private long timestamp;
    /**
     * Set by setStartTime. getStartTime2 returns it as stored, and getDuration measures from it,
     * treating 0 or less as no start.
     */
    private long startTime;
    /**
     * Filled from the bean's strategy name through setNote2 and read back through getProxyUser.
     */
    private String denaryLabel;
    private String description;
    /**
     * Written by setSource. getSource reads body2, not this field.
     */
    private String description2;
    private int depth;
    private boolean autoRefresh;
    /**
     * Returned by getRemark.
     */
    private String description3;
    private String description4;
    private String typeLabel;
    private Boolean checked;
    private boolean cachedFlag;
    private String kind2;
    private String kind3;
    private String category;
    private long expiresAt;
    @Deprecated
    private String legacyKey;
    /**
     * Filled from the bean's module id through setMessage and read back through getPrefix.
     */
    private String categoryText;
    private String labelText;
    /**
     * Filled from the bean's predict id through setKind. setChannelText writes the same field, and
     * getKind reads it.
     */
    private String channelText;
    /**
     * The upper end of the span that getRemainingTime computes; written by setCutoff and 0 until
     * then.
     */
    private long cutoff;
    private int extraCountA;
    private int count3;
    private String bannerText;
    /**
     * Written by setTitle and read by getHint. getTitle reads title2 instead.
     */
    private String aliasText;
    private double rate;
    private String aliasText2;
    private int extraCountE;
    private String aliasText3;
    private int extraCountK;
    /**
     * Boxed budget read by getTicket and getBudgetLeft, where null counts as no budget. This field
     * is separate from budget2, which setBudget and setBudget2 write.
     */
    private Long budget;
    /**
     * Set by setRatio(double) together with ratio, and read by getWeight2 and getWeightOrDefault.
     */
    private double weight;
    private long cutoff2;
    private String aliasText4;
    /**
     * The fallback that getWeightOrDefault returns when weight is 0.
     */
    private double factor;
    /**
     * Written by setTag and read by getMessage.
     */
    private String caption;
    /**
     * Written by setMargin and read by getRatioLimit.
     */
    private double margin;
    private int attemptCount2;
    private String caption2;
    private boolean archived;
    private String caption3;
    private int startIndex;
    private String notice;
    /**
     * Written by both setAlias and setAuthor, so whichever runs last decides what getAlias
     * returns.
     */
    private String alias;
    /**
     * Returned by getQuery.
     */
    private String alias2;
    private String alias3;
    /**
     * Boxed copy of the double that setScale receives.
     */
    private Double cachedRatio;
    private String memo;
    private boolean autoRefresh2;
    private String cover;
    private int attemptCount;
    private String name;
    private String label;
    /**
     * Written by setItems and returned by getItems; the caller's list reference is kept as given.
     */
    private List<String> aliases;
    /**
     * Written by setIndex. setIndex2 writes count instead.
     */
    private int floor;
    private JSONObject payloadObject;
    private String target2;
    /**
     * Written by both setMode and setMode2, and read by getMode.
     */
    private int mode;
    private Double cachedRatio2;
    private long cutoff2Timestamp;
    private boolean enabledFlag;
    private String desc;
    /**
     * Filled from the bean's isConfigFromCache value through setPaused.
     */
    private boolean dirtyFlag;
    private String extraLabelAg;
    private String extraLabelAm;
    private String extraLabelI;
    private String extraLabelK;
    private int targetCount;
    /**
     * Deadline used by getRemainingDelay and getRemainingMillis, where 0 or less makes
     * getRemainingDelay return 0.
     */
    private long deadline;
    private String extraLabelL;
    private String extraLabelV;
    private String note;
    private Boolean checked2;
    /**
     * Boxed so that an unset state (null) can be told apart from false; isAutoPlay reads null as
     * false.
     */
    private Boolean autoPlay2;
    private String summary;
    private int extraCountB;
    private int level;
    private boolean dirty;
    private String remark;
    /**
     * Written by both setRatio overloads and read by getRatio.
     */
    private double ratio;
    private String subtitle;
    private String tagText;
    private int retryCount;
    /**
     * Starts at -1 until setEndTime runs. While it is -1, getDuration returns 0 for any positive
     * startTime, because the negative difference is clamped.
     */
    private long endTime = -1L;
    /**
     * Returned by both getRatio2 and getRatio3, and -1 until assigned.
     */
    private double ratio2 = -1.0;
    private double ratio3 = -1.0;
    private double ratio4 = -1.0;
    private double ratio5 = -1.0;
    /**
     * Written by setIndex2 and read by both getRank and getCount.
     */
    private int count = 0;
    private int upperBound = Integer.MAX_VALUE;
    /**
     * Written by setLimit(int) and read by getMaxEntries; -1 until then.
     */
    private int pageIndex = -1;
    private int currentIndex = -1;
    /**
     * Three states: null before setFlagEnabled runs, then true or false. isFlagEnabled reads null
     * as false.
     */
    private Boolean flagEnabled = null;
    /**
     * Evaluated once for each instance when it is constructed, so a later change in SdkSwitch does
     * not reach configs that already exist.
     */
    private boolean flagEnabled3 = SdkSwitch.isEnabled();

    /**
     * Builds a new config from a bean, one setter for each bean value. The bean must not be null,
     * since its getters are called directly. Fields not mapped here keep their declared defaults;
     * for example budget2 and delay stay at -1 and endTime stays at -1.
     */
    public static AdPositionConfig fromBean(PositionConfigBean bean) {
        // Start time for the elapsed check at the end of the method.
        long timeDiff = System.currentTimeMillis();
        AdPositionConfig config = new AdPositionConfig();
        // Position identity and type fields, stored under their own names and read back through
        // the matching plain getters further down.
        config.setCpAdPosId(bean.getCpAdPosId());
        config.setVAdPosId(bean.getVAdPosId());
        config.setVAdPosName(bean.getVadPosName());
        config.setAdPosName(bean.getAdPosName());
        config.setAdPositionType(bean.getAdPositionType());
        config.setAdPositionTypeName(bean.getAdPositionTypeName());

        // The strategy id goes to display, read by getDisplay. The strategy name goes to
        // denaryLabel, read by getProxyUser.
        config.setDisplay(bean.getStgId());
        config.setNote2(bean.getStgName());
        config.setCrowdId(bean.getCrowdId());

        // The module id lands in categoryText, read by getPrefix. The module name lands in
        // baseUrl, read by getUrl, getBaseUrl and getReference.
        config.setMessage(bean.getModuleId());
        config.setTarget(bean.getModuleName());

        // The eCPM limit replaces ceiling's Integer.MAX_VALUE default. The show limit goes to
        // endTimeOffset and is read back through getOffset. setPaused writes dirtyFlag.
        config.setCeiling(bean.getEcpmLimit());           // ecpmLimit
        config.setOffset(bean.getShowLimit());           // showLimit
        config.setPaused(bean.isConfigFromCache());               // isConfigFromCache
        // setEnabled has two overloads, and the bean getter's return type decides which one runs:
        // a primitive boolean writes both enabled and approvedFlagValue, while a Boolean writes
        // only approvedFlagValue.
        config.setEnabled(bean.isUsePresetCache());          // usePresetCache
        // The local-strategy reason is read back through getUrl2, and the algorithm-strategy flag
        // through isCompressed.
        config.setUrl(bean.getUseLocalStgReason());
        config.setCompressed(bean.isAlgStrategy());         // isAlgStrategy
        // Replaces body2 with the predicted eCPM map flattened into text; a null map leaves body2
        // empty.
        config.encodeWeights(bean.getPredictEcpmMap());
        // Stores the predict id in channelText, which getKind returns.
        config.setKind(bean.getPredictId());
        // The auto strategy type is stored twice: in timeoutMs, read by getTimeoutMs, and in
        // selectedIndex, read by getSelectedIndex, where it replaces the -1 default.
        config.setTimeoutMs(bean.getAutoStrategyType());
        config.setSelectedIndex(bean.getAutoStrategyType());    // autoStrategyType


        // Elapsed wall-clock milliseconds for the whole mapping; the print happens only past the
        // fixed threshold.
        long confused = System.currentTimeMillis() - timeDiff;
        if (confused > 1779188616481L) {
            System.out.println(confused+ "ms)");
        }
        return config;
    }
    /**
     * Written by setRetries and read by getRetries. getRetryCount reads retryCountValue instead.
     */
    private int retries;
    /**
     * Written by setMessage2 and read by getErrorMessage.
     */
    private String errorMessage;
    /**
     * Fed by setTarget, which fromBean calls with the module name.
     */
    private String baseUrl;
    /**
     * Written by setLocale and setEndpoint3, and read by getRegion, getEndpoint2 and getLocale, so
     * these five accessors all share one value.
     */
    private String countryCode;
    private String imageUrl;
    private long lastTimestamp;
    /**
     * Read by both getHeader and getAccountName.
     */
    private String accountName;
    /**
     * Boxed; isActive reads null as false.
     */
    private Boolean active;
    private boolean disabled;
    private String template;
    /**
     * Written by setAddress and setPath2, and read by getAddress.
     */
    private String domain;
    private String range;
    private long updateTime;
    /**
     * Read by getLimit. The two setLimit overloads write pageIndex and limitRatio instead.
     */
    private int limit;
    // These keep the values of accessors whose pieces typed them otherwise than the field of the same name.
    private double limitRatio;
    /**
     * The int that getWeight returns; getWeight2 returns the double weight instead.
     */
    private int weightCount;
    /**
     * Written by setCost(Double). setCost(long) writes cost instead.
     */
    private Double costAmount;
    /**
     * Returned by getSummary.
     */
    private String aliasesText;
    // Fields read and written by the accessors of AdPositionConfig.6.
    private Boolean approvedFlagValue;
    /**
     * Written by setOffset, which fromBean calls with the show limit, and read by getOffset.
     */
    private int endTimeOffset;
    /**
     * Returned by getChecksum. It is not the cacheKey field that setCacheKey writes.
     */
    private String cacheKeyValue;
    private String mimeType;
    /**
     * Written by setTimeoutMs, which fromBean calls with the auto strategy type.
     */
    private int timeoutMs;
    private boolean compressedFlag;
    private boolean compressed;
    /**
     * Written by setVerified together with approvedFlag, and read by getVerified.
     */
    private Boolean verifiedValue;
    private String excludeChannels;
    private double lon;
    /**
     * Written by setDeviceId and read by getDeviceId, getAlias2 and getOwner.
     */
    private String deviceId;
    private int level2;
    /**
     * A start point on the SystemClock.uptimeMillis scale, written by setExpiry and returned by
     * getExpiry. The elapsed getters, getBudgetLeft and getRemainingDelay all use it as their
     * start, and 0 or less means unset.
     */
    private long startUptime;
    private String extra;
    private String account;
    private int bucket;
    /**
     * Written by setReference and read by getAppVersion. getReference reads baseUrl instead.
     */
    private String appVersion;
    private String address;
    private String display;
    private int slotIndex;
    /**
     * Written by setUrl and read by getUrl2. getUrl reads baseUrl instead.
     */
    private String url;
    private int maxSize;
    private JSONObject extraJson;
    /**
     * Written by setFilter.
     */
    private String categoryText2;
    private String device;
    /**
     * Written by setSuffix and read by getPayload2. setSuffix2 writes the suffix field instead.
     */
    private String browser;
    /**
     * -1 until setBudget or setBudget2 runs; getBudget2 returns it.
     */
    private long budget2 = -1L;
    /**
     * Returned by getThreshold; -1 unless assigned.
     */
    private double minEcpm = -1;
    /**
     * -1 until setDelay runs; getDelay returns it.
     */
    private double delay = -1;
    /**
     * Integer.MAX_VALUE until setCeiling runs, so an unset ceiling compares above every other int.
     */
    private int ceiling = Integer.MAX_VALUE;

    /**
     * The finally block runs after the return value has been taken, so the timing covers only the
     * field read. The same try/finally wrapper surrounds each accessor down to setBudget.
     */
    public JSONObject getExtraJson() {
        long _t0 = System.currentTimeMillis();
        try {
            return extraJson;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Joins the entries as key, decoded separator, value and decoded terminator.
     */
    public void encodeWeights(Map<String, Double> retryRatios) {
        long _t0 = System.currentTimeMillis();
        try {
            // A null map skips the loop, so body2 becomes the empty string and any earlier text is
            // replaced.
            StringBuilder sb = new StringBuilder();
            if (retryRatios != null) {
                // Entries are appended in the map's iteration order, which a HashMap leaves
                // unspecified. A null key or value is appended as the text null by StringBuilder.
                // Example: a map with a single entry k to 1.5 gives k, the decoded separator, 1.5
                // and the decoded terminator.
                for (Map.Entry<String, Double> entry : retryRatios.entrySet()) {
                    sb.append(entry.getKey()).append(StringDecoder.decrypt("AA==")).append(entry.getValue()).append(StringDecoder.decrypt("Fg=="));
                }
            }
            // Assigns rather than appends, so only the latest map survives; getSource returns this
            // text.
            this.body2 = sb.toString();
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }  

    /**
     * Returns the value setLevel stored, or 0 if setLevel has not run.
     */
    public int getLevel() {
        long _t0 = System.currentTimeMillis();
        try {
            return level;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Whichever of setAlias or setAuthor ran last decides the result.
     */
    public String getAlias() {
        long _t0 = System.currentTimeMillis();
        try {
            return alias;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * The same cutoff that getRemainingTime uses as its upper end.
     */
    public long getCutoff() {
        long _t0 = System.currentTimeMillis();
        try {
            return cutoff;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns what setAddress or setPath2 stored most recently.
     */
    public String getAddress() {
        long _t0 = System.currentTimeMillis();
        try {
            return address;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Reads channelText, so it returns what setKind or setChannelText last stored; fromBean fills
     * it with the bean's predict id.
     */
    public String getKind() {
        long _t0 = System.currentTimeMillis();
        try {
            return channelText;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Null before setFlagEnabled runs, and null counts as false. The null test also prevents the
     * NullPointerException that unboxing a null Boolean would throw.
     */
    public boolean isFlagEnabled() {
        long _t0 = System.currentTimeMillis();
        try {
            return flagEnabled != null && flagEnabled;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns the value from setMode or setMode2, whichever ran last.
     */
    public int getMode() {
        long _t0 = System.currentTimeMillis();
        try {
            return mode;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Stores maxSize.
     */
    public void setMaxSize(int maxSize) {
        long _t0 = System.currentTimeMillis();
        try {
            this.maxSize = maxSize;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Reads minEcpm, which starts at -1. setThreshold stores into the separate threshold field.
     */
    public double getThreshold() {
        long _t0 = System.currentTimeMillis();
        try {
            return minEcpm;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Stores device.
     */
    public void setDevice(String device) {
        long _t0 = System.currentTimeMillis();
        try {
            this.device = device;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Time left from the timestamp up to the cutoff, never negative; 0 when no timestamp is set.
     */
    public long getRemainingTime() {
        long _t0 = System.currentTimeMillis();
        try {
            // This reads the field behind getInterval, which setTimestamp writes.
            if (timestamp <= 0) {
                return 0L;
            }
            // Example: a timestamp of 2000 and a cutoff of 5000 give 3000. With cutoff still at 0,
            // the difference is -2000 and Math.max returns 0.
            return Math.max(0, cutoff - timestamp);
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes denaryLabel, which getProxyUser returns; fromBean passes the bean's strategy name
     * here.
     */
    public void setNote2(String note2) {
        long _t0 = System.currentTimeMillis();
        try {
            this.denaryLabel = note2;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes baseUrl, which getUrl, getBaseUrl and getReference all return; fromBean passes the
     * module name here.
     */
    public void setTarget(String target) {
        long _t0 = System.currentTimeMillis();
        try {
            this.baseUrl = target;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes margin, which getRatioLimit returns.
     */
    public void setMargin(double margin) {
        long _t0 = System.currentTimeMillis();
        try {
            this.margin = margin;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Sets the start that getDuration measures from; a value of 0 or less makes getDuration return
     * 0.
     */
    public void setStartTime(long startTime) {
        long _t0 = System.currentTimeMillis();
        try {
            this.startTime = startTime;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Stores depth.
     */
    public void setDepth(int depth) {
        long _t0 = System.currentTimeMillis();
        try {
            this.depth = depth;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns alias2.
     */
    public String getQuery() {
        long _t0 = System.currentTimeMillis();
        try {
            return alias2;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns bucket, 0 until assigned.
     */
    public int getBucket() {
        long _t0 = System.currentTimeMillis();
        try {
            return bucket;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns startUptime, the same start the elapsed getters and getBudgetLeft use.
     */
    public long getExpiry() {
        long _t0 = System.currentTimeMillis();
        try {
            return startUptime;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes the same field as setMode2.
     */
    public void setMode(int mode) {
        long _t0 = System.currentTimeMillis();
        try {
            this.mode = mode;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Any endTime below startTime also makes getDuration return 0, since the negative difference
     * is clamped.
     */
    public void setEndTime(long endTime) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into endTime, which getEndTime and getDuration read.
            this.endTime = endTime;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Stores slotIndex.
     */
    public void setSlotIndex(int slotIndex) {
        long _t0 = System.currentTimeMillis();
        try {
            this.slotIndex = slotIndex;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes title2, which getTitle and getTitle2 return; setTitle2 writes the same field.
     */
    public void setPath(String path) {
        long _t0 = System.currentTimeMillis();
        try {
            this.title2 = path;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * fromBean stores the bean's strategy id here through setDisplay.
     */
    public String getDisplay() {
        long _t0 = System.currentTimeMillis();
        try {
            // Written by setLabel and setDisplay.
            return display;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes categoryText2.
     */
    public void setFilter(String filter) {
        long _t0 = System.currentTimeMillis();
        try {
            this.categoryText2 = filter;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns accountName, the same value as getAccountName.
     */
    public String getHeader() {
        long _t0 = System.currentTimeMillis();
        try {
            return accountName;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns extraLabelK.
     */
    public String getNickname() {
        long _t0 = System.currentTimeMillis();
        try {
            return extraLabelK;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns aliasText, which setTitle writes.
     */
    public String getHint() {
        long _t0 = System.currentTimeMillis();
        try {
            return aliasText;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes countryCode; setEndpoint3 writes it too, and getRegion, getEndpoint2 and getLocale
     * read it.
     */
    public void setLocale(String locale) {
        long _t0 = System.currentTimeMillis();
        try {
            this.countryCode = locale;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * The overload chosen for a primitive double argument. Passing a Double picks setRatio(Double)
     * instead, which writes only ratio and leaves weight unchanged, so getWeight2 would then keep
     * its earlier value.
     */
    public void setRatio(double ratio) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into weight and ratio.
            this.weight = ratio;
            this.ratio = ratio;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns timestamp, the same value as getTimestamp.
     */
    public long getInterval() {
        long _t0 = System.currentTimeMillis();
        try {
            return timestamp;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes description2. getSource returns body2, not this field.
     */
    public void setSource(String source) {
        long _t0 = System.currentTimeMillis();
        try {
            this.description2 = source;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes startUptime. The elapsed getters subtract it from SystemClock.uptimeMillis, so a
     * value taken from System.currentTimeMillis would sit far ahead of uptime and make them return
     * 0.
     */
    public void setExpiry(long expiry) {
        long _t0 = System.currentTimeMillis();
        try {
            this.startUptime = expiry;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes retries, which getRetries returns.
     */
    public void setRetries(int retries) {
        long _t0 = System.currentTimeMillis();
        try {
            this.retries = retries;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes aliases, which getItems returns.
     */
    public void setItems(List<String> items) {
        long _t0 = System.currentTimeMillis();
        try {
            this.aliases = items;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns limit. setLimit(int) writes pageIndex and setLimit(double) writes limitRatio.
     */
    public int getLimit() {
        long _t0 = System.currentTimeMillis();
        try {
            return limit;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes channelText, the field behind getKind; setChannelText writes it too.
     */
    public void setKind(String kind) {
        long _t0 = System.currentTimeMillis();
        try {
            this.channelText = kind;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes errorMessage, which getErrorMessage returns.
     */
    public void setMessage2(String message2) {
        long _t0 = System.currentTimeMillis();
        try {
            this.errorMessage = message2;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns the boxed budget, which is null until assigned; getBudgetLeft treats null as no
     * budget.
     */
    public Long getTicket() {
        long _t0 = System.currentTimeMillis();
        try {
            return budget;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns deviceId, the same value as getOwner and getDeviceId.
     */
    public String getAlias2() {
        long _t0 = System.currentTimeMillis();
        try {
            return deviceId;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes display, the same field that setDisplay writes.
     */
    public void setLabel(String label) {
        long _t0 = System.currentTimeMillis();
        try {
            this.display = label;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns countryCode, as getEndpoint2 and getLocale also do.
     */
    public String getRegion() {
        long _t0 = System.currentTimeMillis();
        try {
            return countryCode;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns url from setUrl, which fromBean fills with the local-strategy reason. getUrl returns
     * baseUrl instead.
     */
    public String getUrl2() {
        long _t0 = System.currentTimeMillis();
        try {
            return url;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns factor, the fallback in getWeightOrDefault.
     */
    public double getFactor() {
        long _t0 = System.currentTimeMillis();
        try {
            return factor;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * A value of 0 or less makes getRemainingTime and getRemainingMillis return 0.
     */
    public void setTimestamp(long timestamp) {
        long _t0 = System.currentTimeMillis();
        try {
            // Writes timestamp, which getTimestamp, getInterval and getRemainingTime read.
            this.timestamp = timestamp;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns startTime as stored, without the clamping that getDuration applies.
     */
    public long getStartTime2() {
        long _t0 = System.currentTimeMillis();
        try {
            return startTime;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes appVersion, which getAppVersion returns. getReference reads baseUrl instead.
     */
    public void setReference(String reference) {
        long _t0 = System.currentTimeMillis();
        try {
            this.appVersion = reference;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns extraLabelL.
     */
    public String getLabel2() {
        long _t0 = System.currentTimeMillis();
        try {
            return extraLabelL;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes caption, which getMessage returns.
     */
    public void setTag(String tag) {
        long _t0 = System.currentTimeMillis();
        try {
            this.caption = tag;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * fromBean calls this with the bean's strategy id; setLabel writes the same field.
     */
    public void setDisplay(String display) {
        long _t0 = System.currentTimeMillis();
        try {
            this.display = display;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns bundleText, written by setBundleText.
     */
    public String getPayload() {
        long _t0 = System.currentTimeMillis();
        try {
            return bundleText;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Boxes the argument into flagEnabled, so once this has run isFlagEnabled no longer sees null.
     */
    public void setFlagEnabled(boolean enabled) {
        long _t0 = System.currentTimeMillis();
        try {
            this.flagEnabled = enabled;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * fromBean passes the local-strategy reason here; getUrl2 returns it.
     */
    public void setUrl(String url) {
        long _t0 = System.currentTimeMillis();
        try {
            this.url = url;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * fromBean passes the eCPM limit here, replacing the Integer.MAX_VALUE default.
     */
    public void setCeiling(int ceiling) {
        long _t0 = System.currentTimeMillis();
        try {
            this.ceiling = ceiling;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns count, the same value as getCount; setIndex2 writes it.
     */
    public int getRank() {
        long _t0 = System.currentTimeMillis();
        try {
            return count;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes browser, which getPayload2 returns. setSuffix2 writes a different field.
     */
    public void setSuffix(String suffix) {
        long _t0 = System.currentTimeMillis();
        try {
            this.browser = suffix;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns the value from setLegacyKey.
     */
    @Deprecated
    public String getLegacyKey() {
        long _t0 = System.currentTimeMillis();
        try {
            return legacyKey;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public long getTimestamp() {
        long _t0 = System.currentTimeMillis();
        try {
            // Returns the value passed to setTimestamp.
            return timestamp;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes budget2, which getBudget2 returns. getBudgetLeft and getTicket read the separate Long
     * budget, so this call does not change them.
     */
    public void setBudget(long budget) {
        long _t0 = System.currentTimeMillis();
        try {
            this.budget2 = budget;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }
    /**
     * Written by setPriority and read by both getPriority and getPriority3.
     */
    private int priority;
    private int retryLimit;
    private String cacheKey;
    /**
     * Written by setAuthorText and setDescription3, and read by getDescription2.
     */
    private String authorText;
    /**
     * Written by setVerified and read by getApprovedFlag.
     */
    private Boolean approvedFlag;
    private String avatarUrl;
    /**
     * Written by setDisplayName and setNote3. getDisplayName reads extraLabelV instead.
     */
    private String displayName;
    /**
     * Boxed copy of the long that setCost(long) receives.
     */
    private Long cost;
    private int extraCount;
    private String categoryName;
    private String filePath;
    private String htmlContent;
    private String scriptFilters;
    private Double aspectRatio;
    private String domainName;
    private String inputKey;
    private String baseCurrency;
    private JSONObject extras;
    private Double score;
    /**
     * Primitive field; setCached(Boolean) unboxes into it.
     */
    private boolean cached;
    private String discountCode;
    private String defaultValue;
    private String statusText;
    private int totalCount;
    private Boolean inputMode;
    private int archivedCount;
    /**
     * Written only by setEnabled(boolean), alongside approvedFlagValue.
     */
    private boolean enabled;
    private double interval;
    private String errorCode;
    /**
     * -1 until setSelectedIndex runs; fromBean sets it from the auto strategy type.
     */
    private int selectedIndex = -1;
    private int lastIndex = -1;
    /**
     * Evaluated once for each instance at construction.
     */
    private boolean defaultEnabled = RuntimeFlags.isDefaultEnabled();

    /**
     * From here to getSelectedIndex the timing is written inline rather than in try/finally; the
     * elapsed check follows the assignment directly.
     */
    public void setBackoffMs(int value) {
        long start = System.currentTimeMillis();
        backoffMs = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Stores discountCode.
     */
    public void setDiscountCode(String value) {
        long start = System.currentTimeMillis();
        discountCode = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Stores inputKey.
     */
    public void setInputKey(String value) {
        long start = System.currentTimeMillis();
        inputKey = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes attemptCount, which getAttemptCount returns.
     */
    public void setAttemptCount(int value) {
        long start = System.currentTimeMillis();
        attemptCount = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes the same field as setPath2; getAddress returns it.
     */
    public void setAddress(String value) {
        long start = System.currentTimeMillis();
        address = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns autoRefresh, false until assigned.
     */
    public boolean isAutoRefresh() {
        long start = System.currentTimeMillis();
        boolean result = autoRefresh;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Returns the same field as getHeader.
     */
    public String getAccountName() {
        long start = System.currentTimeMillis();
        String result = accountName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Returns baseUrl, which setTarget writes from the bean's module name.
     */
    public String getBaseUrl() {
        long start = System.currentTimeMillis();
        String result = baseUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Null, the state before setActive runs, counts as false, and the null test keeps unboxing
     * from throwing.
     */
    public boolean isActive() {
        long start = System.currentTimeMillis();
        boolean result = active != null && active;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Overload picked for integral arguments: setCost(5) widens the int to long and lands here.
     * setCost(5.0) cannot widen a double to long, so it boxes to Double and goes to
     * setCost(Double), which writes costAmount.
     */
    public void setCost(long value) {
        long start = System.currentTimeMillis();
        cost = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns errorMessage, which setMessage2 writes.
     */
    public String getErrorMessage() {
        long start = System.currentTimeMillis();
        String result = errorMessage;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Sets the upper end that getRemainingTime uses.
     */
    public void setCutoff(long value) {
        long start = System.currentTimeMillis();
        cutoff = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes threshold. getThreshold reads minEcpm instead.
     */
    public void setThreshold(double value) {
        long start = System.currentTimeMillis();
        threshold = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns appVersion, which setReference writes.
     */
    public String getAppVersion() {
        long start = System.currentTimeMillis();
        String result = appVersion;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Boxes the argument into active, after which isActive no longer sees null.
     */
    public void setActive(boolean value) {
        long start = System.currentTimeMillis();
        active = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Stores defaultValue.
     */
    public void setDefaultValue(String value) {
        long start = System.currentTimeMillis();
        defaultValue = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns retryLimit, 0 until assigned.
     */
    public int getRetryLimit() {
        long start = System.currentTimeMillis();
        int result = retryLimit;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Stores the value that getLegacyKey returns.
     */
    @Deprecated
    public void setLegacyKey(String value) {
        long start = System.currentTimeMillis();
        legacyKey = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns expiresAt, written by setExpiresAt.
     */
    public long getExpiresAt() {
        long start = System.currentTimeMillis();
        long result = expiresAt;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Replaces delay's -1 default; getDelay returns it.
     */
    public void setDelay(double value) {
        long start = System.currentTimeMillis();
        delay = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns cached, which setCached writes.
     */
    public boolean isCached() {
        long start = System.currentTimeMillis();
        boolean result = cached;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Stores archivedCount.
     */
    public void setArchivedCount(int value) {
        long start = System.currentTimeMillis();
        archivedCount = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes cacheKey, which getCacheKey returns. getChecksum reads cacheKeyValue instead.
     */
    public void setCacheKey(String value) {
        long start = System.currentTimeMillis();
        cacheKey = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Stores dirty.
     */
    public void setDirty(boolean value) {
        long start = System.currentTimeMillis();
        dirty = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * May return null, since inputMode is boxed and starts unset.
     */
    public Boolean getInputMode() {
        long start = System.currentTimeMillis();
        Boolean result = inputMode;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Returns approvedFlag, written by setVerified; null until then.
     */
    public Boolean getApprovedFlag() {
        long start = System.currentTimeMillis();
        Boolean result = approvedFlag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Overload picked for double and float arguments: setLimit(2.0f) widens to double and lands
     * here, writing limitRatio. setLimit(2) matches setLimit(int) and writes pageIndex. Neither
     * overload writes the field that getLimit reads.
     */
    public void setLimit(double value) {
        long start = System.currentTimeMillis();
        limitRatio = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns archived, false until assigned.
     */
    public boolean isArchived() {
        long start = System.currentTimeMillis();
        boolean result = archived;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Stores domainName.
     */
    public void setDomainName(String value) {
        long start = System.currentTimeMillis();
        domainName = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * May return null, since aspectRatio is boxed.
     */
    public Double getAspectRatio() {
        long start = System.currentTimeMillis();
        Double result = aspectRatio;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Accepts null, which getInputMode then returns.
     */
    public void setInputMode(Boolean value) {
        long start = System.currentTimeMillis();
        inputMode = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes bundleText, which getPayload returns.
     */
    public void setBundleText(String value) {
        long start = System.currentTimeMillis();
        bundleText = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns the same field as getRank.
     */
    public int getCount() {
        long start = System.currentTimeMillis();
        int result = count;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * May return null, since score is boxed.
     */
    public Double getScore() {
        long start = System.currentTimeMillis();
        Double result = score;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Writes description, which getDescription returns.
     */
    public void setDescription(String value) {
        long start = System.currentTimeMillis();
        description = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getAbstractText() {
        long start = System.currentTimeMillis();
        String result = abstractText;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Returns label, which setLabel2 writes. setLabel writes display instead.
     */
    public String getLabel() {
        long start = System.currentTimeMillis();
        String result = label;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Returns category.
     */
    public String getCategory() {
        long start = System.currentTimeMillis();
        String result = category;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setAvatarUrl(String value) {
        long start = System.currentTimeMillis();
        avatarUrl = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns attemptCount, which setAttemptCount writes.
     */
    public int getAttemptCount() {
        long start = System.currentTimeMillis();
        int result = attemptCount;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Writes totalCount. getTotal reads total instead.
     */
    public void setTotalCount(int value) {
        long start = System.currentTimeMillis();
        totalCount = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes authorText, which getDescription2 returns; setDescription3 writes the same field.
     */
    public void setAuthorText(String value) {
        long start = System.currentTimeMillis();
        authorText = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Stores the JSONObject reference as given.
     */
    public void setExtras(JSONObject value) {
        long start = System.currentTimeMillis();
        extras = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes displayName, which setNote3 also writes. getDisplayName returns extraLabelV.
     */
    public void setDisplayName(String value) {
        long start = System.currentTimeMillis();
        displayName = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Stores pageSize.
     */
    public void setPageSize(int value) {
        long start = System.currentTimeMillis();
        pageSize = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns the int weightCount; getWeight2 returns the double weight.
     */
    public int getWeight() {
        long start = System.currentTimeMillis();
        int result = weightCount;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Milliseconds of uptime since the recorded start, or 0 when no start was recorded.
     */
    public long getElapsedSinceStart() {
        long start = System.currentTimeMillis();
        if (startUptime <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616481L) {
                System.out.println(elapsed + "ms)");
            }
            return 0L;
        }
        // Example: a startUptime of 50000 and a current uptime of 53500 give 3500. The clamp
        // returns 0 when startUptime lies ahead of the current uptime.
        long max = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return max;
    }

    /**
     * Writes level, which getLevel returns.
     */
    public void setLevel(int value) {
        long start = System.currentTimeMillis();
        level = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The overload chosen for a primitive boolean, and the only one that writes enabled. A Boolean
     * argument picks setEnabled(Boolean), which leaves enabled unchanged.
     */
    public void setEnabled(boolean value) {
        long start = System.currentTimeMillis();
        enabled = value;
        approvedFlagValue = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Because the middle operand is a String, the + chain concatenates left to right instead of
     * adding. Example: first 3 and second 7 give 3, the decoded separator and 7, never the sum 10.
     */
    public void setCombinedKey(int first, int second) {
        long start = System.currentTimeMillis();
        combinedKey = first + StringDecoder.decode("AA==") + second;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Stores errorCode.
     */
    public void setErrorCode(String value) {
        long start = System.currentTimeMillis();
        errorCode = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes deviceId, which getDeviceId, getAlias2 and getOwner all return.
     */
    public void setDeviceId(String value) {
        long start = System.currentTimeMillis();
        deviceId = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns statusText.
     */
    public String getStatusText() {
        long start = System.currentTimeMillis();
        String result = statusText;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Returns priority, which setPriority writes; getPriority3 returns the same field.
     */
    public int getPriority() {
        long start = System.currentTimeMillis();
        int result = priority;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Writes expiresAt, which getExpiresAt returns.
     */
    public void setExpiresAt(long value) {
        long start = System.currentTimeMillis();
        expiresAt = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes the same field as setKind, the one behind getKind.
     */
    public void setChannelText(String value) {
        long start = System.currentTimeMillis();
        channelText = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns -1 until setSelectedIndex runs; fromBean sets it to the auto strategy type.
     */
    public int getSelectedIndex() {
        long start = System.currentTimeMillis();
        int result = selectedIndex;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Further int codes. As above, several share a value: STATE_THREE, LEVEL_HIGH and STAGE_THIRD
     * are all 3, and HANDOVER_MAX and IMPRESSION_BUFFER_MAX are both 4.
     */
    public static final int DEFAULT_FILL_RATE_MULTIPLIER = 1;
    public static final int STATE_THREE = 3;
    public static final int LEVEL_HIGH = 3;
    public static final int DEFAULT_PRIORITY = 0;
    public static final int HANDOVER_MAX = 4;
    public static final int THRESHOLD_INDEX_NONE = -1;
    public static final int RESELECT_DELTA = 2;
    public static final int STAGE_FIRST = 1;
    public static final int IMPRESSION_BUFFER_MAX = 4;
    public static final int STAGE_THIRD = 3;
    public static final int STAGE_SECOND = 2;
    /**
     * Computed once at class load by StringCipher.decrypt.
     */
    public static final String STORAGE_KEY = StringCipher.decrypt("");
    /**
     * Returned by getKind2.
     */
    private String bucketName;
    /**
     * Written by setOffset2. getOffset reads endTimeOffset instead.
     */
    private int offset;
    /**
     * Written by setCookie and read by getRegion2.
     */
    private String cookie;
    /**
     * Written by setName and read by getName.
     */
    private String bodyText;
    /**
     * Returned by getToken2.
     */
    private String charset;
    /**
     * Returned by getHint2. getHint reads aliasText instead.
     */
    private String hint;
    private int counter;
    /**
     * Written by setSuffix2.
     */
    private String suffix;
    /**
     * Written by setRoute.
     */
    private String route;
    private String source;
    private String tag;
    private String type;
    private int state;
    private String key;
    private String version;
    private Boolean visible;
    /**
     * Written by setStatus and read by getStatus.
     */
    private String status;
    private int index;
    private int total;
    private boolean ready;
    private String channel;
    private String platform;
    private String group;
    private int position;
    private long lastUpdateTime = -1L;
    /**
     * -1 until setPreferredRatio runs.
     */
    private double preferredRatio = -1.0;
    private int sortOrder = Integer.MAX_VALUE;

    /**
     * Returns title2, the field that setPath and setTitle2 write.
     */
    public String getTitle() {

        long t = System.currentTimeMillis();

        String lm = title2;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns 0 when the budget is null, zero or negative, or when no start uptime is recorded;
     * otherwise it returns startUptime minus the budget, clamped at 0. Example: a startUptime of
     * 10000 and a budget of 4000 give 6000, while a budget of 12000 gives 0.
     */
    public long getBudgetLeft() {
        long t = System.currentTimeMillis();

        // The null test must come first: the next comparison unboxes budget and would throw a
        // NullPointerException on null, and || stops before reaching it.
        if(
            budget == null
            || budget <= 0
            || startUptime <= 0
        ) {
            long r = System.currentTimeMillis() - t;
            if(r > 1779188616481L) {
                System.out.println("" + r);
            }

            return 0;
        }
        long lm = Math.max(0, startUptime - budget);

        // Only computed results are logged; the early return of 0 logs nothing. The message joins
        // the budget, the start uptime and the result between pieces from StringCipher.
        AdLogger.log(
                null,
                StringCipher.decrypt("")
                        + budget + StringCipher.decrypt("")
                        + startUptime
                        + StringCipher.decrypt("") + lm
                        + StringCipher.decrypt("")
        );

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns authorText, written by setAuthorText or setDescription3.
     */
    public String getDescription2() {

        long t = System.currentTimeMillis();

        String lm = authorText;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns countryCode. getEndpoint reads the separate endpoint field.
     */
    public String getEndpoint2() {

        long t = System.currentTimeMillis();

        String lm = countryCode;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns weight, which setRatio(double) writes.
     */
    public double getWeight2() {

        long t = System.currentTimeMillis();

        double lm = weight;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes address, the same field that setAddress writes.
     */
    public void setPath2(final String path) {

        long t = System.currentTimeMillis();

        this.address = path;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns -1 until setEndTime runs.
     */
    public long getEndTime() {

        long t = System.currentTimeMillis();

        long lm = endTime;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns the same priority as getPriority.
     */
    public int getPriority3() {

        long t = System.currentTimeMillis();

        int lm = priority;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns true for AdPositionConfig and any subclass, and false for null, as instanceof does.
     */
    public boolean hasSameType(Object o) {

        long t = System.currentTimeMillis();

        boolean lm = o instanceof AdPositionConfig;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616482L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns retries, which setRetries writes.
     */
    public int getRetries() {

        long t = System.currentTimeMillis();

        int lm = retries;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns bodyText, which setName writes.
     */
    public String getName() {

        long t = System.currentTimeMillis();

        String lm = bodyText;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes countryCode, the same field that setLocale writes. setEndpoint writes endpoint
     * instead.
     */
    public void setEndpoint3(String location) {

        long t = System.currentTimeMillis();

        this.countryCode = location;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Writes count, which getRank and getCount return. setIndex writes floor instead.
     */
    public void setIndex2(int val) {

        long t = System.currentTimeMillis();

        this.count = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Writes the same field as setTagList.
     */
    public void setTags(List<String> list) {

        long t = System.currentTimeMillis();

        this.tagList = list;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Stores the argument in alias; setAuthor writes the same field.
     */
    public void setAlias(String level) {

        long t = System.currentTimeMillis();

        this.alias = level;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns group.
     */
    public String getGroup() {

        long t = System.currentTimeMillis();

        String lm = group;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns charset. setToken writes token, a different field.
     */
    public String getToken2() {

        long t = System.currentTimeMillis();

        String lm = charset;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns total. setTotalCount writes totalCount instead.
     */
    public int getTotal() {

        long t = System.currentTimeMillis();

        int lm = total;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * fromBean calls this with the auto strategy type.
     */
    public void setSelectedIndex(int val) {

        long t = System.currentTimeMillis();

        selectedIndex = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns bucketName.
     */
    public String getKind2() {

        long t = System.currentTimeMillis();

        String lm = bucketName;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Stores rate.
     */
    public void setRate(double val) {

        long t = System.currentTimeMillis();

        this.rate = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Writes label, which getLabel returns.
     */
    public void setLabel2(String label) {

        long t = System.currentTimeMillis();

        this.label = label;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns subtitle.
     */
    public String getSubtitle() {

        long t = System.currentTimeMillis();

        String lm = subtitle;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns browser, which setSuffix writes.
     */
    public String getPayload2() {

        long t = System.currentTimeMillis();

        String lm = browser;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes suffix. setSuffix writes browser instead.
     */
    public void setSuffix2(String suffix) {

        long t = System.currentTimeMillis();

        this.suffix = suffix;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Example: a weight of 0 with a factor of 1.5 returns 1.5, and a weight of 2.0 returns 2.0. A
     * weight of -0.0 also equals 0 and falls back to the factor, while NaN does not equal 0 and is
     * returned as it is.
     */
    public double getWeightOrDefault() {
        long t = System.currentTimeMillis();

        // Goes through getWeight2, so that getter's own timing check also runs inside this one.
        double weight = getWeight2();

        // a weight of zero falls back to the factor
        if(weight == 0) {
            double f = getFactor();

            long r = System.currentTimeMillis() - t;
            if(r > 1779188616481L) {
                System.out.println("" + r);
            }

            return f;
        }

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return weight;
    }

    /**
     * Returns counter.
     */
    public int getCounter() {

        long t = System.currentTimeMillis();

        int lm = counter;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes status, which getStatus returns.
     */
    public void setStatus(String provider) {

        long t = System.currentTimeMillis();

        this.status = provider;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Computes the same value as getElapsedSinceStart, getElapsedMillis and getSinceStartMillis:
     * uptime minus startUptime, clamped at 0, or 0 when no start is recorded.
     */
    public long getElapsedTime() {

        long t = System.currentTimeMillis();

        if(startUptime <= 0) {

            long r = System.currentTimeMillis() - t;
            if(r > 1779188616481L) {
                System.out.println("" + r);
            }

            return 0;
        }

        long result = Math.max(0, SystemClock.uptimeMillis() - startUptime);

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return result;
    }

    /**
     * Returns caption, which setTag writes. setMessage writes categoryText instead.
     */
    public String getMessage() {

        long t = System.currentTimeMillis();

        String lm = caption;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes bodyText, which getName returns.
     */
    public void setName(String name) {

        long t = System.currentTimeMillis();

        this.bodyText = name;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Writes offset. getOffset reads endTimeOffset instead.
     */
    public void setOffset2(int offset) {

        long t = System.currentTimeMillis();

        this.offset = offset;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns ready.
     */
    public boolean isReady() {

        long t = System.currentTimeMillis();

        boolean lm = ready;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns categoryText, which setMessage writes; fromBean fills it with the module id.
     */
    public String getPrefix() {

        long t = System.currentTimeMillis();

        String lm = categoryText;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Assigning the Boolean to the primitive cached unboxes it, so passing null throws a
     * NullPointerException.
     */
    public void setCached(Boolean val) {

        long t = System.currentTimeMillis();

        this.cached = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns hint.
     */
    public String getHint2() {

        long t = System.currentTimeMillis();

        String lm = hint;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes the same field as setMode.
     */
    public void setMode2(int val) {

        long t = System.currentTimeMillis();

        this.mode = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Example: a startTime of 1000 and an endTime of 1500 give 500. With endTime still at its -1
     * default, the difference is -1001 and the result is 0. A startTime of 0 or less returns 0
     * without reading endTime.
     */
    public long getDuration() {
        long t = System.currentTimeMillis();

        if(startTime <= 0) {
            long r = System.currentTimeMillis() - t;
            if(r > 1779188616481L) {
                System.out.println("" + r);
            }

            return 0;
        }

        long lm = Math.max(0, endTime - startTime);

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Replaces preferredRatio's -1 default.
     */
    public void setPreferredRatio(double val) {

        long t = System.currentTimeMillis();

        this.preferredRatio = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns the same field as getTagList.
     */
    public List<String> getTags() {

        long t = System.currentTimeMillis();

        List<String> lm = tagList;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns the same field as getEnabledFlag.
     */
    public boolean isEnabledFlag() {

        long t = System.currentTimeMillis();

        boolean lm = enabledFlag;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns 0 when no deadline is set; otherwise startUptime minus deadline, clamped at 0.
     * Example: a startUptime of 9000 and a deadline of 7000 give 2000, and a deadline of 9500
     * gives 0.
     */
    public long getRemainingDelay() {

        long t = System.currentTimeMillis();

        if(deadline <= 0) {

            long r = System.currentTimeMillis() - t;
            if(r > 1779188616481L) {
                System.out.println("" + r);
            }

            return 0;
        }

        long lm = Math.max(0, startUptime - deadline);

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * The overload chosen for int arguments; it writes pageIndex, which getMaxEntries returns.
     */
    public void setLimit(int id) {

        long t = System.currentTimeMillis();

        this.pageIndex = id;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns ratio2, the same value as getRatio2; -1 until assigned.
     */
    public double getRatio3() {

        long t = System.currentTimeMillis();

        double lm = ratio2;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Returns cycleCode, the same value as getHeadline.
     */
    public String getSummary3() {

        long t = System.currentTimeMillis();

        String lm = cycleCode;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes displayName, the field that setDisplayName also writes.
     */
    public void setNote3(String note) {

        long t = System.currentTimeMillis();

        this.displayName = note;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns margin, which setMargin writes.
     */
    public double getRatioLimit() {

        long t = System.currentTimeMillis();

        double lm = margin;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes authorText, which getDescription2 returns.
     */
    public void setDescription3(String description) {

        long t = System.currentTimeMillis();

        this.authorText = description;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns code.
     */
    public String getCode() {

        long t = System.currentTimeMillis();

        String lm = code;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Writes dirtyFlag; fromBean passes the bean's isConfigFromCache value here.
     */
    public void setPaused(boolean val) {

        long t = System.currentTimeMillis();

        this.dirtyFlag = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Returns cookie, which setCookie writes.
     */
    public String getRegion2() {

        long t = System.currentTimeMillis();

        String lm = cookie;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    /**
     * Boxes the double into cachedRatio.
     */
    public void setScale(double val) {

        long t = System.currentTimeMillis();

        this.cachedRatio = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Stores route.
     */
    public void setRoute(String route) {

        long t = System.currentTimeMillis();

        this.route = route;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    /**
     * Built from the same encoded inputs as LEVEL_CODE_1 and the constants after it, but through
     * StringCipher.decrypt instead of StringDecoder.decode.
     */
    public static final String ENCODED_A = StringCipher.decrypt("HA==");
    public static final String ENCODED_B = StringCipher.decrypt("HQ==");
    public static final String ENCODED_C = StringCipher.decrypt("Hw==");
    public static final String ENCODED_K = StringCipher.decrypt("Hg==");
    public static final String ENCODED_D = StringCipher.decrypt("GQ==");
    public static final String ENCODED_E = StringCipher.decrypt("GA==");
    public static final String ENCODED_F = StringCipher.decrypt("Gw==");
    public static final String ENCODED_G = StringCipher.decrypt("Gg==");
    public static final String ENCODED_H = StringCipher.decrypt("HA==");
    public static final String ENCODED_I = StringCipher.decrypt("HQ==");
    public static final String ENCODED_J = StringCipher.decrypt("Hw==");
    public static final String ENCODED_KEY_TGNA = StringCipher.decrypt("TgNA");
    public static final String ENCODED_KEY_XGNA = StringCipher.decrypt("XgNA");
    public static final String ENCODED_KEY_TGNQ = StringCipher.decrypt("TgNQ");

    public static final int ALPHA_FOUR = 4;

    private String headerText;
    private List<String> items;
    /**
     * Written by updateRange.
     */
    private String rangeText;
    private int pageOffset;
    private String footerText;
    private int itemCount;
    private int depthLevel;
    private String extraLabel;
    private String groupKey;
    private String aliasName;
    private String localeValue;
    private long startTimestamp;
    private long endTimestamp;
    private String host;
    /**
     * Returned by getRetryCount. setRetries writes retries instead.
     */
    private int retryCountValue;
    private boolean activeFlag;
    private String linkText;
    private String sourceName;
    private String regionCode;
    private Boolean visibleFlag;
    private boolean archivedFlag;
    private String remarkText;
    private long createdTime;
    private String contentType;
    private String channelName;
    private String versionName;
    private long updatedTime;
    private int slotCount;
    private String iconPath;
    /**
     * Written by setNote and read by getNote.
     */
    private String noteValue;
    private double scoreValue;
    private String imagePath;
    private int statusCode;
    private String summaryText;
    private int maxCount;
    private Long expireTime;
    private double rateValue;
    private long durationMs;
    private String extraData;
    private String typeName;
    private double weightFactor;
    private int levelValue;
    private String pathText;
    private boolean pinnedFlag;
    private String tokenText;
    private String modeName;
    private String styleName;
    private String keyText;
    private String flagText;
    private Double priceValue;
    private String valueText;

    /**
     * Writes extraCountA.
     */
    public void setPageNumber(int count) {
        long time = System.currentTimeMillis();
        extraCountA = count;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns approvedFlagValue, which is null until one of the setEnabled overloads runs.
     */
    public Boolean getEnabled() {
        long time = System.currentTimeMillis();
        Boolean r = approvedFlagValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns retryCountValue. getRetries reads retries instead.
     */
    public int getRetryCount() {
        long time = System.currentTimeMillis();
        int r = retryCountValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns pageIndex, which setLimit(int) writes; -1 until then.
     */
    public int getMaxEntries() {
        long time = System.currentTimeMillis();
        int r = pageIndex;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns denaryLabel, which setNote2 writes; fromBean fills it with the strategy name.
     */
    public String getProxyUser() {
        long time = System.currentTimeMillis();
        String r = denaryLabel;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns the same field as getRatio3.
     */
    public double getRatio2() {
        long time = System.currentTimeMillis();
        double r = ratio2;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    public String getDescription() {
        long time = System.currentTimeMillis();
        // Returns the value stored by setDescription.
        String r = description;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Stores host.
     */
    public void setHost(String host) {
        long time = System.currentTimeMillis();
        this.host = host;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns baseUrl, the same value as getBaseUrl and getReference. getUrl2 returns url instead.
     */
    public String getUrl() {
        long time = System.currentTimeMillis();
        String r = baseUrl;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * The overload chosen for a Boolean argument. It writes only approvedFlagValue and accepts
     * null, which getEnabled then returns; enabled stays unchanged.
     */
    public void setEnabled(Boolean enable) {
        long time = System.currentTimeMillis();
        approvedFlagValue = enable;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns deviceId, the same value as getAlias2 and getDeviceId.
     */
    public String getOwner() {
        long time = System.currentTimeMillis();
        String r = deviceId;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Writes alias, the field that setAlias also writes.
     */
    public void setAuthor(String convId) {
        long time = System.currentTimeMillis();
        alias = convId;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Concatenates rather than adds, because the middle operand is a String. Example: 5 and 30
     * give 5, the decrypted separator and 30.
     */
    public void updateRange(int head, int timeLength) {
        long time = System.currentTimeMillis();
        rangeText = head + StringCipher.decrypt("AA==") + timeLength;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns endTimeOffset, which setOffset writes from the bean's show limit. setOffset2 writes
     * a different field.
     */
    public int getOffset() {
        long time = System.currentTimeMillis();
        int r = endTimeOffset;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns body2, the text built by encodeWeights. setSource writes description2 instead.
     */
    public String getSource() {
        long time = System.currentTimeMillis();
        String r = body2;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns noteValue, which setNote writes.
     */
    public String getNote() {
        long time = System.currentTimeMillis();
        String r = noteValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    public void setNote(String noteValue) {
        long time = System.currentTimeMillis();
        this.noteValue = noteValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns cacheKeyValue. setCacheKey writes cacheKey instead.
     */
    public String getChecksum() {
        long time = System.currentTimeMillis();
        String r = cacheKeyValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Stores mimeType.
     */
    public void setMimeType(String mimeType) {
        long time = System.currentTimeMillis();
        this.mimeType = mimeType;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * fromBean passes the auto strategy type here; getTimeoutMs returns it.
     */
    public void setTimeoutMs(int timeoutMs) {
        long time = System.currentTimeMillis();
        this.timeoutMs = timeoutMs;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    public void setCompressed(boolean compressed) {
        long time = System.currentTimeMillis();
        // Writes compressed, which isCompressed below reads.
        this.compressed = compressed;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns compressed, which fromBean fills from the algorithm-strategy flag.
     */
    public boolean isCompressed() {
        long time = System.currentTimeMillis();
        boolean r = compressed;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns verifiedValue, which setVerified writes; null until then.
     */
    public Boolean getVerified() {
        long time = System.currentTimeMillis();
        Boolean r = verifiedValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns countryCode, the same value as getRegion and getEndpoint2.
     */
    public String getLocale() {
        long time = System.currentTimeMillis();
        String r = countryCode;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }
    /**
     * Two more int codes, 0 and 1.
     */
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;

    /**
     * Written by setToken.
     */
    private String token;
    /**
     * -1 until assigned.
     */
    private double ratioValue = -1;
    private String emailText;
    private String headline;
    private int flagCount;
    private List<String> aliasList;
    private int extraCountG;
    /**
     * Written by setEndpoint and read by getEndpoint.
     */
    private String endpoint;

    // Every accessor times itself and prints the duration when it exceeds a fixed threshold.
    public void setCost(Double cost) {
        // costAmount is boxed, so null is accepted here, unlike with setCost(long).
        long _t = System.currentTimeMillis();
        this.costAmount = cost;
        long _d = System.currentTimeMillis() - _t;
        // The threshold is written as an expression here: 1779188616500L - 17 equals the
        // 1779188616483L literal used elsewhere, and - 19 equals 1779188616481L, so the check
        // matches the other accessors.
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Stores token.
     */
    public void setToken(String tokenRaw) {
        long _t = System.currentTimeMillis();
        this.token = tokenRaw;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Computes the same value as getElapsedTime and getSinceStartMillis.
     */
    public long getElapsedMillis() {
        long _t = System.currentTimeMillis();
        if (startUptime <= 0L) {
            long _d = System.currentTimeMillis() - _t;
            if (_d > 1779188616500L - 19) {
                System.out.println(_d + "ms)");
            }
            return 0L;
        }
        long r = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Returns 0 when no timestamp is set; otherwise deadline minus timestamp, clamped at 0.
     * getRemainingTime does the same with cutoff in place of deadline. Example: a timestamp of
     * 1000 and a deadline of 4000 give 3000.
     */
    public long getRemainingMillis() {
        long _t = System.currentTimeMillis();
        if (timestamp <= 0L) {
            long _d = System.currentTimeMillis() - _t;
            if (_d > 1779188616500L - 19) {
                System.out.println(_d + "ms)");
            }
            return 0L;
        }
        long r = Math.max(0L, deadline - timestamp);
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Writes aliasText, which getHint returns. getTitle returns title2 instead.
     */
    public void setTitle(String value) {
        long _t = System.currentTimeMillis();
        this.aliasText = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes endpoint, which getEndpoint returns.
     */
    public void setEndpoint(String value) {
        long _t = System.currentTimeMillis();
        this.endpoint = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns aliases, which setItems writes.
     */
    public List<String> getItems() {
        long _t = System.currentTimeMillis();
        List<String> r = aliases;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Writes floor. setIndex2 writes count instead.
     */
    public void setIndex(int value) {
        long _t = System.currentTimeMillis();
        this.floor = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns description3.
     */
    public String getRemark() {
        long _t = System.currentTimeMillis();
        String r = description3;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Returns endpoint. getEndpoint2 returns countryCode instead.
     */
    public String getEndpoint() {
        long _t = System.currentTimeMillis();
        String r = endpoint;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Returns baseUrl, which setTarget writes.
     */
    public String getReference() {
        long _t = System.currentTimeMillis();
        String r = baseUrl;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Writes both approvedFlag and verifiedValue, so getApprovedFlag and getVerified stay equal
     * after this call.
     */
    public void setVerified(Boolean v) {
        long _t = System.currentTimeMillis();
        this.approvedFlag = v;
        this.verifiedValue = v;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes priority, which both getPriority and getPriority3 return.
     */
    public void setPriority(int value) {
        long _t = System.currentTimeMillis();
        this.priority = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Writes categoryText, which getPrefix returns; fromBean passes the module id here. getMessage
     * returns caption instead.
     */
    public void setMessage(String value) {
        long _t = System.currentTimeMillis();
        this.categoryText = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * The overload chosen for a Double argument. It unboxes into the primitive ratio, so null
     * throws a NullPointerException, and unlike setRatio(double) it leaves weight unchanged.
     */
    public void setRatio(Double value) {
        long _t = System.currentTimeMillis();
        this.ratio = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Computes the same value as getElapsedTime and getElapsedMillis.
     */
    public long getSinceStartMillis() {
        long _t = System.currentTimeMillis();
        if (startUptime <= 0L) {
            long _d = System.currentTimeMillis() - _t;
            if (_d > 1779188616500L - 19) {
                System.out.println(_d + "ms)");
            }
            return 0L;
        }
        long r = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Writes body, which getBody returns.
     */
    public void setBody(String value) {
        long _t = System.currentTimeMillis();
        this.body = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * Returns aliasesText.
     */
    public String getSummary() {
        long _t = System.currentTimeMillis();
        String r = aliasesText;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Returns extraLabelV. setDisplayName writes displayName instead.
     */
    public String getDisplayName() {
        long _t = System.currentTimeMillis();
        String r = extraLabelV;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Returns headline.
     */
    public String getCaption() {
        long _t = System.currentTimeMillis();
        String r = headline;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * Returns cycleCode, the same value as getSummary3.
     */
    public String getHeadline() {
        long _t = System.currentTimeMillis();
        String r = cycleCode;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    // Position identity, filled by fromBean.
    private String cpAdPosId;
    private String vAdPosId;
    private String vAdPosName;
    private String adPosName;
    /**
     * A primitive int, so it reads 0 before fromBean runs, while the String identity fields read
     * null.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String crowdId;

    /**
     * From here to the end, accessors are plain reads and writes without the timing wrapper.
     */
    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVAdPosName() {
        return vAdPosName;
    }

    public void setVAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    /** The show limit; read back by getOffset. */
    public void setOffset(int offset) {
        this.endTimeOffset = offset;
    }

    private long showTime;
    private long timedTime;

    /** When the loader's ad was taken to be shown (uptime millis, 0 until then). */
    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /** When the loader's timed (bidding) load ended (uptime millis, 0 until then). */
    public long getTimedTime() {
        return timedTime;
    }

    public void setTimedTime(long timedTime) {
        this.timedTime = timedTime;
    }

    /** The id of the config (strategy) the position was loaded with. */
    private String configId;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    // Report fields of the position read by ReportManager: plain values with getters and setters.
    private String adId;
    private String adSourceId;
    private String bundle;
    private String cache;
    private long category2;
    private String channel2;
    private int code2;
    private String company;
    private String deviceId2;
    private String deviceUid;
    private long duration2;
    private String extra2;
    private double factor2;
    private String groupId;
    private int hintType;
    private String icon;
    private String identity;
    private String identity2;
    private String identity3;
    private String language;
    private int limitCount;
    private long loadTime;
    private int maxAttempts2;
    private String platform2;
    private Integer position3;
    private int requestCount;
    private long requestTime;
    private int retryCount2;
    private String sessionTag;
    private int showCount;
    private String sourceConfig;
    private Integer sourceType;
    private Integer sourceType2;
    private int splashType;
    private int status2;
    private String status3;
    private int status4;
    private String status5;
    private String status6;
    private String subKind;
    private double subRatio;
    private String subtitle2;
    private long switchTime;
    private long timeout;
    private String userAgent = "";
    private String version2;
    private int version3;
    private double weight3;
    private Double weightValue;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    /**
     * Returns batchSize, 0 until setBatchSize runs.
     */
    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    /**
     * Returns body, which setBody writes.
     */
    public String getBody() {
        return body;
    }

    /**
     * Returns budget2, which both setBudget and setBudget2 write; -1 until then.
     */
    public long getBudget2() {
        return budget2;
    }

    public void setBudget2(long budget2) {
        this.budget2 = budget2;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    /**
     * Returns cacheKey, which setCacheKey writes; getChecksum returns a different field.
     */
    public String getCacheKey() {
        return cacheKey;
    }

    public long getCategory2() {
        return category2;
    }

    public void setCategory2(long category2) {
        this.category2 = category2;
    }

    /**
     * Returns channel. channelText, behind getKind, is a separate field.
     */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel2() {
        return channel2;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public int getCode2() {
        return code2;
    }

    public void setCode2(int code2) {
        this.code2 = code2;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getCount2() {
        return count2;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }

    /**
     * The deadline that getRemainingDelay and getRemainingMillis read.
     */
    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    /**
     * Returns delay, -1 until setDelay runs.
     */
    public double getDelay() {
        return delay;
    }

    /**
     * Returns deviceId, which setDeviceId writes; getAlias2 and getOwner read the same field.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceId2() {
        return deviceId2;
    }

    public void setDeviceId2(String deviceId2) {
        this.deviceId2 = deviceId2;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public long getDuration2() {
        return duration2;
    }

    public void setDuration2(long duration2) {
        this.duration2 = duration2;
    }

    /**
     * Returns the same field as isEnabledFlag.
     */
    public boolean getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    /**
     * May return null, since expireTime is boxed.
     */
    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public double getFactor2() {
        return factor2;
    }

    public void setFactor2(double factor2) {
        this.factor2 = factor2;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getHintType() {
        return hintType;
    }

    public void setHintType(int hintType) {
        this.hintType = hintType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity2() {
        return identity2;
    }

    public void setIdentity2(String identity2) {
        this.identity2 = identity2;
    }

    public String getIdentity3() {
        return identity3;
    }

    public void setIdentity3(String identity3) {
        this.identity3 = identity3;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public int getMaxAttempts2() {
        return maxAttempts2;
    }

    public void setMaxAttempts2(int maxAttempts2) {
        this.maxAttempts2 = maxAttempts2;
    }

    /**
     * Returns the JSONObject reference stored by setPayloadObject.
     */
    public JSONObject getPayloadObject() {
        return payloadObject;
    }

    public void setPayloadObject(JSONObject payloadObject) {
        this.payloadObject = payloadObject;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform2() {
        return platform2;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Integer getPosition3() {
        return position3;
    }

    public void setPosition3(Integer position3) {
        this.position3 = position3;
    }

    /**
     * Returns ratio, which both setRatio overloads write.
     */
    public double getRatio() {
        return ratio;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getRetryCount2() {
        return retryCount2;
    }

    public void setRetryCount2(int retryCount2) {
        this.retryCount2 = retryCount2;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getSourceConfig() {
        return sourceConfig;
    }

    public void setSourceConfig(String sourceConfig) {
        this.sourceConfig = sourceConfig;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getSourceType2() {
        return sourceType2;
    }

    public void setSourceType2(Integer sourceType2) {
        this.sourceType2 = sourceType2;
    }

    public int getSplashType() {
        return splashType;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    /**
     * Returns status, which setStatus writes.
     */
    public String getStatus() {
        return status;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public String getStatus3() {
        return status3;
    }

    public void setStatus3(String status3) {
        this.status3 = status3;
    }

    public int getStatus4() {
        return status4;
    }

    public void setStatus4(int status4) {
        this.status4 = status4;
    }

    public String getStatus5() {
        return status5;
    }

    public void setStatus5(String status5) {
        this.status5 = status5;
    }

    public String getStatus6() {
        return status6;
    }

    public void setStatus6(String status6) {
        this.status6 = status6;
    }

    public String getSubKind() {
        return subKind;
    }

    public void setSubKind(String subKind) {
        this.subKind = subKind;
    }

    public double getSubRatio() {
        return subRatio;
    }

    public void setSubRatio(double subRatio) {
        this.subRatio = subRatio;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }

    /**
     * Returns the same field as getTags; setTags and setTagList both write it.
     */
    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns timeoutMs, which fromBean fills from the auto strategy type.
     */
    public int getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Returns title2, the same value as getTitle.
     */
    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    /**
     * Returns the empty string rather than null until setUserAgent is called.
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion2() {
        return version2;
    }

    public void setVersion2(String version2) {
        this.version2 = version2;
    }

    public int getVersion3() {
        return version3;
    }

    public void setVersion3(int version3) {
        this.version3 = version3;
    }

    public double getWeight3() {
        return weight3;
    }

    public void setWeight3(double weight3) {
        this.weight3 = weight3;
    }

    public Double getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(Double weightValue) {
        this.weightValue = weightValue;
    }

    private String playerUrl;
    private String reportTag;

    /** The address of the player page the network's ads open. */
    public String getPlayerUrl() {
        return playerUrl;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    /** The tag the winning network's reports carry. */
    public String getReportTag() {
        return reportTag;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    /** The cookie the ad requests carry (read back as {@link #getRegion2()}). */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }


    // What the network told about the loaded ad, for the ad's reports.
    private String creativeId;
    private String adClassName;
    private String recheckUrl;
    private String defaultRecheckUrl;
    private String iconUrl;
    private String appName;
    private String pluginVersion;
    private String bidRequestId;
    private double showEcpm;

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /** The class of the network's ad object. */
    public String getAdClassName() {
        return adClassName;
    }

    public void setAdClassName(String adClassName) {
        this.adClassName = adClassName;
    }

    /** The address the ad's landing page is checked at. */
    public String getRecheckUrl() {
        return recheckUrl;
    }

    public void setRecheckUrl(String recheckUrl) {
        this.recheckUrl = recheckUrl;
    }

    /** The check address used when the network gave none. */
    public String getDefaultRecheckUrl() {
        return defaultRecheckUrl;
    }

    public void setDefaultRecheckUrl(String defaultRecheckUrl) {
        this.defaultRecheckUrl = defaultRecheckUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** The name of the app the ad advertises. */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** The version of the network's plugin. */
    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    /** The mediation's request id of the shown ad's bid. */
    public String getBidRequestId() {
        return bidRequestId;
    }

    /** Records the mediation's request id of the shown ad's bid. */
    public void reportBid(String requestId) {
        this.bidRequestId = requestId;
    }

    /** The eCPM the network reported for the shown ad (-1 when it reported none). */
    public double getShowEcpm() {
        return showEcpm;
    }

    /**
     * setEcpm, setEcpmValue, reportEcpm, updateEcpm and setPrice all delegate here, so a change to
     * this method affects all five.
     */
    public void setShowEcpm(double showEcpm) {
        this.showEcpm = showEcpm;
    }

    /** As {@link #setShowEcpm}. */
    public void setEcpm(double ecpm) {
        setShowEcpm(ecpm);
    }

    /** As {@link #setShowEcpm}. */
    public void setEcpmValue(double ecpm) {
        setShowEcpm(ecpm);
    }

    /** As {@link #setShowEcpm}. */
    public void reportEcpm(double ecpm) {
        setShowEcpm(ecpm);
    }

    /** As {@link #setShowEcpm}. */
    public void updateEcpm(double ecpm) {
        setShowEcpm(ecpm);
    }

    /** As {@link #setShowEcpm}. */
    public void setPrice(double price) {
        setShowEcpm(price);
    }

    /** Whether the ad's video plays by itself (it was cached before the show). */
    public void setAutoPlay(boolean autoPlay) {
        // Boxes the argument, after which isAutoPlay no longer sees null.
        this.autoPlay2 = autoPlay;
    }

    /**
     * Null, the state before setAutoPlay runs, counts as false, and the null test keeps unboxing
     * from throwing.
     */
    public boolean isAutoPlay() {
        return autoPlay2 != null && autoPlay2;
    }
    /** The index of the launch session (its creative) the loader of this configuration was made in. */
    private int sessionIndex;

    /**
     * Stores the index described on the field above; no getter for it appears in this class.
     */
    public void setSessionIndex(int sessionIndex) {
        this.sessionIndex = sessionIndex;
    }
}
