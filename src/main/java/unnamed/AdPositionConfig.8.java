package unnamed;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

/**
 * Every accessor times itself and prints the elapsed time only above a threshold
 * that is never reached in practice.
 */
public class AdPositionConfig extends BaseRecord {
    public static final int GAMMA_ZERO = 0;
    public static final int GAMMA_TWO = 2;
    public static final int STATUS_RUNNING = 1;
    private String label;
    private int priority;
    private String bundleText;
    private int retryLimit;
    private int backoffMs;
    private String accountName;
    private String cacheKey;
    private String authorText;
    /**
     * Boxed Boolean, which is null unless assigned. getApprovedFlag hands that null straight back,
     * and a caller that unboxes it into a boolean gets a NullPointerException.
     */
    private Boolean approvedFlag;
    private boolean autoRefresh;
    private String avatarUrl;
    private String channelText;
    private long timestamp;
    @Deprecated
    private String legacyKey;
    private String address;
    private String description;
    private long expiresAt;
    private int pageSize;
    private String displayName;
    private double ratio;
    private String abstractText;
    /**
     * This is boxed, so it is null until setCost runs. setCost takes a primitive long, so once it
     * has been called this field can no longer be null.
     */
    private Long cost;
    /**
     * This must be a SystemClock.uptimeMillis reading, because getElapsedSinceStart subtracts it
     * from that clock. A wall-clock value here would make the difference meaningless. A value of 0
     * or less means the start is unset.
     */
    private long startUptime;
    private double limit;
    private String baseUrl;
    private int extraCount;
    private String categoryName;
    private boolean active;
    private String errorMessage;
    private int level;
    private String filePath;
    private String htmlContent;
    private String scriptFilters;
    private String appVersion;
    /**
     * Like score, this is a boxed Double that starts out null. getAspectRatio returns it as is,
     * without substituting a default.
     */
    private Double aspectRatio;
    private String countryCode;
    private boolean dirty;
    private String domainName;
    private int budget;
    private String inputKey;
    private String baseCurrency;
    private List<String> aliases;
    private int weight;
    private JSONObject extras;
    private String category;
    private String deviceId;
    private Double score;
    private long deadline;
    private boolean archived;
    private String combinedKey;
    private boolean cached;
    private String discountCode;
    private String defaultValue;
    private String statusText;
    private int totalCount;
    private long cutoff;
    /**
     * setInputMode accepts null and getInputMode returns it unchanged, so three states are
     * possible: true, false and null.
     */
    private Boolean inputMode;
    private int archivedCount;
    private boolean enabled;
    private String alias;
    private double interval;
    private String errorCode;
    private int count;
    /**
     * Both of these start at -1.0 rather than 0, so getThreshold returns -1.0 until setThreshold
     * is called. The setters accept any value, including -1.0 itself.
     */
    private double delay = -1.0;
    private double threshold = -1.0;
    /**
     * Starts at 0 and changes only through setAttemptCount, which stores the value as given with
     * no check and no increment.
     */
    private int attemptCount = 0;
    /**
     * Both of these start at -1 rather than 0, and getSelectedIndex returns -1 as long as
     * selectedIndex keeps its initial value.
     */
    private int selectedIndex = -1;
    private int lastIndex = -1;
    /**
     * RuntimeFlags is read once, when each instance is created. A later change to the flag leaves
     * existing instances with the value they started with.
     */
    private boolean defaultEnabled = RuntimeFlags.isDefaultEnabled();

