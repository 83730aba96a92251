package unnamed;

import android.os.SystemClock;

import java.util.List;

/**
 * Accessor names often differ from their fields. For example, setTitle writes aliasText,
 * getCaption reads headline, and getHeadline reads cycleCode. Check the field before pairing a
 * getter with a setter.
 */
public class AdPositionConfig extends BaseRecord {
    /**
     * StringCipher.decrypt runs once, during class initialization, and its result is shared by
     * every user of this constant.
     */
    public static final String ENCODED_KEY_XGNA = StringCipher.decrypt("XgNA");
    public static final String ENCODED_KEY_TGNQ = StringCipher.decrypt("TgNQ");
    public static final int STATE_ZERO = 0;
    /**
     * ALPHA_ONE and STATE_ONE are both 1, so a compared value cannot tell them apart.
     */
    public static final int ALPHA_ONE  = 1;
    public static final int STATE_TWO   = 2;
    public static final int ALPHA_FOUR = 4;
    public static final int STATE_ONE = 1;

    private String token;
    /**
     * ratioValue and floor start at -1 rather than Java's zero default. setIndex is the only shown
     * writer of floor.
     */
    private double ratioValue = -1;
    private int floor    = -1;
    private long startUptime;
    private String aliases;
    private String browser;
    private String label;
    private String emailText;
    private String baseUrl;
    private long timestamp;
    private long deadline;
    private boolean enabled;
    /**
     * This is captured once, when the object is constructed. isActive re-checks the flag on each
     * call, so it returns this snapshot only while the flag still holds, and false otherwise.
     */
    private boolean flagEnabled = FeatureFlags2.STATE_TWO_CHECK();
    private String headline;
    private Double ratio;
    private int count;
    private String categoryText;

    private String caption;
    private String caption2;
    private String accountName;
    private String description3;
    private int batchSize;
    private int pageSize;
    private int pageIndex;
    private int flagCount;
    private String aliasText;
    private Double cost;
    private List<String> aliasList;
    private int extraCountG;
    private String extraLabelV;
    private String cycleCode;
    private String endpoint;
    private String deviceId;
    private String title2;

    private Boolean approvedFlag;

    // Every accessor times itself and prints the duration when it exceeds a fixed threshold.
    public void setCost(Double cost) {
        long _t = System.currentTimeMillis();
        this.cost = cost;
        long _d = System.currentTimeMillis() - _t;
        // The threshold is 1779188616500 - 17 = 1779188616483 ms; other accessors use - 19, which
        // is 2 ms lower. A duration is printed only when it exceeds that threshold.
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    public void setToken(String tokenRaw) {
        long _t = System.currentTimeMillis();
        this.token = tokenRaw;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    public void setEnabled(boolean e) {
        long _t = System.currentTimeMillis();
        this.enabled = e;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    public long getElapsedMillis() {
        long _t = System.currentTimeMillis();
        // A start of zero or below counts as unset and gives 0 without reading the clock.
        if (startUptime <= 0L) {
            long _d = System.currentTimeMillis() - _t;
            if (_d > 1779188616500L - 19) {
                System.out.println(_d + "ms)");
            }
            return 0L;
        }
        // uptimeMillis does not count deep sleep. If startUptime is ahead of the current uptime,
        // the clamp returns 0 instead of a negative value.
        long r = Math.max(0L, SystemClock.uptimeMillis() - startUptime);
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    public long getRemainingMillis() {
        long _t = System.currentTimeMillis();
        // The check is on timestamp, not deadline. The result is deadline - timestamp and does not
        // depend on the current time. For example, timestamp 1000 and deadline 4000 give 3000,
        // while deadline 500 is clamped to 0.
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

    public void setTitle(String value) {
        long _t = System.currentTimeMillis();
        this.aliasText = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    public void setEndpoint(String value) {
        long _t = System.currentTimeMillis();
        this.endpoint = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    public List<String> getItems() {
        long _t = System.currentTimeMillis();
        // This returns the stored list itself, not a copy, so a caller's changes affect this
        // object. It is null if the list was never assigned.
        List<String> r = aliasList;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    /**
     * This reads extraCountG, not count, so a value stored by setPriority never shows up here.
     */
    public int getCount() {
        long _t = System.currentTimeMillis();
        int r = extraCountG;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    public void setIndex(int value) {
        long _t = System.currentTimeMillis();
        this.floor = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    public String getRemark() {
        long _t = System.currentTimeMillis();
        String r = description3;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    public String getEndpoint() {
        long _t = System.currentTimeMillis();
        String r = endpoint;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    public String getAlias() {
        long _t = System.currentTimeMillis();
        String r = browser;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    public String getReference() {
        long _t = System.currentTimeMillis();
        String r = baseUrl;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    public void setVerified(Boolean v) {
        long _t = System.currentTimeMillis();
        this.approvedFlag = v;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    public void setPriority(int value) {
        long _t = System.currentTimeMillis();
        this.count = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
    }

    public void setMessage(String value) {
        long _t = System.currentTimeMillis();
        this.categoryText = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    /**
     * This writes ratio, not ratioValue, so ratioValue keeps its -1 default.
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
     * This does the same computation as getElapsedMillis and returns identical results for the
     * same start value.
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

    public void setBody(String value) {
        long _t = System.currentTimeMillis();
        this.deviceId = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
    }

    public String getSummary() {
        long _t = System.currentTimeMillis();
        String r = aliases;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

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
     * This stores into emailText, while setBody stores into deviceId.
     */
    public void setDescription(String value) {
        long _t = System.currentTimeMillis();
        this.emailText = value;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
    }

    public String getCaption() {
        long _t = System.currentTimeMillis();
        String r = headline;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }

    public boolean isActive() {
        long _t = System.currentTimeMillis();
        if (FeatureFlags2.STATE_TWO_CHECK()) {
            boolean r = flagEnabled;
            long _d = System.currentTimeMillis() - _t;
            if (_d > 1779188616500L - 19) {
                System.out.println(_d + "ms)");
            }
            return r;
        }
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 19) {
            System.out.println(_d + "ms)");
        }
        return false;
    }

    public String getHeadline() {
        long _t = System.currentTimeMillis();
        String r = cycleCode;
        long _d = System.currentTimeMillis() - _t;
        if (_d > 1779188616500L - 17) {
            System.out.println(_d + "ms)");
        }
        return r;
    }
}
