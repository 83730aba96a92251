package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * Ad chain that runs its loaders, keeps the best loaded one and hands over
 * to the parent chain when it has nothing left to show.
 */
public abstract class AdChainLoader extends AdChain {

    /**
     * Holds a head/tail pair of loaders. updateHead sets head to the first active loader, or to a
     * later one when the current head does not need showing, and picks tail from lastLoader, the
     * head's next or the parent's headLoader. loadAll resets tail to headLoader. getLoaderHolder
     * may hand out a parent's pair instead of this one.
     */
    public final AdPair loaderHolder = new AdPair();
    /**
     * Stays null until addObserver first runs, so every notify in this class is guarded by
     * hasObservers, which checks for null before counting.
     */
    public AdObservable observable;
    /**
     * The current best candidate. onLoaderResult replaces it when isHigherPriority(lastLoader,
     * loader) holds, so a loader with a smaller priority number wins: with a stored priority of 5
     * and an incoming 2, 5 > 2 and the new loader is kept. dispatchCached commits it later if
     * nothing was committed yet.
     */
    public AdLoader lastLoader;
    /**
     * Set once a loader has been committed through startLoader, in onLoaderResult or
     * dispatchCached, or after fetchNext's top-level requestAd. Both commit branches check it
     * first, so at most one loader is started that way per chain.
     */
    public boolean loadFinished;
    /**
     * A separate main-looper handler that carries only the timeout runnable.
     * removeCallbacksAndMessages(null) drops everything posted to it and does not touch the
     * inherited mainHandler used for the preload posts.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * -1 marks "not known yet". It is taken from the last loader in the chain during loadAll or
     * processLoader, and fetchNext passes it to observers only when it is >= 0.
     */
    public double bidPrice = -1.0;
    public volatile boolean cancelled = false;

    public AdChainLoader(AdContext context) {
        super(context);
    }

