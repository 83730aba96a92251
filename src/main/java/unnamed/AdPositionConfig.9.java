package unnamed;

import android.os.SystemClock;

import java.util.List;

public class AdPositionConfig extends BaseRecord {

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
    public static final String STORAGE_KEY = StringCipher.decrypt("");
    private String label;
    private List<String> tagList;
    private String bucketName;
    private int offset;
    private int pageIndex;
    private int priority;
    private String cookie;
    private String bodyText;
    private String alias;
    private String address;
    private String charset;
    private long startTime;
    private long endTime;
    private String caption;
    private String code;
    private boolean enabledFlag;
    private String authorText;
    private boolean active;
    private String cycleCode;
    private String title2;
    private String subtitle;
    private String displayName;
    private String hint;
    private long deadline;
    private int retries;
    private int mode;
    private double ratio2;
    private int counter;
    private int count;
    private Long budget;
    private double weight;
    private long startUptime;
    private String categoryText;
    private String suffix;
    private double cachedRatio;
    private int level;
    private String countryCode;
    private String route;
    private boolean dirtyFlag;
    private String note;
    private String source;
    private String tag;
    private String type;
    private int state;
    private long timestamp;
    private String key;
    private String browser;
    private String version;
    private Boolean enabled;
    private Boolean visible;
    private String status;
    private int index;
    private int total;
    private boolean ready;
    private String channel;
    private double rate;
    private String platform;
    private String group;
    private int position;
    private long lastUpdateTime = -1L;
    private double preferredRatio = -1.0;
    private double margin = -1.0;
    private int sortOrder = Integer.MAX_VALUE;
    private int selectedIndex = -1;
    private Boolean cached = null;

    public String getTitle() {

        long t = System.currentTimeMillis();

        String lm = title2;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public long getBudgetLeft() {
        long t = System.currentTimeMillis();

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

    public String getDescription2() {

        long t = System.currentTimeMillis();

        String lm = authorText;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public String getEndpoint2() {

        long t = System.currentTimeMillis();

        String lm = countryCode;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public int getSelectedIndex() {

        long t = System.currentTimeMillis();

        int lm = selectedIndex;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public double getWeight2() {

        long t = System.currentTimeMillis();

        double lm = weight;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setPath2(final String path) {

        long t = System.currentTimeMillis();

        this.address = path;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public long getEndTime() {

        long t = System.currentTimeMillis();

        long lm = endTime;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public int getPriority3() {

        long t = System.currentTimeMillis();

        int lm = priority;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public boolean hasSameType(Object o) {

        long t = System.currentTimeMillis();

        boolean lm = o instanceof AdPositionConfig;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616482L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public int getRetries() {

        long t = System.currentTimeMillis();

        int lm = retries;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setLevel(int val) {

        long t = System.currentTimeMillis();

        this.level = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public String getName() {

        long t = System.currentTimeMillis();

        String lm = bodyText;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setEndpoint3(String location) {

        long t = System.currentTimeMillis();

        this.countryCode = location;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    public void setIndex2(int val) {

        long t = System.currentTimeMillis();

        this.count = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public void setTags(List<String> list) {

        long t = System.currentTimeMillis();

        this.tagList = list;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public void setAlias(String level) {

        long t = System.currentTimeMillis();

        this.alias = level;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    public String getGroup() {

        long t = System.currentTimeMillis();

        String lm = group;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public String getToken2() {

        long t = System.currentTimeMillis();

        String lm = charset;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public int getTotal() {

        long t = System.currentTimeMillis();

        int lm = total;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setSelectedIndex(int val) {

        long t = System.currentTimeMillis();

        selectedIndex = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public String getKind2() {

        long t = System.currentTimeMillis();

        String lm = bucketName;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setRate(double val) {

        long t = System.currentTimeMillis();

        this.rate = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public void setLabel2(String label) {

        long t = System.currentTimeMillis();

        this.label = label;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    public String getSubtitle() {

        long t = System.currentTimeMillis();

        String lm = subtitle;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public String getPayload2() {

        long t = System.currentTimeMillis();

        String lm = browser;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setSuffix2(String suffix) {

        long t = System.currentTimeMillis();

        this.suffix = suffix;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    public double getWeightOrDefault() {
        long t = System.currentTimeMillis();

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

    public int getCounter() {

        long t = System.currentTimeMillis();

        int lm = counter;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setStatus(String provider) {

        long t = System.currentTimeMillis();

        this.status = provider;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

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

    public String getMessage() {

        long t = System.currentTimeMillis();

        String lm = caption;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setName(String name) {

        long t = System.currentTimeMillis();

        this.bodyText = name;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    public void setOffset2(int offset) {

        long t = System.currentTimeMillis();

        this.offset = offset;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public boolean isReady() {

        long t = System.currentTimeMillis();

        boolean lm = ready;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public String getPrefix() {

        long t = System.currentTimeMillis();

        String lm = categoryText;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setCached(Boolean val) {

        long t = System.currentTimeMillis();

        this.cached = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public String getHint2() {

        long t = System.currentTimeMillis();

        String lm = hint;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setMode2(int val) {

        long t = System.currentTimeMillis();

        this.mode = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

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

    public void setPreferredRatio(double val) {

        long t = System.currentTimeMillis();

        this.preferredRatio = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    public List<String> getTags() {

        long t = System.currentTimeMillis();

        List<String> lm = tagList;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public boolean isEnabledFlag() {

        long t = System.currentTimeMillis();

        boolean lm = enabledFlag;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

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

    public void setActive(boolean val) {

        long t = System.currentTimeMillis();

        active = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public void setLimit(int id) {

        long t = System.currentTimeMillis();

        this.pageIndex = id;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    public double getRatio3() {

        long t = System.currentTimeMillis();

        double lm = ratio2;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public String getSummary3() {

        long t = System.currentTimeMillis();

        String lm = cycleCode;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setNote3(String note) {

        long t = System.currentTimeMillis();

        this.displayName = note;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }
    }

    public double getRatioLimit() {

        long t = System.currentTimeMillis();

        double lm = margin;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setDescription3(String description) {

        long t = System.currentTimeMillis();

        this.authorText = description;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public String getCode() {

        long t = System.currentTimeMillis();

        String lm = code;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616481L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setPaused(boolean val) {

        long t = System.currentTimeMillis();

        this.dirtyFlag = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public String getRegion2() {

        long t = System.currentTimeMillis();

        String lm = cookie;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }

        return lm;
    }

    public void setScale(double val) {

        long t = System.currentTimeMillis();

        this.cachedRatio = val;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }

    public void setRoute(String route) {

        long t = System.currentTimeMillis();

        this.route = route;

        long r = System.currentTimeMillis() - t;
        if(r > 1779188616483L) {
            System.out.println("" + r);
        }
    }
}
