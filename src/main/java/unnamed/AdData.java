/*
 * A plain mutable holder: each field is written and read through its own setter and getter, with
 * no checks, no derived values and no synchronization, so whatever a caller last set is what a
 * reader gets. The block of extra getters near the end reads the same fields under other names,
 * and those getters have no setters of their own. For example, getAdStatus and getResultType both
 * return the value given to setStatus. describe turns any int it is passed into text and reads no
 * field.
 */
package unnamed;

/** State of one ad position's load, kept by AdLoadTimer and reported by ReportManager. */
public class AdData {
    /**
     * Also returned by getPositionId, so a change here shows under both names.
     */
    private String slotId;
    private String posName;
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * Set through setVAdPosId and also read back through getRealPositionId.
     */
    private String vAdPosId;
    /**
     * Also read back through getRealPositionName.
     */
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    /**
     * Also read back through getCacheKey.
     */
    private String configKey;
    /**
     * Kept apart from priorityResult below; neither one is computed from the other here.
     */
    private int priority;
    private int priorityResult;
    /**
     * Read through three getters (getStatus, getAdStatus, getResultType), so renaming or splitting
     * it touches every report that uses any of them.
     */
    private int status;
    /**
     * Also read back through getMode.
     */
    private int autoMode;
    /**
     * Also read back through getChannelCode.
     */
    private String strategyKey;
    private int autoStrategyType;
    private String refreshTag;
    private long refreshTime;
    /**
     * Read through getResultCode, getResult and getStatusCode, which all return this one value;
     * errorCode and loadCode are separate fields with no link to it.
     */
    private int resultCode;
    /**
     * weight, factor and ratio start at 0.0 and are only ever stored and returned, never combined
     * in this class.
     */
    private double weight;
    private double factor;
    private double ratio;
    private boolean loadFlag;
    private int errorCode;
    private String requestTag;
    private String sessionId;
    private long timeoutMillis;
    private String position;
    private String fallbackPosition;
    /**
     * The only boxed time field: it stays null until set, while the primitive long times such as
     * startTime start at 0, so "not yet set" can be told apart only for this one.
     */
    private Long loadStartTime;
    private String kind;
    private String address;
    private long startTime;
    private long endTime;
    private int round;
    /**
     * Starts false; nothing in this class sets or clears it on its own.
     */
    private boolean pending;
    private int loadCode;
    private int maxWait;
    private String adSourceName;
    private String adSourceType;
    private String sourceId;
    private String uid;
    private int totalCount;
    private int adType;
    private long createTime;
    private long loadCost;
    private long showTime;
    private double price;
    private int priceLevel;
    private long costTime;
    private long requestAt;
    private long responseTime;
    private int index;
    private int count;
    private int playState;
    private String adTitle;
    private String adDescription;
    private String iconUrl;
    private int imageCount;
    private String extraInfo;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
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

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriorityResult() {
        return priorityResult;
    }

    public void setPriorityResult(int priorityResult) {
        this.priorityResult = priorityResult;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAutoMode() {
        return autoMode;
    }

    public void setAutoMode(int autoMode) {
        this.autoMode = autoMode;
    }

    public String getStrategyKey() {
        return strategyKey;
    }

    public void setStrategyKey(String strategyKey) {
        this.strategyKey = strategyKey;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public String getRefreshTag() {
        return refreshTag;
    }

    public void setRefreshTag(String refreshTag) {
        this.refreshTag = refreshTag;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public boolean isLoadFlag() {
        return loadFlag;
    }

    public void setLoadFlag(boolean loadFlag) {
        this.loadFlag = loadFlag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFallbackPosition() {
        return fallbackPosition;
    }

    public void setFallbackPosition(String fallbackPosition) {
        this.fallbackPosition = fallbackPosition;
    }

    /**
     * Can return null when no start time was set; a caller that assigns the result to a long
     * unboxes it and gets a NullPointerException.
     */
    public Long getLoadStartTime() {
        return loadStartTime;
    }

    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setLoadStartTime(Long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * No ordering against endTime is enforced, so a cost worked out from these two fields can be
     * negative if they are set out of order.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public int getLoadCode() {
        return loadCode;
    }

    public void setLoadCode(int loadCode) {
        this.loadCode = loadCode;
    }

    public int getMaxWait() {
        return maxWait;
    }

    public void setMaxWait(int maxWait) {
        this.maxWait = maxWait;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLoadCost() {
        return loadCost;
    }

    public void setLoadCost(long loadCost) {
        this.loadCost = loadCost;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long getRequestAt() {
        return requestAt;
    }

    public void setRequestAt(long requestAt) {
        this.requestAt = requestAt;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    // The same fields under the names the reports use.
    public String getPositionId() {
        return slotId;
    }

    public String getPositionName() {
        return posName;
    }

    public int getPositionType() {
        return adPositionType;
    }

    /**
     * The "real" position pair returns vAdPosId and vadPosName.
     */
    public String getRealPositionId() {
        return vAdPosId;
    }

    public String getRealPositionName() {
        return vadPosName;
    }

    public int getMode() {
        return autoMode;
    }

    public int getAdStatus() {
        return status;
    }

    /**
     * Returns status, the same value as getAdStatus, not resultCode.
     */
    public int getResultType() {
        return status;
    }

    public int getResult() {
        return resultCode;
    }

    /**
     * Returns resultCode, the same value as getResult.
     */
    public int getStatusCode() {
        return resultCode;
    }

    /**
     * Returns strategyKey.
     */
    public String getChannelCode() {
        return strategyKey;
    }

    public String getCacheKey() {
        return configKey;
    }

    /** The state code as text for the reports. */
    public String describe(int code) {
        // Uses only the argument, never this object's fields. For example, 3 gives "3" and -1
        // gives "-1".
        return String.valueOf(code);
    }
}
