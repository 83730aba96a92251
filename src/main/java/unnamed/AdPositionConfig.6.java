/*
 * Holds one ad position record's settings in fields declared here and inherited from BaseRecord,
 * with string keys decoded once at class load and a set of plain integer constants. Almost every
 * accessor reads or writes a single field. Each one is wrapped in the same pattern: read the
 * clock, do the assignment, then print the elapsed time only if it exceeds a fixed threshold.
 * copySettings builds a second instance by feeding each getter into a setter. Several accessors
 * read or write a field whose name differs from the accessor's, so the field mapping below matters
 * when changing either side.
 */
package unnamed;

import java.util.List;

public class AdPositionConfig extends BaseRecord {

    /**
     * Decoded through StringCipher.decrypt when the class is initialized, so every later read is a
     * plain field access. ENCODED_H, ENCODED_I and ENCODED_J are passed the same inputs as
     * ENCODED_A, ENCODED_B and ENCODED_C.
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
    /**
     * These three keys are decoded at class initialization, in the same way as the single-letter
     * constants above.
     */
    public static final String ENCODED_KEY_TGNA = StringCipher.decrypt("TgNA");
    public static final String ENCODED_KEY_XGNA = StringCipher.decrypt("XgNA");
    public static final String ENCODED_KEY_TGNQ = StringCipher.decrypt("TgNQ");

    /**
     * Values repeat across the groups: 4 appears under ALPHA, BETA and DELTA, and 1 under ALPHA,
     * GAMMA and DELTA. A raw number alone does not tell which constant a caller meant, so refer to
     * these by name.
     */
    public static final int ALPHA_FOUR = 4;
    public static final int ALPHA_ONE = 1;
    public static final int BETA_FOUR = 4;
    public static final int BETA_TWO = 2;
    public static final int GAMMA_ONE = 1;
    public static final int GAMMA_ZERO = 0;
    public static final int GAMMA_TWO = 2;
    public static final int GAMMA_THREE = 3;
    public static final int DELTA_ZERO = 0;
    public static final int DELTA_FOUR = 4;
    public static final int DELTA_MINUS_ONE = -1;
    public static final int DELTA_ONE = 1;
    public static final int DELTA_THREE = 3;
    public static final int DELTA_TWO = 2;

    private String headerText;
    private List<String> items;
    /**
     * Written only by updateRange here, as the two numbers joined by a decoded separator, and
     * copied directly by copySettings.
     */
    private String rangeText;
    private int pageOffset;
    private String footerText;
    private int itemCount;
    /**
     * Read by getMaxEntries, so changing this field changes what that getter returns.
     */
    private int pageIndex;
    private int depthLevel;
    private String extraLabel;
    private String categoryName;
    private String groupKey;
    private String aliasName;
    private String tagText;
    private String subtitle;
    private String localeValue;
    private String caption;
    /**
     * Written by setPageNumber.
     */
    private int extraCountA;
    private long startTimestamp;
    private long endTimestamp;
    /**
     * Read by getDescription and copied field-to-field in copySettings rather than through a
     * setter.
     */
    private String combinedKey;
    /**
     * Written by setDisplayName.
     */
    private String charset;
    private String host;
    /**
     * Returned by getRetryCount.
     */
    private int retryCountValue;
    private boolean activeFlag;
    private String linkText;
    private String sourceName;
    private String regionCode;
    private Boolean visibleFlag;
    private boolean archivedFlag;
    private String remarkText;
    private String bodyText;
    private long createdTime;
    private String contentType;
    private String channelName;
    private String versionName;
    private long updatedTime;
    private int slotCount;
    private int sortOrder;
    private String iconPath;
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
    private int retryLimit;
    private String modeName;
    private String styleName;
    private String keyText;
    private String flagText;
    private Double priceValue;
    private String valueText;