    /**
     * Like every setter in this class, this one stores the value without a range or null check.
     * Negative backoff, retry or count values are kept as given.
     */
    public void setBackoffMs(int value) {
        // Timing uses the wall clock, which can be adjusted between the two readings. A backward
        // step makes elapsed negative, and the comparison below treats that like any other small
        // value.
        long start = System.currentTimeMillis();
        backoffMs = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setDiscountCode(String value) {
        long start = System.currentTimeMillis();
        discountCode = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setInputKey(String value) {
        long start = System.currentTimeMillis();
        inputKey = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * A negative value is stored as given. Nothing here keeps attemptCount in step with
     * retryLimit.
     */
    public void setAttemptCount(int value) {
        long start = System.currentTimeMillis();
        attemptCount = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setTimestamp(long value) {
        long start = System.currentTimeMillis();
        timestamp = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setAddress(String value) {
        long start = System.currentTimeMillis();
        address = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public boolean isAutoRefresh() {
        long start = System.currentTimeMillis();
        boolean result = autoRefresh;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public String getAccountName() {
        long start = System.currentTimeMillis();
        String result = accountName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public String getBaseUrl() {
        long start = System.currentTimeMillis();
        String result = baseUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public boolean isActive() {
        long start = System.currentTimeMillis();
        boolean result = active;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * The long argument is boxed into the Long field, so this setter can never store null.
     */
    public void setCost(long value) {
        long start = System.currentTimeMillis();
        cost = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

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
     * Unlike startUptime, this setter and setTimestamp and setExpiresAt take a raw long with no
     * stated clock. The caller has to use one timebase consistently for all three.
     */
    public void setCutoff(long value) {
        long start = System.currentTimeMillis();
        cutoff = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setThreshold(double value) {
        long start = System.currentTimeMillis();
        threshold = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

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
     * Returns 0 until setLevel is called, because the field has no initializer.
     */
    public int getLevel() {
        long start = System.currentTimeMillis();
        int result = level;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setActive(boolean value) {
        long start = System.currentTimeMillis();
        active = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setDefaultValue(String value) {
        long start = System.currentTimeMillis();
        defaultValue = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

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
     * The field and its setter are both deprecated. This method is the only shown way to write
     * legacyKey, and there is no getter for it.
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

    public long getExpiresAt() {
        long start = System.currentTimeMillis();
        long result = expiresAt;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setDelay(double value) {
        long start = System.currentTimeMillis();
        delay = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public boolean isCached() {
        long start = System.currentTimeMillis();
        boolean result = cached;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setArchivedCount(int value) {
        long start = System.currentTimeMillis();
        archivedCount = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setCacheKey(String value) {
        long start = System.currentTimeMillis();
        cacheKey = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setDirty(boolean value) {
        long start = System.currentTimeMillis();
        dirty = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public Boolean getInputMode() {
        long start = System.currentTimeMillis();
        Boolean result = inputMode;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public Boolean getApprovedFlag() {
        long start = System.currentTimeMillis();
        Boolean result = approvedFlag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setLimit(double value) {
        long start = System.currentTimeMillis();
        limit = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public boolean isArchived() {
        long start = System.currentTimeMillis();
        boolean result = archived;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setDomainName(String value) {
        long start = System.currentTimeMillis();
        domainName = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public Double getAspectRatio() {
        long start = System.currentTimeMillis();
        Double result = aspectRatio;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setInputMode(Boolean value) {
        long start = System.currentTimeMillis();
        inputMode = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setBundleText(String value) {
        long start = System.currentTimeMillis();
        bundleText = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The count field has no setter in this class, so the getter returns 0 unless something else
     * assigns it.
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

    public Double getScore() {
        long start = System.currentTimeMillis();
        Double result = score;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setRatio(double value) {
        long start = System.currentTimeMillis();
        ratio = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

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

    public String getLabel() {
        long start = System.currentTimeMillis();
        String result = label;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public String getCategory() {
        long start = System.currentTimeMillis();
        String result = category;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public double getThreshold() {
        long start = System.currentTimeMillis();
        double result = threshold;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public double getInterval() {
        long start = System.currentTimeMillis();
        double result = interval;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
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

    public int getAttemptCount() {
        long start = System.currentTimeMillis();
        int result = attemptCount;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setTotalCount(int value) {
        long start = System.currentTimeMillis();
        totalCount = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setAuthorText(String value) {
        long start = System.currentTimeMillis();
        authorText = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Only the reference is stored, so later changes the caller makes to the same JSONObject show
     * up through this field. Passing null is accepted.
     */
    public void setExtras(JSONObject value) {
        long start = System.currentTimeMillis();
        extras = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setDisplayName(String value) {
        long start = System.currentTimeMillis();
        displayName = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setPageSize(int value) {
        long start = System.currentTimeMillis();
        pageSize = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getAlias() {
        long start = System.currentTimeMillis();
        String result = alias;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public int getWeight() {
        long start = System.currentTimeMillis();
        int result = weight;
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
        // This wall-clock reading only feeds the timing check. The value this method returns comes
        // from the uptime clock.
        long start = System.currentTimeMillis();
        // Zero and negative values both count as "no start recorded", so either one yields 0
        // without reading the uptime clock.
        if (startUptime <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616481L) {
                System.out.println(elapsed + "ms)");
            }
            return 0L;
        }
        // Math.max keeps the result from going negative when startUptime is later than the current
        // uptime. With a start of 5000 and an uptime of 3000 the result is 0, while an uptime of
        // 8000 gives 3000. SystemClock.uptimeMillis does not advance during deep sleep, so time
        // the device spends asleep is not counted.
        long max = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
        return max;
    }

    public void setLevel(int value) {
        long start = System.currentTimeMillis();
        level = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setEnabled(boolean value) {
        long start = System.currentTimeMillis();
        enabled = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setCombinedKey(int first, int second) {
        long start = System.currentTimeMillis();
        // The result is text: first and second are written in decimal, with the decoded piece
        // between them, so negative numbers keep their minus sign. This setter takes two ints
        // instead of a ready-made key, so callers cannot pass a combined key directly.
        combinedKey = first + StringDecoder.decode("AA==") + second;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setErrorCode(String value) {
        long start = System.currentTimeMillis();
        errorCode = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setDeviceId(String value) {
        long start = System.currentTimeMillis();
        deviceId = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public String getStatusText() {
        long start = System.currentTimeMillis();
        String result = statusText;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public int getPriority() {
        long start = System.currentTimeMillis();
        int result = priority;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void setExpiresAt(long value) {
        long start = System.currentTimeMillis();
        expiresAt = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setChannelText(String value) {
        long start = System.currentTimeMillis();
        channelText = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616481L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public int getSelectedIndex() {
        long start = System.currentTimeMillis();
        int result = selectedIndex;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
