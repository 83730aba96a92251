/*
 * Tracks one ad slot's load lifecycle in a single mutable AdData record and hands that record to
 * ReportManager at three points: simple on refresh, full on doLoad, detail on reload.
 * Configuration, strategy and channel setters fill its static fields. loadAd and onLoaded record
 * loader data, then prepareRequest either reuses an unexpired cached entry or clears both flags
 * and recomputes a priority by walking the ad chain's parent links. trackExposure stamps the first
 * exposure time, and first runs initState and doLoad if either AtomicBoolean is still false. Every
 * method except the constructor runs inside the same wall-clock elapsed-time wrapper.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance per slot id; the AdData it owns is changed in place and returned by getAdState, so
 * callers share the live object.
 */
public class AdLoadTimer {

    public static final String TAG = StringCipher.decrypt("");

    public static final int MODE_ZERO = 0;

    public static final boolean DEBUG = false;

    public static final int MODE_ONE = 1;

    /**
     * Fixed at construction; setConfig writes it back into adState, and getLoadTime puts it in its
     * log line.
     */
    private final String adSlotId;

    /**
     * Uptime in ms of the first trackExposure since construction or the last reset; null means
     * there has been no exposure yet, and getLoadTime then falls back to the current uptime.
     */
    private Long startTime;

    /**
     * The single record that every public method writes into and that ReportManager receives
     * whole.
     */
    private final AdData adState;

    /**
     * True once initState has stamped the session id. doLoad uses compareAndSet so only its first
     * pass after a clear runs initState, and prepareRequest clears the flag on reload.
     */
    private final AtomicBoolean initialized;

    /**
     * Set by doLoad only after it passes the slot id and placement id checks, and cleared with
     * initialized on reload; ensureInitialized treats false as a reason to run doLoad again.
     */
    private final AtomicBoolean adRequested;

    /**
     * Both flags start false, so the first trackExposure runs initState and then doLoad before
     * stamping startTime, unless the app config is disabled.
     */
    public AdLoadTimer(String slotId) {
        this.adSlotId = slotId;
        this.adState = new AdData();
        this.adState.setSlotId(slotId);
        this.initialized = new AtomicBoolean(false);
        this.adRequested = new AtomicBoolean(false);
    }

