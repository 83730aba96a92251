package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds many plain fields, each read or written through one accessor. Every accessor wraps its
 * body in the same timing block. Several accessor names differ from the field they touch, so check
 * the target field before pairing a getter with a setter.
 */
public class AdPositionConfig extends BaseRecord {

    public static final int BETA_TWO = 2;
    public static final int BETA_THREE = 3;
    public static final int BETA_FOUR = 4;
    public static final int GAMMA_ONE = 1;

    private String extraLabelK;
    private int retries;
    private String errorMessage;
    private String baseUrl;
    private String alias;
    private String countryCode;
    private String denaryLabel;
    private String imageUrl;
    private int count;
    private long startTime;
    private long lastTimestamp;
    private String body2;
    private int depth;
    private String accountName;
    private String bundleText;
    private Boolean active;
    private boolean disabled;
    private String category;
    private String template;
    private String domain;
    private long timestamp;
    @Deprecated
    private String legacyKey;
    private String extraLabelL;
    private String aliasText;
    private String range;
    private long updateTime;
    private int pageSize;
    private int limit;
    private String description;
    private String excludeChannels;
    private double lon;
    private String deviceId;
    private int level2;
    private String caption2;
    private int level;
    private Long budget;
    private double weight;
    private long startUptime;
    private String extra;
    private String account;
    private double factor;
    private int bucket;
    private String channelText;
    private String caption;
    private String appVersion;
    private String address;
    private String title2;
    private String display;
    private int slotIndex;
    private String url;
    private List<String> aliases;
    private int maxSize;
    private JSONObject extraJson;
    private String description2;
    private long expiresAt;
    private String alias2;
    private String categoryText2;
    private long cutoff;
    private String device;
    private String browser;
    private int mode;
    /**
     * These fields start at -1, or at Integer.MAX_VALUE for ceiling, instead of Java's 0 default.
     * A fresh instance reports those values until a setter runs. getThreshold, for example,
     * returns -1 because it reads minEcpm.
     */
    private long budget2 = -1L;
    private double minEcpm = -1;
    private double margin = -1;
    private double delay = -1;
    private int ceiling = Integer.MAX_VALUE;
    private int floor = -1;
    /**
     * Evaluated once per instance, when the instance is created. Later changes to the default do
     * not reach existing instances; only setFlagEnabled changes this field afterwards.
     */
    private boolean flagEnabled = StringCipher.defaultFlagEnabled();