    // Builds a new instance carrying this instance's values.
    public AdPositionConfig copySettings() {
        // Start of the elapsed-time measurement that brackets the whole copy. It is checked
        // against the threshold before returning.
        long time = System.currentTimeMillis();
        AdPositionConfig config = new AdPositionConfig();
        config.setSortKey(getSortKey());
        config.setDisplayName2(getDisplayName2());
        config.setSlotTag(getSlotTag());
        config.setOwnerText(getOwnerText());
        config.setRouteKey(getRouteKey());
        config.setAdPositionType(getAdPositionTypeValue());
        config.setPosName(getPosName());
        config.setCacheKeyOf(getCacheKeyOf());
        config.setCount(getCountValue());
        config.setTicket(getTicket());
        config.setSummary(getSummary());
        config.setLabel(getLabelValue());
        config.setMessage(getMessageValue());
        config.setLocale(getLocale());
        config.setTitle(getTitleValue());
        config.setDescription(getDescriptionValue());
        config.setEndpoint(getEndpointValue());
        config.setStatus(getStatusValue());
        config.setRemark(getRemark());
        config.setCookie(getCookieValue());
        config.setRetries(getRetriesValue());
        config.setPriority(getPriorityValue());
        config.setMaxEntries(getMaxEntries());
        config.setRank(getRankValue());
        config.setHint(getHintValue());
        config.setMode(getModeValue());
        config.setSlotIndex(getSlotIndexValue());
        config.setBudget(getBudgetValue());
        // getLabel reads labelText, so this carries labelText into the copy through setLabelText.
        config.setLabelText(getLabel());
        config.setFactor(getFactorValue());
        config.setPageNumber(getPageNumberValue());
        config.setLevel(getLevelValue());
        config.setProxyUser(getProxyUser());
        // The copy mixes is-style and get-style getters. Keep each pairing as written, because the
        // getter names do not line up with the setter names.
        config.setArchived(isArchivedValue());
        config.setHost(getHostValue());
        config.setAppVersion(getAppVersionValue());
        config.setBackoffMs(getBackoffMsValue());
        config.setAttemptCount(getAttemptCountValue());
        config.setAddress(getAddressValue());
        config.setAbstractText(getAbstractTextValue());
        config.setCost(getCostValue());
        config.setDiscountCode(getDiscountCodeValue());
        config.setChannel(getChannel());
        config.setVendor(getVendor());
        config.setFormat(getFormat());
        config.setCategory(getCategory());
        config.setOrigin(getOrigin());
        config.setPlacement(getPlacement());
        config.setTemplate(getTemplate());
        // A null duration becomes 0L instead of being unboxed. For example, a null getDuration()
        // gives the copy a duration of 0.
        config.setDuration(getDuration() != null
                ? getDuration().longValue() : 0L);
        config.setDisplayName(getDisplayNameValue());
        config.setLanguage(getLanguage());
        config.setHeader(getHeader());
        config.setFooter(getFooter());
        config.setCreatedAt(getCreatedAt());
        config.setOwner(getOwner());
        config.setUpdatedAt(getUpdatedAt());
        config.setExpiresAt(getExpiresAt());
        // getScore() is called a second time inside the conditional, so both calls must agree. A
        // null score yields 0.0 on the copy.
        Double score = getScore();
        // Also reused below as the fallback for a null discount.
        double defaultValue = 0.0;
        config.setScore(score != null ? getScore().doubleValue() : 0.0);
        config.setQuota(getQuota());
        config.setAuthor(getAuthor());
        config.setWidth(getWidth());
        // getPriority reads priorityValue, and its result lands in setPriorityRank instead of
        // setPriority.
        config.setPriorityRank(getPriority());
        config.setHeight(getHeight());
        config.setColor(getColor());
        config.setInterval(getInterval());
        config.setBadge(getBadge());
        config.setMimeType(getMimeType());
        config.setRangeLabel(getRangeLabel());
        config.setGroupId(getGroupId());
        config.setMargin(getMargin());
        config.setPadding(getPadding());
        config.setStyle(getStyle());
        config.setTheme(getTheme());
        config.setOffset(getOffset());
        config.setPayload(getPayload());
        // isCompressed reads the field compressed, while setCompressed below writes
        // compressedFlag. These are two separate values, copied through two different setter and
        // getter pairs.
        config.setCompressedValue(isCompressed());
        config.setTarget(getTarget());
        config.setReference(getReference());
        config.setSection(getSection());
        config.setPath(getPath());
        config.setFilter(getFilter());
        config.setTimestamp(getTimestamp());
        // getChecksum and setCacheKey both use cacheKeyValue, so this line copies that field
        // unchanged.
        config.setCacheKey(getChecksum());
        config.setSignature(getSignature());
        config.setNote(getNote());
        config.setCaption(getCaption());
        config.setRatingCount(getRatingCount());
        config.setLimit(getLimit());
        config.setPrefix(getPrefix());
        config.setSuffix(getSuffix());
        config.setQuery(getQuery());
        config.setPageSize(getPageSize());
        // A null Boolean is replaced by FALSE for visible, enabled, muted and (below) verified, so
        // the copy never holds null for these four.
        config.setVisible(getVisible() != null ? getVisible() : Boolean.FALSE);
        config.setEnabled(getEnabled() != null ? getEnabled() : Boolean.FALSE);
        config.setMuted(getMuted() != null ? getMuted()
                : Boolean.FALSE);
        config.setTrackingId(getTrackingId());
        // flagEnabled, combinedKey, rangeText and body2 are assigned directly, which skips any
        // setter logic and its timing.
        config.flagEnabled = flagEnabled;
        config.setCompressed(getCompressedFlag());
        config.combinedKey = combinedKey;
        config.setVariant(getVariant());
        config.setUrl(getUrl());
        config.setExtra(getExtra());
        config.setPinned(isPinned());
        config.setContent(getContent());
        config.setKeyword(getKeyword());
        config.setSubject(getSubject());
        config.setDomain(getDomain());
        config.setRatio2(getRatio2());
        config.setRetryCount(getRetryCount());
        config.setMediaType(getMediaType());
        config.rangeText = rangeText;
        config.body2 = body2;
        config.setWeight(getWeight());
        config.setTimeoutMs(getTimeoutMs());
        config.setVersionCode(getVersionCode());
        // A null discount becomes defaultValue, which is 0.0.
        config.setDiscount(getDiscount() != null ? getDiscount().doubleValue() : defaultValue);
        config.setStatusText(getStatusText());
        config.setVerified(getVerified() != null ? getVerified() : Boolean.FALSE);
        config.setOrderId(getOrderId());
        config.setSessionKey(getSessionKey());
        // Elapsed milliseconds for the whole copy. It is printed with an "ms)" suffix only when it
        // exceeds the threshold literal.
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
        return config;
    }

