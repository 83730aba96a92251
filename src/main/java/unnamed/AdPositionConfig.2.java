/*
 * Holds a large set of ad-position settings on top of BaseRecord and defines value equality for
 * them. equals first handles identity and foreign types. It then calls hasSameType on the other
 * object with this as the argument and requires BaseRecord's own equals to hold. After that it
 * compares this class's values one by one through accessor methods, scalar values first with != or
 * Double.compare, then reference values with a null-safe equals. The first difference ends the
 * call with false, and every return measures wall-clock time since entry and prints it when it
 * passes a fixed constant.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class AdPositionConfig extends BaseRecord {
    /**
     * Integer codes grouped by prefix. Values repeat across the groups: ALPHA_FOUR, BETA_FOUR and
     * DELTA_FOUR all equal 4, so an int holding 4 cannot show which group it came from. A switch
     * also cannot list two equal constants as separate case labels, because duplicate case values
     * do not compile.
     */
    public static final int ALPHA_FOUR = 4;
    /**
     * The ALPHA group has only the values 4 and 1, with nothing between them, so a code of 2 or 3
     * has no ALPHA name.
     */
    public static final int ALPHA_ONE = 1;
    /**
     * The BETA group covers 2, 3 and 4 but has no 0 or 1. Its members are declared from highest to
     * lowest, which has no effect on their values.
     */
    public static final int BETA_FOUR = 4;
    public static final int BETA_THREE = 3;
    public static final int BETA_TWO = 2;
    /**
     * The GAMMA group covers 0 through 3 without a gap. Declaration order here is 1, 0, 2, 3,
     * which changes nothing about the values themselves.
     */
    public static final int GAMMA_ONE = 1;
    public static final int GAMMA_ZERO = 0;
    public static final int GAMMA_TWO = 2;
    public static final int GAMMA_THREE = 3;
    /**
     * The DELTA group covers the full range 0 through 4, the widest of the groups. The members are
     * declared out of numeric order.
     */
    public static final int DELTA_ZERO = 0;
    public static final int DELTA_FOUR = 4;
    /**
     * -1 lies below every group code above, since all of those are 0 or greater. A field set to
     * UNSET therefore cannot be mistaken for any ALPHA, BETA, GAMMA or DELTA value.
     */
    public static final int UNSET = -1;
    public static final int DELTA_ONE = 1;
    public static final int DELTA_THREE = 3;
    public static final int DELTA_TWO = 2;
    /**
     * All three tags are computed by StringDecoder.decode while the class initialises and are
     * fixed from then on. Any exception thrown by decode at that point would surface as an
     * ExceptionInInitializerError the first time the class is used, not at a later call site.
     */
    public static final String PLAIN_TAG = StringDecoder.decode("Hg==");
    public static final String SHORT_TAG = StringDecoder.decode("XgNA");
    public static final String CODE_TAG = StringDecoder.decode("TgNQ");
    /**
     * equals never reads any of the instance fields below directly; it goes through accessor
     * methods. A field therefore affects equality only through an accessor that returns it.
     */
    private String label;
    /**
     * A list reference that starts as null until it is assigned, so code reading it must allow for
     * null as well as for an empty list.
     */
    private List<String> tagList;
    private String accountName;
    private int pageIndex;
    private int count;
    private String apiKey;
    private String cookie;
    private String errorMessage;
    private String category;
    private String caption;
    private String categoryText;
    private String charset;
    private String emailText;
    private String aliasText;
    /**
     * A primitive counter with Java's default of 0 until it is assigned. Unlike the boxed fields
     * further down, it has no separate "no value" state.
     */
    private int retryCount;
    /**
     * startTime and endTime are plain longs defaulting to 0. A freshly built object therefore
     * reports 0 for both until they are set.
     */
    private long startTime;
    private long endTime;
    private String displayName;
    private String description;
    private String body;
    /**
     * A primitive flag, so it is only ever true or false and defaults to false. Compare
     * approvedFlag two fields down, which can also be null.
     */
    private boolean enabledFlag;
    private String bodyText;
    private String cycleCode;
    private String labelText;
    /**
     * A boxed Boolean, so it holds three states: true, false or null. Unboxing it while null, for
     * example in a plain if test, throws NullPointerException.
     */
    private Boolean approvedFlag;
    private boolean active;
    private String code;
    private String alias;
    private long timestamp;
    private String bundleText;
    private String abstractText;
    private String discountCode;
    private long deadline;
    private int pageSize;
    private int mode;
    private String caption2;
    private String authorText;
    private int width;
    private String address;
    private int height;
    /**
     * A boxed Long that may be null, meaning no value. This differs from the primitive longs
     * around it, which default to 0 and cannot express absence.
     */
    private Long budget;
    private double rate;
    private long cutoff;
    private String imageUrl;
    private String alias2;
    private double weight;
    private String deviceId;
    private boolean dirtyFlag;
    private String browser;
    private int level;
    private String channelText;
    private String display;
    private String avatarUrl;
    private String cacheKey;
    /**
     * A boxed Double that may be null. When non-null, Double.equals compares the exact bit
     * pattern, so 0.0 and -0.0 are unequal while two NaN values are equal.
     */
    private Double cost;
    private String bannerText;
    private boolean autoRefresh;
    private String device;
    private int priority;
    private String alias3;
    private String summary;
    /**
     * Like tagList, this list starts as null, so both the null case and the empty case are
     * possible states.
     */
    private List<String> aliases;
    private int limit;
    /**
     * A JSON object from the org.json library. It stays null until something assigns it.
     */
    private JSONObject payloadObject;
    private String title;
    private String subtitle;
    private long expiresAt;
    private boolean visible;
    private boolean compressed;
    private String note;
    private String locale;
    private String language;
    private String region;
    private int status;
    private long startUptime;
    private String prefix;
    private String suffix;
    private String source;
    /**
     * A second three-state boxed Boolean. It needs the same null care as approvedFlag before being
     * used as a condition.
     */
    private Boolean verifiedFlag;
    private String reference;
    private int version;
    private int sortOrder;
    private String query;
    private double factor;
    private String headline;
    private String header;
    /**
     * Explicitly set to -1 instead of the default 0. A newly created object can therefore be told
     * apart from one whose value was later set to 0.
     */
    private long cachedAt = -1L;
    /**
     * Like cachedAt, this starts at -1.0 rather than 0.0, so the initial state differs from any
     * value that was set to zero.
     */
    private double cachedRatio = -1.0;

    // Field-by-field comparison; every exit prints the elapsed time once it passes a fixed threshold.
    @Override
    public boolean equals(Object o) {
        // Wall-clock reading taken at entry; each exit subtracts it from a fresh reading.
        // System.currentTimeMillis follows the system clock, which can be adjusted backwards, so
        // elapsed can be negative. A negative value never passes the greater-than test, so nothing
        // is printed then.
        long startMs = System.currentTimeMillis();
        // Identity shortcut, taken before any accessor runs, so comparing a record with itself
        // costs only two clock reads. It also keeps equals reflexive regardless of what the
        // accessor values would report.
        if (o == this) {
            long elapsed = System.currentTimeMillis() - startMs;
            // Output is the elapsed count followed by the text ms), for example 12ms) for a 12
            // millisecond call. When elapsed is at or below the constant nothing is written, and
            // the return value is the same either way.
            if (elapsed > 1779188616481L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        } else if (!(o instanceof AdPositionConfig)) {
            long elapsed = System.currentTimeMillis() - startMs;
            if (elapsed > 1779188616481L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        } else {
            // The cast cannot fail, because the instanceof test above has already accepted o.
            AdPositionConfig other = (AdPositionConfig)o;
            // The type check is asked of the other object with this as the argument, so the other
            // object's class decides whether it accepts this one. A false answer ends the
            // comparison before any inherited or local values are examined.
            if (!other.hasSameType(this)) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (!super.equals(o)) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getBatchSize() != other.getBatchSize()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getStartTime() != other.getStartTime()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getMaxEntries() != other.getMaxEntries()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getCounter() != other.getCounter()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getMaxAttempts() != other.getMaxAttempts()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getRank() != other.getRank()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getCount() != other.getCount()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getWeight2(), other.getWeight2()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getFactor(), other.getFactor()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getInterval() != other.getInterval()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getExpireTime() != other.getExpireTime()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getCutoff() != other.getCutoff()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getStartTime2() != other.getStartTime2()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getEndTime() != other.getEndTime()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getExpiry() != other.getExpiry()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getRatio(), other.getRatio()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getThreshold(), other.getThreshold()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getLevel() != other.getLevel()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getPriority() != other.getPriority()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getLimit() != other.getLimit()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getTimestamp() != other.getTimestamp()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getRatioLimit(), other.getRatioLimit()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getDelay(), other.getDelay()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getOffset2() != other.getOffset2()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getOffset() != other.getOffset()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.isCompressed() != other.isCompressed()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.isReady() != other.isReady()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.isCacheValid() != other.isCacheValid()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getLastIndex() != other.getLastIndex()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getTotal() != other.getTotal()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getRetries() != other.getRetries()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.isPendingUpdate() != other.isPendingUpdate()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.isActive() != other.isActive()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.isForceSync() != other.isForceSync()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.isEnabled() != other.isEnabled()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getMode() != other.getMode()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getState() != other.getState()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getVersion() != other.getVersion()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getScale(), other.getScale()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getScore(), other.getScore()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getWidth() != other.getWidth()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getHeight() != other.getHeight()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getDuration() != other.getDuration()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getPosition() != other.getPosition()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getSortOrder() != other.getSortOrder()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (Double.compare(this.getProgress(), other.getProgress()) != 0) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else if (this.getType() != other.getType()) {
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616481L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            } else {
                // Reference-typed values follow. Each pair counts as equal when both are null or
                // when this object's value.equals the other's. With 5 here and null there, the
                // branch below returns false; with both null, the check moves on to the next
                // value.
                Object this$budget = this.getBudget();
                Object other$budget = other.getBudget();
                // This side is null: the values match only if the other side is also null. Calling
                // equals on a null reference would throw, which is why this case is split off
                // first.
                if (this$budget == null) {
                    if (other$budget != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$budget.equals(other$budget)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // The boxed weight is compared through equals, separately from the Double.compare
                // test on getWeight2 earlier. If the value is a Double, its equals agrees with
                // Double.compare on NaN and signed zero.
                Object this$weight = this.getWeight();
                Object other$weight = other.getWeight();
                if (this$weight == null) {
                    if (other$weight != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$weight.equals(other$weight)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Uses the null-safe pattern: both null counts as a match, and exactly one null
                // does not. For a Boolean, equals is true only for the same true/false value.
                Object this$autoPlay = this.getAutoPlay();
                Object other$autoPlay = other.getAutoPlay();
                if (this$autoPlay == null) {
                    if (other$autoPlay != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$autoPlay.equals(other$autoPlay)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // The sync flag is compared through equals, so a null flag and a false flag are
                // different states, not the same one.
                Object this$syncFlag = this.getSyncFlag();
                Object other$syncFlag = other.getSyncFlag();
                if (this$syncFlag == null) {
                    if (other$syncFlag != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$syncFlag.equals(other$syncFlag)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // A null verified value on one side and a non-null one on the other make the
                // records unequal, even if the non-null value is false.
                Object this$verified = this.getVerified();
                Object other$verified = other.getVerified();
                if (this$verified == null) {
                    if (other$verified != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$verified.equals(other$verified)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // If the cost is a Double, equals compares bit patterns: 2.0 matches 2.0, but 0.0
                // does not match -0.0.
                Object this$cost = this.getCost();
                Object other$cost = other.getCost();
                if (this$cost == null) {
                    if (other$cost != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$cost.equals(other$cost)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Visibility compared with the same null-safe equals. Unlike the primitive flag
                // tests above, null here is a third state.
                Object this$visible = this.getVisible();
                Object other$visible = other.getVisible();
                if (this$visible == null) {
                    if (other$visible != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$visible.equals(other$visible)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Checksum equality depends on the equals of whatever type getChecksum returns.
                // For arrays, equals is identity, so only the same array instance would match.
                Object this$checksum = this.getChecksum();
                Object other$checksum = other.getChecksum();
                if (this$checksum == null) {
                    if (other$checksum != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$checksum.equals(other$checksum)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // The note is compared through equals. If it is a String, the comparison is
                // case-sensitive, so "Top" and "top" differ.
                Object this$note = this.getNote();
                Object other$note = other.getNote();
                if (this$note == null) {
                    if (other$note != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$note.equals(other$note)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Only this object's value has its equals called. The result relies on that type's
                // equals giving the same answer in both directions.
                Object this$hint = this.getHint();
                Object other$hint = other.getHint();
                if (this$hint == null) {
                    if (other$hint != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$hint.equals(other$hint)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Region is compared as one whole value, so two regions that differ only in case
                // or spacing are unequal if they are Strings.
                Object this$region = this.getRegion();
                Object other$region = other.getRegion();
                if (this$region == null) {
                    if (other$region != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$region.equals(other$region)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // A status text of null and an empty value are different here, since null only
                // matches null.
                Object this$statusText = this.getStatusText();
                Object other$statusText = other.getStatusText();
                if (this$statusText == null) {
                    if (other$statusText != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$statusText.equals(other$statusText)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Description compared through equals; this check and the one on getDescription2
                // further down are separate, and both must pass.
                Object this$description = this.getDescription();
                Object other$description = other.getDescription();
                if (this$description == null) {
                    if (other$description != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$description.equals(other$description)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Kind is compared through equals, independently of getKind2 later in the chain.
                Object this$kind = this.getKind();
                Object other$kind = other.getKind();
                if (this$kind == null) {
                    if (other$kind != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$kind.equals(other$kind)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // The URL is compared as a value. If it is a String, two spellings of the same
                // address, such as different letter case in the host, do not match.
                Object this$url = this.getUrl();
                Object other$url = other.getUrl();
                if (this$url == null) {
                    if (other$url != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$url.equals(other$url)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // The image URL follows the same null-safe equals rule as the URL just above.
                Object this$imageUrl = this.getImageUrl();
                Object other$imageUrl = other.getImageUrl();
                if (this$imageUrl == null) {
                    if (other$imageUrl != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$imageUrl.equals(other$imageUrl)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Tagline compared through equals; null on exactly one side returns false.
                Object this$tagline = this.getTagline();
                Object other$tagline = other.getTagline();
                if (this$tagline == null) {
                    if (other$tagline != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$tagline.equals(other$tagline)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Title must be equal on both sides, or both null; getTitle2 is checked separately
                // near the end.
                Object this$title = this.getTitle();
                Object other$title = other.getTitle();
                if (this$title == null) {
                    if (other$title != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$title.equals(other$title)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Address compared with the same null-safe equals.
                Object this$address = this.getAddress();
                Object other$address = other.getAddress();
                if (this$address == null) {
                    if (other$address != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$address.equals(other$address)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Category compared through equals; a category set on one record and missing on
                // the other makes them unequal.
                Object this$category = this.getCategory();
                Object other$category = other.getCategory();
                if (this$category == null) {
                    if (other$category != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$category.equals(other$category)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Source compared through equals.
                Object this$source = this.getSource();
                Object other$source = other.getSource();
                if (this$source == null) {
                    if (other$source != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$source.equals(other$source)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Reference compared through equals; both null counts as a match.
                Object this$reference = this.getReference();
                Object other$reference = other.getReference();
                if (this$reference == null) {
                    if (other$reference != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$reference.equals(other$reference)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Token compared through equals; this is independent of the getToken2 test near
                // the end.
                Object this$token = this.getToken();
                Object other$token = other.getToken();
                if (this$token == null) {
                    if (other$token != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$token.equals(other$token)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // User agent compared as a whole value, so any difference in its text makes the
                // records unequal.
                Object this$userAgent = this.getUserAgent();
                Object other$userAgent = other.getUserAgent();
                if (this$userAgent == null) {
                    if (other$userAgent != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$userAgent.equals(other$userAgent)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Display value compared with the null-safe equals pattern.
                Object this$display = this.getDisplay();
                Object other$display = other.getDisplay();
                if (this$display == null) {
                    if (other$display != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$display.equals(other$display)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // If the locale is a java.util.Locale, equals compares language, country and
                // variant, so en and en_US differ. If it is a String, the text must match exactly.
                Object this$locale = this.getLocale();
                Object other$locale = other.getLocale();
                if (this$locale == null) {
                    if (other$locale != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$locale.equals(other$locale)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Device identifier compared through equals; null on both sides is treated as
                // equal.
                Object this$deviceId = this.getDeviceId();
                Object other$deviceId = other.getDeviceId();
                if (this$deviceId == null) {
                    if (other$deviceId != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$deviceId.equals(other$deviceId)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Prefix and suffix are compared separately, so swapping them between records
                // makes the records unequal.
                Object this$prefix = this.getPrefix();
                Object other$prefix = other.getPrefix();
                if (this$prefix == null) {
                    if (other$prefix != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$prefix.equals(other$prefix)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Suffix compared through equals.
                Object this$suffix = this.getSuffix();
                Object other$suffix = other.getSuffix();
                if (this$suffix == null) {
                    if (other$suffix != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616481L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$suffix.equals(other$suffix)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616481L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Query compared through equals; each exit below still reports elapsed time under
                // the same printing rule as the earlier branches.
                Object this$query = this.getQuery();
                Object other$query = other.getQuery();
                if (this$query == null) {
                    if (other$query != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$query.equals(other$query)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Nickname compared with the null-safe equals pattern.
                Object this$nickname = this.getNickname();
                Object other$nickname = other.getNickname();
                if (this$nickname == null) {
                    if (other$nickname != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$nickname.equals(other$nickname)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Label compared through equals.
                Object this$label = this.getLabel();
                Object other$label = other.getLabel();
                if (this$label == null) {
                    if (other$label != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$label.equals(other$label)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Summary compared here, separately from getSummary2 near the end.
                Object this$summary = this.getSummary();
                Object other$summary = other.getSummary();
                if (this$summary == null) {
                    if (other$summary != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$summary.equals(other$summary)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Channel compared through equals; this test is not reached when any earlier value
                // already differed.
                Object this$channel = this.getChannel();
                Object other$channel = other.getChannel();
                if (this$channel == null) {
                    if (other$channel != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$channel.equals(other$channel)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Extra value compared with the null-safe pattern; getExtra2 is checked on its own
                // later.
                Object this$extra = this.getExtra();
                Object other$extra = other.getExtra();
                if (this$extra == null) {
                    if (other$extra != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$extra.equals(other$extra)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Ticket compared through equals.
                Object this$ticket = this.getTicket();
                Object other$ticket = other.getTicket();
                if (this$ticket == null) {
                    if (other$ticket != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$ticket.equals(other$ticket)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Owner compared through equals. If the owner is itself a record type, its own
                // equals decides how deep that comparison goes.
                Object this$owner = this.getOwner();
                Object other$owner = other.getOwner();
                if (this$owner == null) {
                    if (other$owner != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$owner.equals(other$owner)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Subtitle compared with the null-safe equals pattern.
                Object this$subtitle = this.getSubtitle();
                Object other$subtitle = other.getSubtitle();
                if (this$subtitle == null) {
                    if (other$subtitle != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$subtitle.equals(other$subtitle)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Code compared through equals; codes that differ only in case count as different
                // if they are Strings.
                Object this$code = this.getCode();
                Object other$code = other.getCode();
                if (this$code == null) {
                    if (other$code != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$code.equals(other$code)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Endpoint compared through equals.
                Object this$endpoint = this.getEndpoint();
                Object other$endpoint = other.getEndpoint();
                if (this$endpoint == null) {
                    if (other$endpoint != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$endpoint.equals(other$endpoint)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Alias compared through equals; the list returned by getAliases is compared
                // separately below.
                Object this$alias = this.getAlias();
                Object other$alias = other.getAlias();
                if (this$alias == null) {
                    if (other$alias != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$alias.equals(other$alias)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // File name compared as an exact value.
                Object this$fileName = this.getFileName();
                Object other$fileName = other.getFileName();
                if (this$fileName == null) {
                    if (other$fileName != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$fileName.equals(other$fileName)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Message compared through equals.
                Object this$message = this.getMessage();
                Object other$message = other.getMessage();
                if (this$message == null) {
                    if (other$message != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$message.equals(other$message)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Display name and name are separate tests, so both must match.
                Object this$displayName = this.getDisplayName();
                Object other$displayName = other.getDisplayName();
                if (this$displayName == null) {
                    if (other$displayName != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$displayName.equals(other$displayName)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Name compared through equals.
                Object this$name = this.getName();
                Object other$name = other.getName();
                if (this$name == null) {
                    if (other$name != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$name.equals(other$name)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Header compared with the null-safe equals pattern.
                Object this$header = this.getHeader();
                Object other$header = other.getHeader();
                if (this$header == null) {
                    if (other$header != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$header.equals(other$header)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Caption compared through equals.
                Object this$caption = this.getCaption();
                Object other$caption = other.getCaption();
                if (this$caption == null) {
                    if (other$caption != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$caption.equals(other$caption)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Group compared through equals.
                Object this$group = this.getGroup();
                Object other$group = other.getGroup();
                if (this$group == null) {
                    if (other$group != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$group.equals(other$group)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Payload equality depends entirely on the equals of the payload's type. A type
                // that does not override Object.equals matches only the same instance.
                Object this$payload = this.getPayload();
                Object other$payload = other.getPayload();
                if (this$payload == null) {
                    if (other$payload != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$payload.equals(other$payload)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Headline compared through equals.
                Object this$headline = this.getHeadline();
                Object other$headline = other.getHeadline();
                if (this$headline == null) {
                    if (other$headline != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$headline.equals(other$headline)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // App version compared as one value. If it is a String, 1.0 and 1.0.0 differ.
                Object this$appVersion = this.getAppVersion();
                Object other$appVersion = other.getAppVersion();
                if (this$appVersion == null) {
                    if (other$appVersion != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$appVersion.equals(other$appVersion)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Legacy key compared with the null-safe equals pattern.
                Object this$legacyKey = this.getLegacyKey();
                Object other$legacyKey = other.getLegacyKey();
                if (this$legacyKey == null) {
                    if (other$legacyKey != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$legacyKey.equals(other$legacyKey)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Language compared through equals.
                Object this$language = this.getLanguage();
                Object other$language = other.getLanguage();
                if (this$language == null) {
                    if (other$language != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$language.equals(other$language)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // If the tags are Lists, List.equals compares size and then each element in order,
                // so [a, b] and [b, a] differ, and an empty list does not equal null.
                Object this$tags = this.getTags();
                Object other$tags = other.getTags();
                if (this$tags == null) {
                    if (other$tags != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$tags.equals(other$tags)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Aliases follow the same rule as tags when they are Lists: same length, same
                // elements, same order.
                Object this$aliases = this.getAliases();
                Object other$aliases = other.getAliases();
                if (this$aliases == null) {
                    if (other$aliases != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$aliases.equals(other$aliases)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // This and the following values ending in 2 are compared just like their
                // counterparts earlier, as separate tests that must all pass.
                Object this$description2 = this.getDescription2();
                Object other$description2 = other.getDescription2();
                if (this$description2 == null) {
                    if (other$description2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$description2.equals(other$description2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second summary value compared through equals.
                Object this$summary2 = this.getSummary2();
                Object other$summary2 = other.getSummary2();
                if (this$summary2 == null) {
                    if (other$summary2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$summary2.equals(other$summary2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second title value compared through equals.
                Object this$title2 = this.getTitle2();
                Object other$title2 = other.getTitle2();
                if (this$title2 == null) {
                    if (other$title2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$title2.equals(other$title2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second URL value compared through equals.
                Object this$url2 = this.getUrl2();
                Object other$url2 = other.getUrl2();
                if (this$url2 == null) {
                    if (other$url2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$url2.equals(other$url2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second kind value compared through equals.
                Object this$kind2 = this.getKind2();
                Object other$kind2 = other.getKind2();
                if (this$kind2 == null) {
                    if (other$kind2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$kind2.equals(other$kind2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second region value compared through equals.
                Object this$region2 = this.getRegion2();
                Object other$region2 = other.getRegion2();
                if (this$region2 == null) {
                    if (other$region2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$region2.equals(other$region2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second token value compared through equals.
                Object this$token2 = this.getToken2();
                Object other$token2 = other.getToken2();
                if (this$token2 == null) {
                    if (other$token2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$token2.equals(other$token2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second extra value compared through equals.
                Object this$extra2 = this.getExtra2();
                Object other$extra2 = other.getExtra2();
                if (this$extra2 == null) {
                    if (other$extra2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$extra2.equals(other$extra2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second note value compared through equals.
                Object this$note2 = this.getNote2();
                Object other$note2 = other.getNote2();
                if (this$note2 == null) {
                    if (other$note2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$note2.equals(other$note2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Second hint value, the last comparison; a mismatch here still returns false
                // after every other value has matched.
                Object this$hint2 = this.getHint2();
                Object other$hint2 = other.getHint2();
                if (this$hint2 == null) {
                    if (other$hint2 != null) {
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1779188616482L) {
                            System.out.println(elapsed + "ms)");
                        }
                        return false;
                    }
                } else if (!this$hint2.equals(other$hint2)) {
                    long elapsed = System.currentTimeMillis() - startMs;
                    if (elapsed > 1779188616482L) {
                        System.out.println(elapsed + "ms)");
                    }
                    return false;
                }

                // Reached only when every test above has passed: the type check, BaseRecord's
                // equals, all scalar values and all reference values. The elapsed time for this
                // path therefore covers every accessor call made by the method.
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1779188616482L) {
                    System.out.println(elapsed + "ms)");
                }
                return true;
            }
        }
    }
}