    /**
     * Public entry to the same priority-and-detail report that prepareRequest triggers on reload,
     * but this one leaves both flags untouched.
     */
    public void fillNode(AdChain node) {
        long __t = System.currentTimeMillis();
        {
            log(StringCipher.decrypt(""));
            fillNodeInternal(node);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Status 2 is what the strategy setters choose when the position has no ad config entries;
     * markLoading uses 1, reset uses 0, and doLoad uses 3 or 4.
     */
    public void markInvalid() {
        long __t = System.currentTimeMillis();
        {
            adState.setStatus(2);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Uses auto mode 0, where setManualStrategy uses 1 and reset uses 2. A null or empty ad config
     * list marks the slot invalid, and any entry marks it loading. config must be non-null.
     */
    public void setAutoStrategy(PositionConfigBean config) {
        long __t = System.currentTimeMillis();
        {
            adState.setAutoMode(0);
            adState.setStrategyKey(config.getAutoStrategyId());
            adState.setAutoStrategyType(config.getAutoStrategyType());
            boolean hasConfig = (config.getAdConfig() != null && config.getAdConfig().size() > 0);
            if (hasConfig) {
                this.markLoading();
            } else {
                this.markInvalid();
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    public void markLoading() {
        long __t = System.currentTimeMillis();
        {
            adState.setStatus(1);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * A null or empty tag keeps the previously stored refresh tag. While the app config is
     * disabled nothing is stamped or reported. Otherwise refresh time becomes the current uptime,
     * initState re-stamps the session id and sets initialized, and a simple report is sent.
     */
    public void refresh(String tag) {
        long __t = System.currentTimeMillis();
        {
            if (!TextUtils.isEmpty(tag)) {
                adState.setRefreshTag(tag);
            }
            if (!AppManager2.getAppConfig().isEnabled()) {
                log(StringCipher.decrypt(""));
            } else {
                adState.setRefreshTime(SystemClock.uptimeMillis());
                log(StringCipher.decrypt(""));
                initState();
                ReportManager.reportAdSimple(adState);
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * The only case that can skip a reload is status code 500 with a non-empty cache key: if the
     * controller's entry for that key has not expired, it is marked consumed and reused. On reload
     * both flags are cleared, so the next doLoad or trackExposure re-runs initialization; then the
     * priority is recomputed and a detail report is sent.
     */
    private void prepareRequest(AdLoadController controller) {
        long __t = System.currentTimeMillis();
        {
            boolean needReload = true;
            if (adState.getStatusCode() == 500) {
                String slotId = adState.getCacheKey();
                if (!TextUtils.isEmpty(slotId)) {
                    AdCacheEntry pack = controller.getSlotConfig(slotId);
                    if (!pack.isExpired()) {
                        pack.setConsumed(true);
                        needReload = false;
                    }
                }
            }
            // Computed before the branch, so even a cache hit records the current chain's result
            // code.
            adState.setResultCode(resolveResultCode(controller.getLoaderSource()));
            if (needReload) {
                this.adRequested.set(false);
                this.initialized.set(false);
                fillNodeInternal(controller.getLoaderSource());
            } else {
                log(StringCipher.decrypt(""));
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * A null item or an empty name changes nothing. The strategy key is overwritten only when no
     * channel code is stored or the name differs from it. For example, stored "a" with item "a"
     * leaves the key as it is, while item "b" sets the key to "b".
     */
    public void applyChannel(AdChannel.AdChannelItem item) {
        long __t = System.currentTimeMillis();
        {
            String channelCode = item != null ? item.name : null;
            if (!TextUtils.isEmpty(channelCode)) {
                String installedCode = adState.getChannelCode();
                if (TextUtils.isEmpty(installedCode) || !channelCode.equals(installedCode)) {
                    adState.setStrategyKey(channelCode);
                }
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Load-result callback. A 701 error returns before any state change. Otherwise, given a slot
     * id and an enabled config, it copies the loader's weight and factor when a loader is given
     * and clears the load flag. It records the error code (0 when there is no error) and the
     * message (empty when there is none), then lets prepareRequest choose between reuse and
     * reload. A non-null loader must have a config.
     */
    public void onLoaded(AdLoadController controller, AdLoader loader, AdError2 error) {
        long __t = System.currentTimeMillis();
        {
            // Errors with code 701 are not recorded
            if (error != null && error.getCode() == 701) {
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1779188616486L) {
                    System.out.println(__d + "");
                }
                return;
            }
            if (adState.getSlotId() == null || !AppManager2.getAppConfig().isEnabled()) {
                log(StringCipher.decrypt(""));
            } else {
                if (loader != null) {
                    adState.setWeight(loader.getConfig().getWeight2());
                    adState.setFactor(loader.getConfig().getFactor());
                }
                adState.setLoadFlag(false);
                adState.setErrorCode(error != null ? error.getCode() : 0);
                adState.setRequestTag(error != null ? error.getMessage() : "");
                log(StringCipher.decrypt(""));
                prepareRequest(controller);
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Stamps the current AdSession id and sets initialized. It is called from refresh, from
     * doLoad's first pass after a clear, and from ensureInitialized.
     */
    private void initState() {
        long __t = System.currentTimeMillis();
        {
            adState.setSessionId(AdSession.getSessionId());
            trace(StringCipher.decrypt("") + adState.getSlotId());
            this.initialized.set(true);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Returns -1 for a null chain, an ActivityAdWrapper, a paused node with no parent, or a walk
     * that runs past the top without a hit; returns -2 when unwrapping a queue manager yields no
     * active ad. Otherwise it climbs parent links and returns the max count of the first node that
     * is done or flagged. Example: a node that is neither done nor flagged, whose parent is
     * flagged with max count 3, gives 3.
     */
    public int findPriority(AdChain loader) {
        long __t = System.currentTimeMillis();
        int result = -1;
        {
            log(StringCipher.decrypt(""));
            if (loader == null) {
                log(StringCipher.decrypt(""));
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1779188616486L) {
                    System.out.println(__d + "");
                }
                return -1;
            }
            AdChain resolved = unwrapNode(loader);
            if (resolved == null) {
                log(StringCipher.decrypt(""));
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1779188616486L) {
                    System.out.println(__d + "");
                }
                return -2;
            }
            if (resolved instanceof ActivityAdWrapper) {
                log(StringCipher.decrypt(""));
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1779188616486L) {
                    System.out.println(__d + "");
                }
                return -1;
            }
            // isDone is checked before the paused test, so a done root returns its count even when
            // it is paused.
            do {
                log(StringCipher.decrypt("") + resolved.getMaxCount());
                if (resolved.isDone()) {
                    result = resolved.getMaxCount();
                    log(StringCipher.decrypt("") + result);
                    break;
                }
                boolean noParent = resolved.getParent() == null;
                boolean paused = resolved.isPaused();
                if (noParent && paused) {
                    log(StringCipher.decrypt(""));
                    long __d = System.currentTimeMillis() - __t;
                    if (__d > 1779188616486L) {
                        System.out.println(__d + "");
                    }
                    return -1;
                }
                if (resolved.isFlagSet()) {
                    result = resolved.getMaxCount();
                    break;
                }
                resolved = resolved.getParent();
            } while (resolved != null);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * Returns the first-exposure uptime, or the current uptime when none is stored; reason only
     * goes into the log line. Nothing is stored here, so two calls before an exposure return
     * different values.
     */
    public long getLoadTime(String reason) {
        long __t = System.currentTimeMillis();
        {
            long token = startTime != null ? startTime : SystemClock.uptimeMillis();
            log(StringCipher.decrypt("") + adSlotId + StringCipher.decrypt("") + reason + StringCipher.decrypt("") + token);
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1779188616486L) {
                System.out.println(__d + "");
            }
            return token;
        }
    }

    /**
     * Copies position metadata into adState and re-stamps the slot id from the constructor value;
     * bean must be non-null. Priority comes from the last ad config entry, and a null or empty
     * list gives 0. Example: entries with priorities 5, 2 and 9 give 9.
     */
    public void setConfig(PositionConfigBean bean, String configId) {
        long __t = System.currentTimeMillis();
        {
            adState.setSlotId(adSlotId);
            adState.setPosName(bean.getAdPosName());
            adState.setAdPositionType(bean.getAdPositionType());
            adState.setAdPositionTypeName(bean.getAdPositionTypeName());
            adState.setVAdPosId(bean.getVAdPosId());
            adState.setVadPosName(bean.getVadPosName());
            adState.setStgId(bean.getStgId());
            adState.setStgName(bean.getStgName());
            adState.setCrowdId(bean.getCrowdId());
            adState.setConfigKey(configId);
            PositionConfigBean.PositionConfigItem tail = bean.getAdConfig() != null && bean.getAdConfig().size() > 0 ? bean.getAdConfig().get(bean.getAdConfig().size() - 1) : null;
            int priority = tail != null ? tail.getPriorityS() : 0;
            adState.setPriority(priority);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Phase 0 only turns on debug mode when the app config exists and the manager is initialized;
     * it never calls refresh, so sessionId is not used on this path.
     */
    public void reportError(String sessionId) {
        long __t = System.currentTimeMillis();
        {
            dispatchResult(0x0, sessionId);
            log(StringCipher.decrypt(""));
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Returns the per-load fields to their empty values: no timeout, no exposure time, auto mode
     * 2, null position and load start, result code -1, zero weight and factor, ratio -1, empty
     * kind and address, and status 0. Slot, config, strategy and session fields and both flags are
     * kept.
     */
    public void reset() {
        long __t = System.currentTimeMillis();
        {
            adState.setTimeoutMillis(0L);
            this.startTime = null;
            adState.setAutoMode(2);
            adState.setPosition(null);
            adState.setLoadStartTime(null);
            adState.setResultCode(-1);
            adState.setWeight(0.0);
            adState.setFactor(0.0);
            adState.setRatio(-1.0);
            adState.setKind("");
            adState.setAddress("");
            adState.setStatus(0);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Records one load attempt. dispatchResult phase 1 runs first and may call refresh with the
     * container token when the slot id is empty. With no slot id, or no placement id from the
     * loader source, nothing else happens and adRequested stays false.
     */
    public void doLoad(AdLoadController controller) {
        long __t = System.currentTimeMillis();
        {
            AdLoader loader = controller.getLoader();
            AdContainer cb = controller.getContainer();
            String positionGroupId = controller.getLoaderSource() != null ? controller.getLoaderSource().getPlacementId() : "";
            dispatchResult(0x1, extractToken(cb));
            if (adState.getSlotId() == null) {
                log(StringCipher.decrypt(""));
                log(StringCipher.decrypt(""));
            } else if (TextUtils.isEmpty(positionGroupId)) {
                log(StringCipher.decrypt(""));
            } else {
                // Start time is this call's uptime; load start keeps the first attempt's uptime
                // until reset clears it.
                adRequested.set(true);
                long uptime = SystemClock.uptimeMillis();
                adState.setStartTime(uptime);
                Long loadStartTime = adState.getLoadStartTime();
                if (loadStartTime == null) {
                    adState.setLoadStartTime(uptime);
                }
                long elapsed = adState.getEndTime() - adState.getStartTime();
                long threadCode = adState.getRound();
                log(StringCipher.decrypt("") + elapsed + StringCipher.decrypt("") + threadCode);
                // With no usable address, mode 1 sets ratio to -1 and empties address and kind,
                // while other modes set ratio to 0 and keep the rest. With an address, weight,
                // factor, ratio, address and kind all come from the slot config.
                PositionConfigAddItem address = controller.getSlotConfig(positionGroupId).getPositionConfig();
                if (address == null || TextUtils.isEmpty(address.getAddress())) {
                    if (adState.getMode() == 1) {
                        adState.setRatio(-1.0);
                        adState.setAddress("");
                        adState.setKind("");
                    } else {
                        adState.setRatio(0.0);
                    }
                } else {
                    adState.setWeight(address.getWeight2());
                    adState.setFactor(address.getFactor());
                    adState.setRatio(address.getRatio2());
                    adState.setAddress(address.getAddress());
                    adState.setKind(address.getKind2());
                }
                // Pending starts false on each attempt. A valid slot facade gives status 4 with
                // pending true when a loader exists, or status 3 otherwise, plus load code -2. An
                // invalid facade computes the load code from the loader source chain and logs how
                // many ms that took.
                adState.setPending(false);
                if (new AdLoadController.AdSlotFacade(controller).isValid()) {
                    if (loader != null) {
                        adState.setPending(true);
                        adState.setStatus(4);
                    } else {
                        adState.setStatus(3);
                    }
                    adState.setLoadCode(-2);
                } else {
                    long sharedCode = System.currentTimeMillis();
                    int threadName = resolveResultCode(controller.getLoaderSource());
                    adState.setLoadCode(threadName);
                    long finishTime = System.currentTimeMillis() - sharedCode;
                    log(StringCipher.decrypt("") + adState.getLoadCode() + StringCipher.decrypt("") + finishTime + StringCipher.decrypt(""));
                }
                // A position set by an earlier attempt is kept; only a null position takes the
                // fallback.
                if (adState.getPosition() == null) {
                    adState.setPosition(adState.getFallbackPosition());
                }
                // compareAndSet lets only the first doLoad after a clear run initState; refresh or
                // ensureInitialized may already have set the flag.
                if (initialized.compareAndSet(false, true)) {
                    log(StringCipher.decrypt(""));
                    initState();
                }
                log(StringCipher.decrypt(""));
                ReportManager.reportAdFull(adState);
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Does nothing while the app config is disabled. ensureInitialized may run initState and a
     * full doLoad first. The first call since construction or reset stores the current uptime as
     * startTime; later calls only log it next to the stored value, so getLoadTime keeps returning
     * the first exposure.
     */
    public void trackExposure(AdLoadController controller, String priority, String itemCount) {
        long __t = System.currentTimeMillis();
        {
            if (!AppManager2.getAppConfig().isEnabled()) {
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1779188616486L) {
                    System.out.println(__d + "");
                }
                return;
            }
            ensureInitialized(controller);
            if (startTime == null) {
                long now = SystemClock.uptimeMillis();
                log(StringCipher.decrypt("") + priority + StringCipher.decrypt("") + itemCount + StringCipher.decrypt("") + now);
                startTime = now;
            } else {
                log(StringCipher.decrypt("") + priority + StringCipher.decrypt("") + itemCount + StringCipher.decrypt("") + SystemClock.uptimeMillis() + StringCipher.decrypt("") + startTime);
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    public String getAdId() {
        long __t = System.currentTimeMillis();
        {
            String slotId = adState.getSlotId();
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1779188616486L) {
                System.out.println(__d + "");
            }
            return slotId;
        }
    }

    /**
     * Returns the live record, not a copy, so a caller's changes appear in the next report.
     */
    public AdData getAdState() {
        long __t = System.currentTimeMillis();
        {
            AdData data = adState;
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1779188616486L) {
                System.out.println(__d + "");
            }
            return data;
        }
    }

    /**
     * reset sets this back to 0.
     */
    public void setTimeout(long elapsed) {
        long __t = System.currentTimeMillis();
        {
            adState.setTimeoutMillis(elapsed);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Same as setAutoStrategy except that auto mode is 1.
     */
    public void setManualStrategy(PositionConfigBean config) {
        long __t = System.currentTimeMillis();
        {
            adState.setAutoMode(1);
            adState.setStrategyKey(config.getAutoStrategyId());
            adState.setAutoStrategyType(config.getAutoStrategyType());
            boolean hasConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;
            if (hasConfig) {
                markLoading();
            } else {
                markInvalid();
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Start-of-load counterpart to onLoaded, with the same guard and weight copy. It sets the load
     * flag, round 0, max wait 200 and an empty request tag before calling prepareRequest.
     */
    public void loadAd(AdLoadController controller, AdLoader loader) {
        long __t = System.currentTimeMillis();
        {
            if (adState.getSlotId() == null || !AppManager2.getAppConfig().isEnabled()) {
                log(StringCipher.decrypt(""));
            } else {
                if (loader != null) {
                    adState.setWeight(loader.getConfig().getWeight2());
                    adState.setFactor(loader.getConfig().getFactor());
                }
                adState.setLoadFlag(true);
                adState.setRound(0);
                adState.setMaxWait(200);
                adState.setRequestTag("");
                log(StringCipher.decrypt(""));
                prepareRequest(controller);
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Acts only when either flag is false, and calls initState only if initialized is false. In
     * both cases doLoad follows through onRequestFailed. Example: initialized true and adRequested
     * false skips initState and goes straight to doLoad.
     */
    private void ensureInitialized(AdLoadController controller) {
        long __t = System.currentTimeMillis();
        {
            boolean isInitialized = initialized.get();
            boolean isRequested = adRequested.get();
            boolean needReset = !isInitialized || !isRequested;
            if (needReset) {
                if (!isInitialized) {
                    log(StringCipher.decrypt(""));
                    initState();
                } else {
                    log(StringCipher.decrypt(""));
                }
                onRequestFailed(controller);
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Needs a non-null app config and an initialized app manager. Both phases then enable debug
     * mode, and only phase 1 with an empty slot id calls refresh with entry as the tag.
     */
    private void dispatchResult(int phase, String entry) {
        long __t = System.currentTimeMillis();
        {
            AdConfig config = AppManager2.getAppConfig();
            if (config != null && AppManager2.isInitialized()) {
                config.setDebugMode(true);
                if (phase == 0x1 && TextUtils.isEmpty(adState.getSlotId())) {
                    refresh(entry);
                }
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * A null container gives null, which refresh treats as empty, so the stored refresh tag is
     * kept.
     */
    private String extractToken(AdContainer groupItem) {
        long __t = System.currentTimeMillis();
        {
            String tag = groupItem != null ? groupItem.getToken() : null;
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1779188616486L) {
                System.out.println(__d + "");
            }
            return tag;
        }
    }

    /**
     * Returns -1 for a null chain and -2 when unwrapping yields no active ad. Otherwise it walks
     * up from the unwrapped node, with r starting at -2. A flagged node stops with -2. A loading
     * node moves to its parent, and a loading node with no parent ends at -2.
     */
    private int resolveResultCode(AdChain response) {
        long __t = System.currentTimeMillis();
        int fallback = -1;
        int r = -2;
        {
            log(StringCipher.decrypt(""));
            if (response == null) {
                log(StringCipher.decrypt(""));
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1779188616486L) {
                    System.out.println(__d + "");
                }
                return -1;
            }
            AdChain resolved = unwrapNode(response);
            if (resolved == null) {
                log(StringCipher.decrypt(""));
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1779188616486L) {
                    System.out.println(__d + "");
                }
                return -2;
            }
            while (true) {
                log(StringCipher.decrypt("") + resolved.getMaxCount());
                boolean hasFlag = resolved.isFlagSet();
                boolean inFlag = resolved.isLoading();
                if (hasFlag) {
                    log(StringCipher.decrypt("") + resolved.getMaxCount());
                    break;
                }
                if (inFlag) {
                    if (resolved.getParent() == null) {
                        log(StringCipher.decrypt(""));
                        fallback = -2;
                    }
                    resolved = resolved.getParent();
                } else {
                    // For a node that is not loading: exhausted (empty head, and either the
                    // original chain is finished or the node is an AdNodeGroup) gives 0. A node
                    // whose hasCycle is false gives its max count if unfinished, or its first
                    // ready loader's result code if finished (-2 when none is ready). A
                    // cycle-marked node climbs, or stops with -2 at the root.
                    boolean hasChildren = !resolved.hasCycle();
                    boolean isExhausted = resolved.isHeadEmpty() && (response.isFinished() || resolved instanceof AdNodeGroup);
                    if (isExhausted) {
                        r = 0;
                        log(StringCipher.decrypt("") + r);
                        break;
                    }
                    if (hasChildren) {
                        if (!resolved.isFinished()) {
                            r = resolved.getMaxCount();
                            log(StringCipher.decrypt("") + r);
                            break;
                        }
                        AdLoader loaded = resolved.findFirstReady();
                        if (loaded != null) {
                            r = loaded.getResultCode();
                        }
                        log(StringCipher.decrypt("") + r);
                        break;
                    }
                    if (resolved.getParent() == null) {
                        log(StringCipher.decrypt(""));
                        break;
                    }
                    resolved = resolved.getParent();
                }
                if (resolved == null) {
                    r = fallback;
                    break;
                }
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
        return r;
    }

    /**
     * May return null when the queue manager has no active ad, which both callers map to -2;
     * container must be non-null.
     */
    private AdChain unwrapNode(AdChain container) {
        long __t = System.currentTimeMillis();
        {
            // A queue manager with a zero count is replaced by its current loader
            if (container.getMaxCount() == 0 && container instanceof AdQueueManager) {
                AdChain head = ((AdQueueManager) container).getActiveAd();
                container = head;
            }
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1779188616486L) {
                System.out.println(__d + "");
            }
            return container;
        }
    }

    /**
     * Reached only from ensureInitialized; it hands the controller straight to doLoad.
     */
    private void onRequestFailed(AdLoadController controller) {
        long __t = System.currentTimeMillis();
        {
            log(StringCipher.decrypt(""));
            doLoad(controller);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Stores findPriority's result, which may be -1 or -2 as well as a max count, then sends the
     * detail report; used by fillNode and by prepareRequest on reload.
     */
    private void fillNodeInternal(AdChain loader) {
        long __t = System.currentTimeMillis();
        {
            adState.setPriorityResult(findPriority(loader));
            log(StringCipher.decrypt(""));
            ReportManager.reportAdDetail(adState);
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    private void trace(String slotId) {
        long __t = System.currentTimeMillis();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }

    private void log(String strategyId) {
        long __t = System.currentTimeMillis();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1779188616486L) {
            System.out.println(__d + "");
        }
    }
}