    /**
     * Stores the count in extraCountA, not in a field named for pages.
     */
    public void setPageNumber(int count) {
        long time = System.currentTimeMillis();
        extraCountA = count;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Writes cacheKeyValue, which getChecksum reads back.
     */
    public void setCacheKey(String cacheKey) {
        long time = System.currentTimeMillis();
        cacheKeyValue = cacheKey;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns approvedFlagValue, the same field setEnabled writes. It may be null, which is why
     * copySettings substitutes FALSE.
     */
    public Boolean getEnabled() {
        long time = System.currentTimeMillis();
        Boolean r = approvedFlagValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    public int getRetryCount() {
        long time = System.currentTimeMillis();
        int r = retryCountValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns pageIndex. setMaxEntries is not defined in this class, so a value set there need not
     * come back here.
     */
    public int getMaxEntries() {
        long time = System.currentTimeMillis();
        int r = pageIndex;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns labelText, which copySettings passes to setLabelText.
     */
    public String getLabel() {
        long time = System.currentTimeMillis();
        String r = labelText;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns the inherited denaryLabel field.
     */
    public String getProxyUser() {
        long time = System.currentTimeMillis();
        String r = denaryLabel;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
        return r;
    }

    public double getRatio2() {
        long time = System.currentTimeMillis();
        double r = ratio2;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns combinedKey, the same field copySettings copies directly.
     */
    public String getDescription() {
        long time = System.currentTimeMillis();
        String r = combinedKey;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Stores the display name in charset. Code that reads charset will see whatever was passed
     * here.
     */
    public void setDisplayName(String displayName) {
        long time = System.currentTimeMillis();
        charset = displayName;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
    }

    public void setHost(String host) {
        long time = System.currentTimeMillis();
        this.host = host;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns the inherited baseUrl field.
     */
    public String getUrl() {
        long time = System.currentTimeMillis();
        String r = baseUrl;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Accepts null and stores it as-is in approvedFlagValue. Only copySettings maps null to FALSE.
     */
    public void setEnabled(Boolean enable) {
        long time = System.currentTimeMillis();
        approvedFlagValue = enable;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns the inherited deviceId field.
     */
    public String getOwner() {
        long time = System.currentTimeMillis();
        String r = deviceId;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Stores the argument in the inherited alias field.
     */
    public void setAuthor(String convId) {
        long time = System.currentTimeMillis();
        alias = convId;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Builds text as head, separator, timeLength. For head 5 and timeLength 30, rangeText becomes
     * "5", then the decoded separator, then "30". The separator is decoded on every call.
     */
    public void updateRange(int head, int timeLength) {
        long time = System.currentTimeMillis();
        rangeText = head + StringCipher.decrypt("AA==") + timeLength;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616481L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns endTimeOffset, and copySettings passes it to setOffset.
     */
    public int getOffset() {
        long time = System.currentTimeMillis();
        int r = endTimeOffset;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns body2, which copySettings also copies directly.
     */
    public String getSource() {
        long time = System.currentTimeMillis();
        String r = body2;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    public String getNote() {
        long time = System.currentTimeMillis();
        String r = noteValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Overwrites noteValue, which getNote returns unchanged.
     */
    public void setNote(String noteValue) {
        long time = System.currentTimeMillis();
        this.noteValue = noteValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns cacheKeyValue, the field setCacheKey writes.
     */
    public String getChecksum() {
        long time = System.currentTimeMillis();
        String r = cacheKeyValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    public void setMimeType(String mimeType) {
        long time = System.currentTimeMillis();
        this.mimeType = mimeType;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Returns priorityValue as an int.
     */
    public int getPriority() {
        long time = System.currentTimeMillis();
        int r = priorityValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    public void setTimeoutMs(int timeoutMs) {
        long time = System.currentTimeMillis();
        this.timeoutMs = timeoutMs;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Writes compressedFlag. isCompressed reads a different field, so calling this does not change
     * what isCompressed returns.
     */
    public void setCompressed(boolean compressed) {
        long time = System.currentTimeMillis();
        compressedFlag = compressed;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
    }

    /**
     * Reads the field compressed, not compressedFlag.
     */
    public boolean isCompressed() {
        long time = System.currentTimeMillis();
        boolean r = compressed;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns verifiedValue, which may be null. copySettings maps null to FALSE.
     */
    public Boolean getVerified() {
        long time = System.currentTimeMillis();
        Boolean r = verifiedValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }

    /**
     * Returns localeValue, a field declared in this class.
     */
    public String getLocale() {
        long time = System.currentTimeMillis();
        String r = localeValue;
        long diff = System.currentTimeMillis()-time;
        if(diff>1779188616483L){ System.out.println(diff+"ms)"); }
        return r;
    }
}
