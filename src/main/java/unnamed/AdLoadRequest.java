/*
 * Carries the settings of one ad request for a slot: its controller, placement and unit ids,
 * limits, listeners, context, source, a state object shared across a position load, and the
 * strategy values of its position. Every field is set by a plain setter, and nothing is validated,
 * defaulted or derived, so callers must fill it before use and read back exactly what they set.
 */
package unnamed;

public abstract class AdLoadRequest extends AdSourceConfig {

    /**
     * The controller of the position this request belongs to; null until setSlot is called.
     */
    private AdLoadController slot;
    private String placementId;
    /**
     * Stored as given: unlike AdLoadController.getMaxCount, a 0 here gets no fallback, so readers
     * must handle 0 themselves.
     */
    private int maxCount;
    private String adUnitId;
    private String placementKey;
    /**
     * Failure listener of the request; this class only holds it and never calls it.
     */
    private AdErrorListener errorListener;
    private AdContainer container;
    private android.content.Context context;
    private int sourceId;
    /**
     * Held by reference, so requests given the same AdRequestState see each other's changes to its
     * params and start time.
     */
    private AdRequestState requestState;
    /**
     * A count kept by callers through setRequestCount; this class never increments it.
     */
    private int requestCount;
    private boolean stopped;
    private boolean autoLoad;
    private String adTag;
    /**
     * Separate from maxCount; both are stored unchecked.
     */
    private int maxSize;

    public AdLoadController getSlot() {
        return slot;
    }

    public void setSlot(AdLoadController slot) {
        this.slot = slot;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public void setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
    }

    public AdErrorListener getErrorListener() {
        return errorListener;
    }

    public void setErrorListener(AdErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public AdContainer getContainer() {
        return container;
    }

    public void setContainer(AdContainer container) {
        this.container = container;
    }

    public android.content.Context getContext() {
        return context;
    }

    public void setContext(android.content.Context context) {
        this.context = context;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public AdRequestState getRequestState() {
        return requestState;
    }

    public void setRequestState(AdRequestState requestState) {
        this.requestState = requestState;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /** The state shared by the requests of one position load: its request parameters and start time. */
    public static class AdRequestState {
        /**
         * Read through getTracker rather than through a getter named after the field.
         */
        private AdRequestParams2 requestParams;
        /**
         * Stays 0 until setRequestTime; the unit is whatever the caller passes.
         */
        private long requestTime;

        public AdRequestParams2 getTracker() {
            return requestParams;
        }

        public void setRequestParams(AdRequestParams2 requestParams) {
            this.requestParams = requestParams;
        }

        public long getRequestTime() {
            return requestTime;
        }

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }
    }
    /** The listener of the slot's ad, the strategy id and fill target of its position, and the strategy in force. */
    private AdCallbackListener listener;
    private String stgId;
    /**
     * Fill target of the position, stored as given (0 until set).
     */
    private int fillTargetNum;
    private boolean autoStrategy;
    /**
     * Type and id of the automatic strategy; nothing here ties them to the autoStrategy flag, so
     * they may be set while it is false.
     */
    private int autoStrategyType;
    private String autoStrategyId;
    private boolean bidStrategy;

    /**
     * Takes the full-callback listener directly, where AdLoadController.getListener has to test
     * the type of its callback first.
     */
    public void setListener(AdCallbackListener listener) {
        this.listener = listener;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setFillTargetNum(int fillTargetNum) {
        this.fillTargetNum = fillTargetNum;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.bidStrategy = bidStrategy;
    }
}