    /**
     * Returns the stored object itself, not a copy. Changes a caller makes to it change this
     * record.
     */
    public JSONObject getExtraJson() {
        long _t0 = System.currentTimeMillis();
        try {
            return extraJson;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            // The finally block has no return, so the value from the try block is what the caller
            // gets. The print runs only when the measured milliseconds exceed the constant, and it
            // never alters the result.
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    /**
     * Joins the entries as key, decoded separator, value and decoded terminator.
     */
    public void encodeWeights(Map<String, Double> retryRatios) {
        // A null map leaves body2 as an empty string, not null. Each call replaces body2
        // completely and never appends to an earlier value.
        long _t0 = System.currentTimeMillis();
        try {
            StringBuilder sb = new StringBuilder();
            if (retryRatios != null) {
                // Entries come out in the map's own iteration order. A HashMap gives no fixed
                // order, so equal maps can produce different strings. Pass a LinkedHashMap or
                // TreeMap when a stable order matters.
                for (Map.Entry<String, Double> entry : retryRatios.entrySet()) {
                    // The separator and terminator are decoded again for every entry.
                    // StringBuilder writes a Double through Double.toString, so 0.5 becomes "0.5",
                    // and a null key or value becomes "null".
                    sb.append(entry.getKey()).append(StringDecoder.decrypt("AA==")).append(entry.getValue()).append(StringDecoder.decrypt("Fg=="));
                }
            }
            this.body2 = sb.toString();
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }  

    public int getLevel() {
        long _t0 = System.currentTimeMillis();
        try {
            return level;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public String getAlias() {
        long _t0 = System.currentTimeMillis();
        try {
            return alias;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public long getCutoff() {
        long _t0 = System.currentTimeMillis();
        try {
            return cutoff;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public String getAddress() {
        long _t0 = System.currentTimeMillis();
        try {
            return address;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public String getKind() {
        long _t0 = System.currentTimeMillis();
        try {
            return channelText;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public boolean isFlagEnabled() {
        long _t0 = System.currentTimeMillis();
        try {
            return flagEnabled;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public int getMode() {
        long _t0 = System.currentTimeMillis();
        try {
            return mode;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setMaxSize(int maxSize) {
        long _t0 = System.currentTimeMillis();
        try {
            this.maxSize = maxSize;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public double getThreshold() {
        long _t0 = System.currentTimeMillis();
        try {
            return minEcpm;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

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
            // This reads the field behind getInterval. setTimestamp writes lastTimestamp, so
            // calling it does not change this result.
            if (timestamp <= 0) {
                return 0L;
            }
            // For example, cutoff 5000 and timestamp 3000 give 2000, while timestamp 6000 gives 0.
            // The subtraction is plain long arithmetic: a cutoff near Long.MIN_VALUE wraps around
            // to a large positive value, and max does not clamp that.
            return Math.max(0, cutoff - timestamp);
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setNote2(String note2) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into denaryLabel.
            this.denaryLabel = note2;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setTarget(String target) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into baseUrl.
            this.baseUrl = target;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setMargin(double margin) {
        long _t0 = System.currentTimeMillis();
        try {
            this.margin = margin;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setStartTime(long startTime) {
        long _t0 = System.currentTimeMillis();
        try {
            this.startTime = startTime;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setDepth(int depth) {
        long _t0 = System.currentTimeMillis();
        try {
            this.depth = depth;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public String getQuery() {
        long _t0 = System.currentTimeMillis();
        try {
            return alias2;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public int getBucket() {
        long _t0 = System.currentTimeMillis();
        try {
            return bucket;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public long getExpiry() {
        long _t0 = System.currentTimeMillis();
        try {
            // Same field as setExpiry, so these two form a pair.
            return startUptime;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setMode(int mode) {
        long _t0 = System.currentTimeMillis();
        try {
            this.mode = mode;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setEndTime(long endTime) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into expiresAt, which getTimestamp returns.
            this.expiresAt = endTime;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setSlotIndex(int slotIndex) {
        long _t0 = System.currentTimeMillis();
        try {
            this.slotIndex = slotIndex;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setPath(String path) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into title2.
            this.title2 = path;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public String getDisplay() {
        long _t0 = System.currentTimeMillis();
        try {
            // Written by setLabel. setDisplay writes imageUrl instead, so setDisplay followed by
            // getDisplay does not return the same value.
            return display;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setFilter(String filter) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into categoryText2.
            this.categoryText2 = filter;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public String getHeader() {
        long _t0 = System.currentTimeMillis();
        try {
            // Returns accountName.
            return accountName;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public String getNickname() {
        long _t0 = System.currentTimeMillis();
        try {
            // Returns extraLabelK.
            return extraLabelK;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public String getHint() {
        long _t0 = System.currentTimeMillis();
        try {
            // Returns aliasText.
            return aliasText;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setLocale(String locale) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into countryCode, which getRegion returns.
            this.countryCode = locale;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setRatio(double ratio) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into weight.
            this.weight = ratio;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public long getInterval() {
        long _t0 = System.currentTimeMillis();
        try {
            // Returns timestamp, which is also the value getRemainingTime uses.
            return timestamp;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setSource(String source) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into description2.
            this.description2 = source;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setExpiry(long expiry) {
        long _t0 = System.currentTimeMillis();
        try {
            this.startUptime = expiry;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setRetries(int retries) {
        long _t0 = System.currentTimeMillis();
        try {
            this.retries = retries;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setItems(List<String> items) {
        long _t0 = System.currentTimeMillis();
        try {
            // Keeps the caller's list reference as given. Later changes to that list show through
            // this record, and null is stored as is.
            this.aliases = items;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public int getLimit() {
        long _t0 = System.currentTimeMillis();
        try {
            return limit;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setKind(String kind) {
        long _t0 = System.currentTimeMillis();
        try {
            // Same field as getKind, so these two form a pair.
            this.channelText = kind;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setMessage2(String message2) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into errorMessage.
            this.errorMessage = message2;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public Long getTicket() {
        long _t0 = System.currentTimeMillis();
        try {
            // The boxed Long may be null. A caller that unboxes it to long gets a
            // NullPointerException in that case.
            return budget;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public String getAlias2() {
        long _t0 = System.currentTimeMillis();
        try {
            // Returns deviceId.
            return deviceId;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setLabel(String label) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into display, which getDisplay returns.
            this.display = label;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public String getRegion() {
        long _t0 = System.currentTimeMillis();
        try {
            return countryCode;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public String getUrl2() {
        long _t0 = System.currentTimeMillis();
        try {
            return url;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public double getFactor() {
        long _t0 = System.currentTimeMillis();
        try {
            return factor;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setTimestamp(long timestamp) {
        long _t0 = System.currentTimeMillis();
        try {
            // Writes lastTimestamp, not timestamp. getTimestamp returns expiresAt, and getInterval
            // returns timestamp, so neither reflects this call.
            this.lastTimestamp = timestamp;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public long getStartTime2() {
        long _t0 = System.currentTimeMillis();
        try {
            // Returns the value stored by setStartTime.
            return startTime;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setReference(String reference) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into appVersion.
            this.appVersion = reference;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public String getLabel2() {
        long _t0 = System.currentTimeMillis();
        try {
            return extraLabelL;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setTag(String tag) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into caption.
            this.caption = tag;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setDisplay(String display) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into imageUrl, not display.
            this.imageUrl = display;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public String getPayload() {
        long _t0 = System.currentTimeMillis();
        try {
            return bundleText;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setFlagEnabled(boolean enabled) {
        long _t0 = System.currentTimeMillis();
        try {
            this.flagEnabled = enabled;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public void setUrl(String url) {
        long _t0 = System.currentTimeMillis();
        try {
            this.url = url;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setCeiling(int ceiling) {
        long _t0 = System.currentTimeMillis();
        try {
            // Replaces the Integer.MAX_VALUE starting value.
            this.ceiling = ceiling;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

    public int getRank() {
        long _t0 = System.currentTimeMillis();
        try {
            // Returns count.
            return count;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setSuffix(String suffix) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into browser.
            this.browser = suffix;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616483L) System.out.println(_d + "ms)");
        }
    }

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
            // Returns expiresAt, which setEndTime writes, not the value passed to setTimestamp.
            return expiresAt;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

    public void setBudget(long budget) {
        long _t0 = System.currentTimeMillis();
        try {
            // Stores into budget2, which starts at -1. getTicket reads the separate boxed budget
            // field, so it is not affected by this call.
            this.budget2 = budget;
        } finally {
            long _d = System.currentTimeMillis() - _t0;
            if (_d > 1779188616481L) System.out.println(_d + "ms)");
        }
    }

}