    /**
     * Runs after a result has been handled and decides whether the chain should fetch further
     * loaders.
     */
    public void dispatchLoader(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            // Keep fetching while fewer loaders are loaded than loadLimit and the flag is set.
            // With loadLimit 3 and a loaded count of 1 this calls fetchNext; with a count of 3 it
            // reaches the logging branch instead, and only when loadLimit > 1.
            if (loadCounter.getLoadedCount() < loadLimit && isFlagSet()) {
                AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loadCounter.getLoadedCount() + StringCipher.decrypt("") + loadLimit + StringCipher.decrypt(""));
                fetchNext();
            } else if (isFlagSet() && loadLimit > 1 && loadCounter.getLoadedCount() >= loadLimit) {
                AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loadCounter.getLoadedCount() + StringCipher.decrypt("") + loadLimit + StringCipher.decrypt(""));
            } else {
                isFlagSet();
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public void reset() {
        long startMs = System.currentTimeMillis();
        try {
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public void destroy() {
        long startMs = System.currentTimeMillis();
        try {
            // The pending timeout is cancelled before teardown so that startLoad cannot run
            // against a destroyed chain.
            mainHandler2.removeCallbacksAndMessages(null);
            // observable is null when no observer was ever added.
            if (observable != null) {
                observable.deleteObservers();
            }
            super.destroy();
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Central handler for a loader that reported back. It updates loaderHolder and the trace, then
     * decides whether to commit the loader, keep it as a candidate, park it as pending, or give up
     * on it.
     */
    public void onLoaderResult(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            // While paused, the loader is only attached and reported, and only if it still needs
            // showing and has not expired. Counters, lastLoader and loaded are left untouched.
            if (isPaused()) {
                AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
                if (!loader.needShow || loader.isExpired()) {
                    return;
                }
                bindLoaderToPosition(loader);
                logInfo(slotName, loader);
                if (hasValidChild()) {
                    slot.reportEvent(slotName);
                }
                return;
            }
            // Refreshes loaderHolder before any branch below reads or commits loaders.
            updateHead();
            traceBuffer.append(StringCipher.decrypt(""));
            traceBuffer.append(loader.getUnitId());
            traceBuffer.append(StringCipher.decrypt(""));
            traceBuffer.append(loader.getPriority());
            traceBuffer.append(StringCipher.decrypt(""));
            // Loaders that need showing go through four branches below. The last three of them end
            // in dispatchLoader.
            if (loader.needShow) {
                notifyLoaderReady(loader);
                // Called before the branches below consult loadCounter.
                loadCounter.markRequestDone();
                // After the timeout has run startLoad, reportEnabled is true: the loader is parked
                // in pendingLoaders through addLoader and the method returns without dispatching.
                if (reportEnabled) {
                    addLoader(loader);
                    return;
                } else if (hasPendingOthers()) {
                    if (loadLimit > 1) {
                        AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loadLimit + StringCipher.decrypt("") + loadCounter.getLoadedCount());
                    }
                    mainHandler2.removeCallbacksAndMessages(null);
                    loaded = true;
                    bindLoaderToPosition(loader);
                    logInfo(slotName, loader);
                    appendToChain(loader);
                    lastLoader = loader;
                    if (hasValidChild()) {
                        slot.reportEvent(slotName);
                    }
                } else if (!loadFinished && isPriorLoadersDone(loader)) {
                    mainHandler2.removeCallbacksAndMessages(null);
                    loaded = true;
                    traceBuffer.append(StringCipher.decrypt(""));
                    bindLoaderToPosition(loader);
                    logInfo(slotName, loader);
                    appendToChain(loader);
                    AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loader.getAdType() + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt("") + loader.getUnitId());
                    lastLoader = loader;
                    startLoader(loader);
                    loadFinished = true;
                    loadCounter.setLimit(maxCount);
                } else {
                    // Otherwise the loader is only attached and may replace lastLoader as the
                    // candidate, so dispatchCached can commit it later.
                    if (lastLoader == null || isHigherPriority(lastLoader, loader)) {
                        lastLoader = loader;
                    }
                    AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loader.getAdType() + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt("") + loader.getUnitId());
                    traceBuffer.append(StringCipher.decrypt(""));
                    bindLoaderToPosition(loader);
                    logInfo(slotName, loader);
                }
                dispatchLoader(loader);
                return;
            }
            // From here on the loader does not need showing.
            AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loader.getAdType() + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt("") + loader.getUnitId());
            if (loadLimit > 1) {
                AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loadLimit + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt("") + loadCounter.getLoadedCount());
            }
            // After the timeout has taken over, nothing more is done for such a loader.
            if (reportEnabled) {
                AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
                return;
            } else {
                // A candidate stored earlier may still be committed here, even though this loader
                // is not used.
                dispatchCached(loader);
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public void idle() {
        long startMs = System.currentTimeMillis();
        try {
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public void addObserver(Observer ob) {
        long startMs = System.currentTimeMillis();
        try {
            // Created lazily on the first observer, which is why hasObservers checks for null.
            if (observable == null) {
                observable = new AdObservable();
            }
            observable.addObserver(ob);
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public void dispatchCached(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            // Commits the stored candidate once its earlier loaders are done and nothing has been
            // committed yet, then lets dispatchLoader decide about further fetching. This branch
            // returns before notifyRequestFinished.
            if (lastLoader != null && !loadFinished && isPriorLoadersDone(lastLoader)) {
                mainHandler2.removeCallbacksAndMessages(null);
                loaded = true;
                AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + lastLoader.getAdType() + StringCipher.decrypt("") + lastLoader.getUnitId() + StringCipher.decrypt("") + lastLoader.getUnitId());
                appendToChain(lastLoader);
                startLoader(lastLoader);
                loadFinished = true;
                loadCounter.setLimit(maxCount);
                dispatchLoader(loader);
                return;
            } else if (isChainReady() && lastLoader == null) {
                mainHandler2.removeCallbacksAndMessages(null);
                loaded = false;
                reset();
                setCompleted(true);
                if (!reportEnabled) {
                    AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
                    fetchNext();
                }
            }
            // Reached by the no-candidate branch and by the case where neither branch applies.
            notifyRequestFinished();
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public void requestAd() {
        long startMs = System.currentTimeMillis();
        try {
            // With observers present, they get a notification and none of the direct loading below
            // runs.
            if (hasObservers()) {
                PlaybackItem item = new PlaybackItem(StringCipher.decrypt(""));
                observable.notifyObservers(item);
            } else {
                if (tryFill(null)) {
                    loaded = true;
                }
                // The first loader decides between the loaded and the failed callback. Both are
                // handed to ThreadHelper.execute rather than called inline.
                AdLoader target = getFirstLoader();
                if (target != null) {
                    requested = true;
                    loaded = true;
                    AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
                    ThreadHelper.execute(() -> onLoaderLoaded(target));
                } else {
                    AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
                    ThreadHelper.execute(() -> notifyLoadFailed());
                }
                // slot may be null here, so the report is guarded.
                if (slot != null) {
                    slot.reportEvent(slotName);
                }
            }
            idle();
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public void refreshAd() {
        long startMs = System.currentTimeMillis();
        try {
            // Observers take precedence over every slot restart below.
            if (hasObservers()) {
                PlaybackItem item = new PlaybackItem(StringCipher.decrypt(""));
                observable.notifyObservers(item);
                return;
            } else if (isChainReady()) {
                if (parent == null) {
                    getSlot().startLoadSlot(placementId);
                }
            } else if (!isFlagSet() || loaded) {
                if (reportEnabled) {
                    if (getFirstLoader() != null) {
                        getSlot().startLoadSlot(placementId);
                        return;
                    } else if (parent == null) {
                        getSlot().startLoadSlot(placementId);
                        return;
                    }
                }
                if (isFlagSet()) {
                    getSlot().startLoadSlot(placementId);
                }
            } else if (parent == null) {
                getSlot().startLoadSlot(placementId);
                return;
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public boolean hasPendingOthers() {
        long startMs = System.currentTimeMillis();
        try {
            // Example with maxCount 3: a count of 1 or 2 gives true, while a count of 0 or 3 gives
            // false.
            return loadCounter.getCount() > 0 && loadCounter.getCount() != maxCount;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public void onLoaderSuccess(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            AdLogger.i(chainTag, logTag + StringCipher.decrypt("") + loader.getAdType() + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt(""), 2);
            traceBuffer.append(StringCipher.decrypt("")).append(loader.getLoaderTag()).append(StringCipher.decrypt("")).append(StringCipher.decrypt("")).append(loader.getUnitId()).append(StringCipher.decrypt("")).append(loader.getPriority()).append(StringCipher.decrypt(""));
            // The result is handled first. The follow-up runs only while the timeout has not taken
            // over: observers are told when there is no headLoader, otherwise refreshAd routes the
            // next step.
            onLoaderResult(loader);
            if (!reportEnabled) {
                if (headLoader == null) {
                    if (hasObservers()) {
                        PlaybackItem item = new PlaybackItem(StringCipher.decrypt(""));
                        observable.notifyObservers(item);
                    }
                } else {
                    refreshAd();
                }
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public AdLoader pickNextLoader(boolean flag) {
        long startMs = System.currentTimeMillis();
        try {
            // Nothing is handed out until a loader of this chain has been taken to be shown.
            if (!loaded) {
                return null;
            }
            if (headLoader != null) {
                return headLoader.getReadyLoader();
            } else if (!flag) {
                return null;
            } else {
                // Only when flag is true does it poll a further loader into the chain. The
                // recursive call then either returns through the headLoader branch or polls again,
                // and a null poll ends the recursion.
                AdLoader target = pollLoader(false);
                if (target != null) {
                    AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + target.getUnitId());
                    loaded = true;
                    appendToChain(target);
                    return pickNextLoader(flag);
                }
                return null;
            }
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public StringBuffer getLogBuffer() {
        long startMs = System.currentTimeMillis();
        try {
            // Hands out the live buffer rather than a copy, so fetchNext's setLength(0) is seen by
            // anyone holding it.
            return traceBuffer;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public void loadAll() {
        long startMs = System.currentTimeMillis();
        try {
            // Parked loaders from an earlier round are dropped on every load.
            pendingLoaders.clear();
            // A paused chain skips its own loaders and defers to fetchNext.
            if (isPaused()) {
                fetchNext();
                return;
            }
            // With preload on, the loaders are prepared one per main-thread post through
            // processPendingLoader and processLoader. Without it, every loader is prepared inline
            // in the loop below.
            if (AppManager2.getAppConfig().isPreloadEnabled()) {
                mainHandler.post(() -> processPendingLoader());
            } else {
                AdLoader next;
                for (AdLoader current = headLoader; current != null; current = next) {
                    AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + current.getAdType() + StringCipher.decrypt("") + current.getUnitId() + StringCipher.decrypt("") + current.getSlot().getSlotName() + StringCipher.decrypt(""));
                    traceBuffer.append(StringCipher.decrypt("")).append(getPlacementId()).append(StringCipher.decrypt(""));
                    current.prepareLoad();
                    getSlot().reportLoadSlot(placementId);
                    next = current.getNext();
                    // Only the last loader in the chain sets bidPrice.
                    if (next == null) {
                        bidPrice = current.getBidPrice();
                    }
                }
            }
            // isWithinLimit is false when the count is 0 or above maxCount. With maxCount 3, a
            // count of 0 arms the timeout, while a count of 2 does not.
            if (!isWithinLimit()) {
                scheduleTimeout();
            }
            loaderHolder.tail = headLoader;
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public boolean hasObservers() {
        long startMs = System.currentTimeMillis();
        try {
            return observable != null && observable.countObservers() > 0;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public void updateHead() {
        long startMs = System.currentTimeMillis();
        try {
            AdLoader target = headLoader;
            // Walks active loaders from the head and stops at the first inactive one. Example: if
            // the head so far has needShow false and the next active loader is not cached, head
            // becomes that loader.
            while (target != null && target.isActive) {
                if (loaderHolder.head != null) {
                    if (!loaderHolder.head.needShow && !target.isCached()) {
                        loaderHolder.head = target;
                    }
                } else {
                    loaderHolder.head = target;
                }
                target = target.getNext();
            }
            // The tail prefers lastLoader, then the head's next, then the parent's headLoader. If
            // none applies, tail keeps its previous value.
            if (loaderHolder.head != null) {
                if (lastLoader != null) {
                    loaderHolder.tail = lastLoader;
                } else if (loaderHolder.head.getNext() != null) {
                    loaderHolder.tail = loaderHolder.head.getNext();
                } else if (parent != null && parent.headLoader != null) {
                    loaderHolder.tail = parent.headLoader;
                }
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public void scheduleTimeout() {
        long startMs = System.currentTimeMillis();
        try {
            // Posted on mainHandler2 so that destroy, release and the commit branches can cancel
            // it. When it fires after timeoutMillis, startLoad runs.
            mainHandler2.postDelayed(() -> startLoad(), timeoutMillis);
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public void onLoaderShow(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            AdLogger.i(chainTag, logTag + StringCipher.decrypt("") + loader.getAdType() + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt("") + loader.getBidPrice(), 2);
            traceBuffer.append(StringCipher.decrypt("")).append(loader.getLoaderTag()).append(StringCipher.decrypt("")).append(StringCipher.decrypt("")).append(loader.getUnitId()).append(StringCipher.decrypt("")).append(loader.getPriority()).append(StringCipher.decrypt(""));
            onLoaderResult(loader);
            if (!reportEnabled) {
                if (headLoader == null) {
                    if (hasObservers()) {
                        PlaybackItem item = new PlaybackItem(StringCipher.decrypt(""));
                        observable.notifyObservers(item);
                    }
                } else {
                    refreshAd();
                }
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public AdPair getLoaderHolder() {
        long startMs = System.currentTimeMillis();
        try {
            // Climbs the ancestors recursively. The nearest parent that is an AdChainLoader and
            // whose holder has a head wins over this chain's own holder.
            if (parent != null && (parent instanceof AdChainLoader)) {
                AdPair ld = ((AdChainLoader) parent).getLoaderHolder();
                if (ld.head != null) {
                    return ld;
                }
            }
            return loaderHolder;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public boolean isHigherPriority(AdLoader current, AdLoader other) {
        long startMs = System.currentTimeMillis();
        try {
            // True when current has the larger priority number. For example, current 5 and other 2
            // gives true, so callers replace current with other.
            return current.getPriority() > other.getPriority();
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public AdPair getErrorInfo() {
        long startMs = System.currentTimeMillis();
        try {
            // Returns the same pair as getLoaderHolder.
            return getLoaderHolder();
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public void startLoader(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            // With observers, the item carries this chain as mediaInfo. Otherwise the first loader
            // is selected and filled, and notifyLoaded is handed to ThreadHelper.execute.
            if (hasObservers()) {
                if (loadLimit > 1) {
                    AdLogger.i(chainTag, logTag + StringCipher.decrypt("") + loadLimit + StringCipher.decrypt("") + loadCounter.getLoadedCount());
                }
                PlaybackItem item = new PlaybackItem(StringCipher.decrypt(""));
                item.mediaInfo = this;
                observable.notifyObservers(item);
            } else {
                AdLoader target = getFirstLoader();
                if (target != null) {
                    target.onSelected();
                }
                tryFill(target);
                AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
                ThreadHelper.execute(() -> notifyLoaded());
                if (slot != null) {
                    slot.reportEvent(slotName);
                }
            }
            idle();
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public AdLoader getNextLoader(boolean flag) {
        long startMs = System.currentTimeMillis();
        try {
            // When this chain has nothing to hand out, the request moves up the parent chain; it
            // ends at the top, where parent is null.
            AdLoader next = pickNextLoader(flag);
            if (next != null) {
                return next;
            } else if (parent != null) {
                return parent.getNextLoader(flag);
            } else {
                return null;
            }
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public void fetchNext() {
        long startMs = System.currentTimeMillis();
        try {
            // Observers learn the bid price only after loadAll or processLoader has set it from
            // the last loader.
            if (hasObservers() && bidPrice >= 0.0d) {
                PlaybackItem item = new PlaybackItem(StringCipher.decrypt(""));
                item.volume = bidPrice;
                observable.notifyObservers(item);
            }
            // A child chain clears its trace and makes the parent load. The top-level chain
            // requests the ad itself and marks itself finished.
            if (parent != null) {
                AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
                traceBuffer.setLength(0);
                parent.loadAll();
            } else {
                AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
                requestAd();
                loadFinished = true;
            }
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    public void addLoader(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            // A null loader is only logged. notifyRequestFinished runs in both cases.
            if (loader != null) {
                AdLogger.e(chainTag, logTag + StringCipher.decrypt("") + loader.getAdType() + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt("") + loader.getUnitId(), flag1);
                traceBuffer.append(StringCipher.decrypt(""));
                bindLoaderToPosition(loader);
                logInfo(slotName, loader);
                traceBuffer.append(StringCipher.decrypt(""));
                appendLoaderTrace(loader);
                // The parked loaders are what startLoad later scans with pickBestLoader.
                hasPending = true;
                pendingLoaders.add(loader);
                if (hasValidChild()) {
                    slot.reportEvent(slotName);
                }
            } else {
                AdLogger.e(chainTag, logTag + StringCipher.decrypt(""), flag1);
            }
            notifyRequestFinished();
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Prepares the loader and, if another one follows, posts it to the main handler.
     */
    private void processLoader(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loader.getAdType() + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt("") + loader.getSlot().getSlotName() + StringCipher.decrypt(""));
            traceBuffer.append(StringCipher.decrypt("")).append(getPlacementId()).append(StringCipher.decrypt(""));
            loader.prepareLoad();
            getSlot().reportLoadSlot(placementId);
            AdLoader next = loader.getNext();
            // Each following loader is prepared in its own main-thread turn. Posting stops once
            // the chain is destroyed, and bidPrice is taken only when there is no next loader.
            if (next != null && !destroyed) {
                mainHandler.post(() -> postProcessLoader(next));
            } else if (next == null) {
                bidPrice = loader.getBidPrice();
            }
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    private void onLoaderLoaded(AdLoader loader) {
        long startMs = System.currentTimeMillis();
        try {
            AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + loader.getUnitId() + StringCipher.decrypt(""));
            // errorListener may be null, so the callback is guarded.
            if (errorListener != null) {
                errorListener.onAdLoaded();
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    private void notifyLoaded() {
        AdLoader target;
        long startMs = System.currentTimeMillis();
        try {
            AdLoadController controller = slot;
            // Slot logging runs only when a slot and a first loader both exist.
            if (!(controller == null || (target = getFirstLoader()) == null)) {
                controller.appendLog(StringCipher.decrypt("") + target.getSlot().getSlotName());
                controller.appendLog(StringCipher.decrypt("") + maxCount);
                controller.appendLog(StringCipher.decrypt("") + target.getPriority());
                controller.appendLog(StringCipher.decrypt("") + controller.getSceneName());
                controller.appendLog(StringCipher.decrypt("") + target.getUnitId());
            }
            // The first loader is read again. updateTag stores it in lastLoader only when it is
            // non-null.
            AdLoader target2 = getFirstLoader();
            AdLogger.d(chainTag, logTag + StringCipher.decrypt("") + (target2 != null ? target2.getUnitId() : "") + StringCipher.decrypt(""));
            updateTag(target2);
            if (errorListener != null) {
                errorListener.onAdLoaded();
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    private boolean isWithinLimit() {
        long startMs = System.currentTimeMillis();
        try {
            // Example with maxCount 3: counts 1 through 3 give true, while 0 or 4 give false.
            return loadCounter.getCount() > 0 && loadCounter.getCount() <= maxCount;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    private void notifyLoadFailed() {
        long startMs = System.currentTimeMillis();
        try {
            AdLoadController controller = slot;
            if (controller != null) {
                controller.appendLog(StringCipher.decrypt(""));
            }
            AdLogger.d(chainTag, logTag + StringCipher.decrypt(""));
            if (errorListener != null) {
                errorListener.onAdFailed(StringCipher.decrypt(""));
            }
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    private void processPendingLoader() {
        long startMs = System.currentTimeMillis();
        try {
            // processLoader calls methods on this loader, so headLoader must be non-null when the
            // post runs.
            processLoader(headLoader);
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    private void postProcessLoader(AdLoader current) {
        long startMs = System.currentTimeMillis();
        try {
            processLoader(current);
            return;
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Runs when the load timeout expires: picks the best loader available so far.
     */
    private void startLoad() {
        long startMs = System.currentTimeMillis();
        try {
            // Setting reportEnabled changes later handling: onLoaderResult parks new loaders
            // through addLoader, and the success and show follow-ups are skipped.
            reportEnabled = true;
            loaded = false;
            // A freshly created loader is the fallback. The slot's own loader replaces it when its
            // placementId matches this chain's.
            AdLoader target = createLoader(slotName, 0);
            AdLoader loader = slot.getLoader();
            if (loader != null && loader.getPlacementId().equals(placementId)) {
                AdLogger.e(chainTag, logTag + StringCipher.decrypt(""), flag1);
                target = loader;
            }
            if (target != null) {
                AdLogger.e(chainTag, logTag + StringCipher.decrypt("") + target.getUnitId(), flag1);
                appendToChain(target);
                loaded = true;
                startLoader(target);
                AdLogger.i(chainTag, logTag + StringCipher.decrypt(""));
                refreshAd();
            } else {
                AdLogger.e(chainTag, logTag + StringCipher.decrypt(""), flag1);
                // The top-level chain scans from the slot's first chain up through each parent. It
                // commits the best parked loader of the first chain that yields one.
                if (parent == null) {
                    for (AdChain current = getSlot().first(); current != null; current = current.getParent()) {
                        if (current.pendingLoaders.size() > 0) {
                            AdLoader target2 = pickBestLoader(current.pendingLoaders);
                            if (target2 != null) {
                                AdLogger.e(chainTag, logTag + StringCipher.decrypt("") + target2.getUnitId(), flag1);
                                appendToChain(target2);
                                loaded = true;
                                pendingLoaders.clear();
                                startLoader(target2);
                                break;
                            }
                        }
                    }
                    AdLogger.i(chainTag, logTag + StringCipher.decrypt(""));
                    refreshAd();
                }
            }
            // More loaders are fetched if none was taken or the loaded count is below loadLimit.
            // For example, with loadLimit 2 and a loaded count of 1, fetchNext runs.
            if (!loaded || loadCounter.getLoadedCount() < loadLimit) {
                fetchNext();
            }
        } finally {
            long cost = System.currentTimeMillis() - startMs;
            if (cost > 1779188616441L) {
                System.out.println(cost + "");
            }
        }
    }

    /** Event number of a loader start, as told to the observers. */
    public static final int EVENT_LOAD = 1;

    /** Whether a loader of the chain was taken to be shown. */
    public boolean loaded;
    /** Whether the chain's first loader was asked for. */
    public boolean requested;
    public int loadEventCode = EVENT_LOAD;
    /** How many loaders the chain keeps loaded. */
    public int loadLimit = Math.max(1, maxCount);
    /**
     * Read by dispatchLoader, hasPendingOthers and isWithinLimit. Its limit is reset to maxCount
     * after each commit.
     */
    public final LoadCounter loadCounter = new LoadCounter();

    /** Makes the loader one of this chain's, at its place in the chain. */
    public void bindLoaderToPosition(AdLoader loader) {
        loader.setChain(this);
        // The index is computed against this chain after the chain has been set on the loader.
        loader.setIndex(indexOfLoader(loader));
    }

    /** The chain's request is over when none of its loaders is still loading: tells the slot. */
    public void notifyRequestFinished() {
        // onLoaderReady is sent only when findFirstReady returns null and a slot exists.
        if (findFirstReady() == null && getSlot() != null) {
            getSlot().onLoaderReady(placementId);
        }
    }

    /** The loader now first in the chain names what the chain logs. */
    public void updateTag(AdLoader loader) {
        // A null argument leaves the earlier candidate in place.
        if (loader != null) {
            lastLoader = loader;
        }
    }

    /** Whether the loader loaded an ad that may be shown. */
    public boolean canShowAd(AdLoader loader) {
        // Returns false for null and otherwise reflects the loader's loadSucceeded flag.
        return loader != null && loader.loadSucceeded;
    }

    /** Tells the observers that the chain reached the event with the loader. */
    public void dispatchEvent(int event, AdLoader loader) {
        // Without observers this does nothing. The item carries the event number as text, so
        // EVENT_LOAD becomes "1".
        if (hasObservers()) {
            PlaybackItem item = new PlaybackItem(String.valueOf(event));
            item.mediaInfo = this;
            observable.notifyObservers(item);
        }
    }

    @Override
    public void loadInternal(AdLoader loader) {
        loader.load();
    }

    @Override
    public void onChainEmpty() {
        // An empty chain moves on to its parent, or at the top level to requestAd.
        fetchNext();
    }

    @Override
    public void doLoad() {
        loadAll();
    }

    @Override
    public void release() {
        // Cancels the timeout and drops parked loaders, but unlike destroy it keeps the observers.
        mainHandler2.removeCallbacksAndMessages(null);
        pendingLoaders.clear();
    }

    /** The first loader of the chain that loaded, or of its holder when none did. */
    @Override
    public AdLoader takeLoader(boolean threadSafe) {
        // With threadSafe the scan holds this object's monitor; without it, the same scan runs
        // unlocked.
        if (threadSafe) {
            synchronized (this) {
                return firstLoaded();
            }
        }
        return firstLoaded();
    }

    private AdLoader firstLoaded() {
        // The first loader in next order whose load succeeded is returned. Failing that, the
        // holder's head is used, and it may be null.
        for (AdLoader cursor = headLoader; cursor != null; cursor = cursor.getNext()) {
            if (cursor.loadSucceeded) {
                return cursor;
            }
        }
        return loaderHolder.head;
    }
}
