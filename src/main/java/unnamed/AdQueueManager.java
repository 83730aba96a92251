/*
 * Runs an ad queue that decides which ad source goes into the render chain, in one of two modes
 * chosen by biddingEnabled: resetQueue runs the scheduleLoad pass and loadNext runs the
 * processQueue pass, both through ThreadHelper.execute. Loader callbacks (startLoader,
 * completeLoader, notifyLoaderFailed) go to setRequestDone in bidding mode or addLoader otherwise,
 * and these either restart a pass, wait on a timed loader, or finish through adStatus. Observer
 * updates that carry a PlaybackItem set the chain plan, set a minimum price, or restart a pass.
 * Two main-looper handlers hold the timeouts: messageHandler marks a timed loader as timed out in
 * shownLoaders, and cancelTimers holds delayed fallbacks and the status timeout; destroy clears
 * both. Results reach loadCallback through ThreadHelper.runOnMainThread after isReady is set and
 * the slot is marked done.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 广告队列管理者
 */
public abstract class AdQueueManager extends AdChain implements Observer {
    private static final int MAX_ITERATIONS = 25;
    /**
     * Starting value of minPrice. A negative value means no minimum price has arrived yet, and
     * scheduleLoad then adds nothing while no plan is set, because its price check requires
     * minPrice >= 0.
     */
    public static final int NO_PRIORITY = -1;

    /**
     * What-code of the timeout message. sendLoadMessage posts it with the literal 1 and
     * setRequestDone removes it with removeMessages(1, loader), so all three must stay equal.
     */
    public static final int MSG_CACHE_LOADER = 1;

    /**
     * Assigned only through setStatus. setRequestDone, release and onChainEmpty call it without a
     * null check, so a status must be set before loaders report back.
     */
    private AdStatus adStatus;
    /**
     * Ad chain currently on show. processQueue reads its head and tail loaders to find the bid a
     * new loader must reach, isStopped restarts loading while it is null, and destroy destroys it
     * as well.
     */
    public AdChain activeAd;
    /**
     * Plan delivered by an update event through setChainLoader; doLoad and isStopped read its
     * loading and reporting flags.
     */
    public AdChainLoader currentPlan;

    /**
     * Set to true by setChainLoader, even for a null plan. Until then both scheduling passes take
     * their stricter no-plan branch.
     */
    public boolean hasChain;
    /**
     * When true, loader callbacks close out unfinished timed loads as failures and return early
     * instead of picking a winner, and completeLoader zeroes the loader's price.
     */
    public boolean canLoad;
    /**
     * Set when the wait on a timed loader runs out (requestLoader, onLoaderRequested). After that,
     * addLoader only stashes a late success of selectedLoader, and processQueue keeps running even
     * when nothing else is loading.
     */
    public boolean isRequested;
    /**
     * Set once a result has been handed on or a timed loader is being waited for. Both passes then
     * stop early, and notifyLoaded clears it so that a new pass can run.
     */
    public boolean isReady;
    /**
     * True when the plan is null or has no first loader. handleNoLoader then ends the load with
     * startQueue2 instead of falling back to bestLoader.
     */
    public boolean isFromCache;
    /**
     * First loader of the plan, set in setChainLoader. Queue loaders are priced against it, and it
     * is moved into this chain whenever the queue falls back.
     */
    public AdLoader bestLoader;
    /**
     * Timed bidding loader whose result is awaited. markSelected2, scheduleLoad and processQueue
     * set it, and addLoader matches callbacks against it by identity.
     */
    private AdLoader selectedLoader;
    /**
     * Loader that lost to bestLoader but still cleared the slot's price floor and is being
     * awaited. addLoader clears it once that loader succeeds.
     */
    private AdLoader selectedLoaderCandidate;
    /**
     * Written only in notifyLoaded, and only to true. From then on processQueue takes no new top
     * loader, and doLoad no longer holds back for a pending timed loader.
     */
    private boolean isCancelled;
    /**
     * Raised when the loader put into the chain is a timed bidding loader that may still be
     * loading. It makes both passes set up a wait and makes doLoad hold back; replaceLoaders
     * clears it.
     */
    private boolean hasPendingReward;
    /**
     * Guards commitCurrentLoader so that winners are assigned only once. notifyLoaderDone also
     * sets it when the queue goes idle.
     */
    private boolean isCompleted = false;

    /**
     * Main-thread handler for the delayed fallbacks (requestLoader, onLoaderRequested) and the
     * status timeout task. Many paths clear it whole with removeCallbacksAndMessages(null), which
     * drops everything posted to it.
     */
    public final Handler cancelTimers = new Handler(Looper.getMainLooper());

    /**
     * 广告加载消息
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long myCurrentTimeMillis = System.currentTimeMillis();
            // Only the timeout message posted by sendLoadMessage is handled. Its obj is the loader
            // whose timed load ran out.
            if (msg.what == MSG_CACHE_LOADER) {
                AdLoader loader = (AdLoader) msg.obj;
                // TRUE marks the loader as timed out. isChainReady2 then counts it as settled, and
                // setRequestDone treats a later success of that loader as ready at once.
                shownLoaders.put(loader, Boolean.TRUE);
                AdLogger.trace(logTag, logPrefix + StringCipher.decrypt("")
                        + loader.getConfig().getPriority()
                        + StringCipher.decrypt("") + loader.getSourceId()
                        + StringCipher.decrypt(""), flag1);
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616439L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
        }
    };

    /**
     * Timeout state per loader: no entry before a timed load starts, FALSE while its timeout
     * message is pending, and TRUE after the message fired. getShownLoaders hands out this same
     * map.
     */
    private final Map<AdLoader, Boolean> shownLoaders = new HashMap<>();

    /**
     * Latest minimum price from an update event. Only the no-plan branch of scheduleLoad and
     * updateMinPrice consult it.
     */
    private double minPrice = NO_PRIORITY;

    public boolean isPaused2 = false;

    public AdQueueManager(AdContext context) {
        super(context);
    }

    /**
     * 队列中没有待定或成功的广告源，且全部已结束时返回 true。
     */
    private boolean isQueueIdle() {
        // Walks the whole list and returns false at the first loader that is one of three kinds: a
        // bidding loader with a started timed load, an unfinished loader, or a loader that
        // finished with success. Only finished failures are skipped, and an empty list counts as
        // idle. Example: failed, failed, still loading returns false at the third loader.
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (cursor.isBidding() && cursor.needsTimedLoad() && cursor.hasStarted()) {
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return false;
            }
            if (cursor.loadFinished) {
                if (cursor.loadSucceeded) {
                    long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                    if (myCurrentTimeMillis2 > 1779188616440L) {
                        System.out.println(myCurrentTimeMillis2 + "");
                    }
                    return false;
                }
                cursor = cursor.getNext();
                continue;
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return false;
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Runs on the main looper when cancelTimers fires the wait that processQueue set up for
     * selectedLoaderCandidate. It marks the request as timed out and restarts a pass with that
     * loader recorded as selected.
     */
    private void requestLoader(AdLoader loader) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        isRequested = true;
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        notifyLoaded(loader);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Posted to the main thread from update, so a change of minPrice, and any delivery it
     * triggers, happens there.
     */
    private void handleEvent(PlaybackItem playbackItem) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        updateMinPrice(playbackItem.volume);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 获取已加载的广告源集合
     */
    public static Map getShownLoaders(AdQueueManager adQueueManager) {
        // Returns the live map, not a copy. A caller's changes therefore alter the timeout state
        // that isChainReady2 and setRequestDone read.
        long myCurrentTimeMillis = System.currentTimeMillis();
        Map<AdLoader, Boolean> obj = adQueueManager.shownLoaders;
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return obj;
    }

    /**
     * 在可展示的广告源中选出 ecpm 最高者。
     */
    private AdLoader findBestLoader() {
        // Among the loaders canShow accepts, keeps the one with the highest positive eCPM. ecpmOf
        // gives null for zero or less, so such loaders are never picked, and ties go to the
        // earlier loader because only a strictly larger eCPM replaces the pick. Example: showable
        // eCPMs 3.0, 5.0, 5.0 give the second loader; all 0 gives null.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (headLoader == null) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return null;
        }
        AdLoader loader = null;
        for (AdLoader cursor = headLoader; cursor != null; cursor = cursor.getNext()) {
            // The first clause covers the empty pick, so ecpmOf(loader) is only read once loader
            // is non-null and has a positive eCPM.
            if (canShow(cursor) && ((loader == null && ecpmOf(cursor) != null) || (ecpmOf(cursor) != null && ecpmOf(cursor) > ecpmOf(loader)))) {
                loader = cursor;
            }
        }
        long myCurrentTimeMillis4 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis4 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis4 + "");
        }
        return loader;
    }

    /**
     * 兜底锁定逻辑获取广告源
     */
    private AdLoader findFallbackLoader(AdLoader excludeLoader) {
        // Skips excludeLoader. It considers timed bidding loaders whether or not they have started
        // or finished, plus any loader that finished with success, and takes the highest positive
        // eCPM, the earlier loader winning ties. processQueue passes its top loader here to find
        // that loader's backup.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (headLoader == null) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return null;
        }
        AdLoader loader = null;
        for (AdLoader cursor = headLoader; cursor != null; cursor = cursor.getNext()) {
            if (cursor == excludeLoader) {
                // 跳过被排除的广告源。
            } else {
                if (cursor.isBidding() && cursor.needsTimedLoad() && ((loader == null && ecpmOf(cursor) != null) || (ecpmOf(cursor) != null && ecpmOf(cursor) > ecpmOf(loader)))) {
                    loader = cursor;
                }
                // A loader that passes both tests is compared twice, which cannot change the pick
                // because the comparison is strict.
                if (cursor.loadFinished && cursor.loadSucceeded && ((loader == null && ecpmOf(cursor) != null) || (ecpmOf(cursor) != null && ecpmOf(cursor) > ecpmOf(loader)))) {
                    loader = cursor;
                }
            }
        }
        long myCurrentTimeMillis3 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis3 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis3 + "");
        }
        return loader;
    }

    /**
     * Flags the loader itself. Unlike markSelected2, it does not change selectedLoader.
     */
    private void markSelected(AdLoader loader) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        loader.setSelected(true);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Ends a wait on a timed loader. It records the loader as selected, clears isReady and
     * isFallback so the next pass is not blocked, sets isCancelled so processQueue takes no new
     * top loader, and starts a fresh pass for the current mode.
     */
    private void notifyLoaded(AdLoader loader) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (loader != null) {
            traceBuffer.append(StringCipher.decrypt(""));
            markSelected2(loader);
        }
        isReady = false;
        isFallback = false;
        isCancelled = true;
        if (biddingEnabled) {
            resetQueue();
        } else {
            loadNext();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Posted to the main thread by addLoader once the awaited timed loader succeeds. It logs the
     * first chain loader to the slot and tells loadCallback; unlike deliverLoaded, it does not
     * call notifyLoaderReady, which addLoader has already done.
     */
    private void reportLoaded() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (slot != null) {
            AdLoader firstLoader = getFirstLoader();
            if (firstLoader != null) {
                slot.appendLog(StringCipher.decrypt("") + firstLoader.getConfig().getPriority());
                slot.appendLog(StringCipher.decrypt("") + firstLoader.getEcpmInfo());
                slot.appendLog(StringCipher.decrypt("") + firstLoader.getStatusInfo());
                slot.appendLog(StringCipher.decrypt("") + slot.getSource());
                slot.appendLog(StringCipher.decrypt("") + firstLoader.getSourceId());
            }
        }
        if (loadCallback != null) {
            AdLoader firstLoader2 = getFirstLoader();
            String str = firstLoader2 != null ? firstLoader2.getSourceId() : "";
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str + StringCipher.decrypt(""));
            loadCallback.onAdLoaded();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 满足条件时通过加载控制器重新发起加载。
     */
    private void isStopped() {
        // Bidding-mode body of doLoad. Loading restarts only when a reset is allowed (canLoad, or
        // the first 25 loaders are all finished or timed out) and there is a reason for it: no ad
        // on show, a plan flag without a plan, or a plan that is still loading or reporting.
        // Example: canLoad false, one loader still pending and no activeAd gives canReset false,
        // so nothing starts.
        long myCurrentTimeMillis = System.currentTimeMillis();
        boolean canReset = canLoad || isChainReady2();
        boolean noActiveAd = activeAd == null;
        boolean planMissing = hasChain && currentPlan == null;
        AdChain plan = currentPlan;
        boolean planLoaded = plan != null && (plan.isLoading() || currentPlan.reportEnabled);
        boolean needReset = noActiveAd || planMissing || planLoaded;
        AdLogger.debugLevel(logTag, logPrefix + StringCipher.decrypt("") + canReset + StringCipher.decrypt("") + needReset, 2);
        if (canReset && needReset) {
            getSlot().startLoadSlot(placementId);
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 将当前广告源设为其余竞价广告源的胜出者并放入渲染链，只执行一次。
     */
    private void commitCurrentLoader() {
        // Needs isFallback, because getCurrentLoader returns null otherwise. It also returns early
        // after its first successful run, or once notifyLoaderDone has marked the queue complete.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (isCompleted) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdLogger.infoLevel(logTag, logPrefix + StringCipher.decrypt(""), 2);
        if (headLoader == null) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdLoader loader = getCurrentLoader();
        if (loader == null) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // Each other bidding loader that is timed, or that finished with success, is told which
        // loader won. Failed loaders and unfinished non-timed ones are left alone.
        for (AdLoader cursor = headLoader; cursor != null; cursor = cursor.getNext()) {
            if (cursor != loader && cursor.isBidding()) {
                if (cursor.needsTimedLoad()) {
                    cursor.setWinner(loader);
                } else if (cursor.loadFinished && cursor.loadSucceeded) {
                    cursor.setWinner(loader);
                }
            }
        }
        // The chain state is set before the winner is appended. isCompleted is set last, so an
        // early return leaves a later call free to try again.
        setChainState(false);
        appendToChain(loader);
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        isCompleted = true;
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 竞价模式下的调度：比较渲染链与新广告源，决定放入渲染链的广告源。
     */
    private void scheduleLoad() {
        // Bidding-mode pass, run through resetQueue. It stops if a result is already out (marking
        // the slot done again) or if nothing may load. Otherwise it takes the top showable loader
        // and the top finished loader among the first 25, then picks what goes into the chain.
        // With no plan, the finished loader goes in only if it reaches minPrice. With a plan
        // outside cache mode, bestLoader goes in when its bid beats the top loader; otherwise the
        // finished loader goes in, or bestLoader when the finished loader is cheaper.
        // notifyStateChanged then delivers the result.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (isReady) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            if (getSlot() != null) {
                getSlot().markDone(placementId);
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        if (!canLoad && !isLoading()) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdLoader topLoader = findBestLoader();
        AdLoader nextLoader = findNextLoader();
        if (nextLoader == null) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        } else {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                    + nextLoader.getSourceId() + StringCipher.decrypt("")
                    + nextLoader.getPrice());
        }
        boolean passesFloor;
        boolean chainWins;
        if (!hasChain) {
            AdLogger.info(logTag, logPrefix + StringCipher.decrypt(""));
            double price;
            // The floor applies only once a non-negative minPrice has arrived. Example: minPrice
            // 2.0 and a finished loader priced 2.5 pass. A price of 1.5, or the initial -1, ends
            // the pass with nothing added.
            if (minPrice >= 0.0 && nextLoader != null && (price = nextLoader.getPrice()) >= minPrice) {
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + price
                        + StringCipher.decrypt("") + minPrice + StringCipher.decrypt(""));
                passesFloor = true;
            } else {
                passesFloor = false;
            }
            if (!passesFloor) {
                AdLogger.info(logTag, logPrefix + StringCipher.decrypt(""));
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
            chainWins = false;
        } else {
            boolean hasTopLoader = topLoader != null;
            // setChainLoader sets isFromCache from whether the plan's first loader is null, so
            // with isFromCache false, bestLoader was set there to a non-null loader. Example: a
            // bestLoader bid of 6.0 against a top loader priced 4.0 keeps the chain's loader.
            chainWins = hasTopLoader && !isFromCache && bestLoader.getBidPrice() > topLoader.getPrice();
            if (chainWins) {
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                        + bestLoader.getBidPrice() + StringCipher.decrypt("")
                        + topLoader.getPrice() + StringCipher.decrypt(""));
            } else if (!hasTopLoader) {
                AdLogger.info(logTag, logPrefix + StringCipher.decrypt(""));
            }
            passesFloor = false;
        }
        if (chainWins) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                    + bestLoader.getBidPrice() + StringCipher.decrypt("")
                    + topLoader.getPrice() + StringCipher.decrypt(""));
            isFallback = true;
            // bestLoader is detached from its previous chain before it is appended here, so that
            // two chains do not hold it.
            AdChain chain = bestLoader.getChain();
            if (chain != null) {
                traceBuffer.append(StringCipher.decrypt(""));
                chain.removeLoaderInternal(bestLoader, false);
            }
            appendToChain(bestLoader);
        } else if (passesFloor) {
            // A timed bidding loader may still be loading, so hasPendingReward is raised for the
            // step after the selection.
            if (nextLoader.isBidding() && nextLoader.needsTimedLoad()) {
                hasPendingReward = true;
            }
            appendToChain(nextLoader);
        } else {
            // With a plan but no decision for the chain's loader, the pass waits until the first
            // 25 loaders have finished or timed out, unless canLoad lets it go ahead.
            if (!isChainReady2() && !canLoad) {
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
            if (nextLoader != null) {
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                // A plan without a first loader leaves nothing to compare against, so the finished
                // loader is taken as it is.
                if (hasChain && isFromCache) {
                    AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                    if (nextLoader.isBidding() && nextLoader.needsTimedLoad()) {
                        hasPendingReward = true;
                    }
                    appendToChain(nextLoader);
                } else {
                    AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                            + nextLoader.getPrice() + StringCipher.decrypt("")
                            + bestLoader.getPrice());
                    // Ties favour the queue loader. Example: a next loader at 3.0 against
                    // bestLoader at 3.0 is appended; at 2.9 the queue falls back to bestLoader.
                    if (nextLoader.getPrice() >= bestLoader.getPrice()) {
                        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                        if (nextLoader.isBidding() && nextLoader.needsTimedLoad()) {
                            hasPendingReward = true;
                        }
                        appendToChain(nextLoader);
                    } else {
                        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                        isFallback = true;
                        AdLoader fallback = bestLoader;
                        if (fallback != null) {
                            AdChain chain = fallback.getChain();
                            if (chain != null) {
                                traceBuffer.append(StringCipher.decrypt(""));
                                chain.removeLoaderInternal(bestLoader, false);
                            }
                        }
                        appendToChain(bestLoader);
                    }
                }
            } else if (handleNoLoader()) {
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
        }
        if (hasPendingReward) {
            // isFallback is recomputed here so that getCurrentLoader can return the appended
            // loader. A timed AdTimedLoader then becomes selectedLoader, for addLoader to wait on.
            isFallback = findNextLoader() != null;
            AdLoader current = getCurrentLoader();
            if (current instanceof AdTimedLoader && current.isBidding() && current.needsTimedLoad()) {
                selectedLoader = current;
            }
        }
        // Every branch that gets this far delivers here, the fallback branches included.
        notifyStateChanged();
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 非竞价模式下的调度：与活跃广告的竞争者比价，更新渲染链并触发回调。
     */
    private void processQueue() {
        // Non-bidding pass, run through loadNext. It takes a top showable loader and checks it
        // against the ad on show (no plan yet) or against bestLoader (with a plan), and against
        // the slot's price floor. It then sets the chosen loader's fallback, commits the winner,
        // and either waits on a timed loader or delivers the first chain loader through
        // notifyAdLoaded on the main thread.
        long myCurrentTimeMillis = System.currentTimeMillis();
        // A result is already out. The only remaining work is to log bestLoader and mark it done
        // on its own controller, and only when bestLoader is not the first chain loader.
        if (isReady) {
            if (bestLoader != null) {
                AdLoader firstLoader = getFirstLoader();
                if (firstLoader != null && firstLoader == bestLoader) {
                    long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                    if (myCurrentTimeMillis2 > 1779188616440L) {
                        System.out.println(myCurrentTimeMillis2 + "");
                    }
                    return;
                }
                if (bestLoader.getChain() != null) {
                    bestLoader.getChain().logInfo(placementId, bestLoader);
                    if (bestLoader.getController() != null) {
                        bestLoader.getController().markDone(placementId);
                    }
                }
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // isRequested keeps the pass alive after a timeout even when loading has stopped.
        if (!canLoad && !isRequested && !isLoading()) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // Once notifyLoaded has set isCancelled, no new top loader is taken, and the pass goes
        // straight to handleNoLoader.
        AdLoader topLoader = isCancelled ? null : findBestLoader();
        if (topLoader == null) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        } else {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                    + topLoader.getSourceId() + StringCipher.decrypt("")
                    + topLoader.getPrice());
        }
        AdLoader competitor;
        boolean canCompete;
        if (!hasChain) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            if (topLoader != null) {
                AdChain active = activeAd;
                if (active != null) {
                    // The ad on show reports a head loader and a tail loader. The top loader's bid
                    // must reach one of them before the queue replaces anything.
                    AdPair pair = active.getErrorInfo();
                    AdLoader first = pair.head;
                    competitor = pair.tail;
                    double price = topLoader.getBidPrice();
                    if (first != null) {
                        double firstPrice = first.getBidPrice();
                        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                                + first.getSourceId() + StringCipher.decrypt("") + firstPrice);
                        // A bid at least as high as the head's competes against the head. A lower
                        // bid stops the pass when the head succeeded. When the head did not
                        // succeed, a missing tail lets the bid compete with no competitor, and a
                        // present tail becomes the competitor only if the bid reaches its price.
                        // Example: bid 4.0, head 5.0 not succeeded, tail 3.0 makes the tail the
                        // competitor; a tail of 4.5 stops the pass.
                        if (!(price >= firstPrice)) {
                            if (!first.loadSucceeded) {
                                if (competitor == null) {
                                    AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                                    canCompete = true;
                                    first = null;
                                } else {
                                    double secondPrice = competitor.getBidPrice();
                                    AdLogger.infoLevel(logTag, logPrefix + StringCipher.decrypt("")
                                            + competitor.getSourceId() + StringCipher.decrypt("") + secondPrice, 2);
                                    if (price >= secondPrice) {
                                        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                                        first = competitor;
                                        canCompete = true;
                                    } else {
                                        canCompete = false;
                                        first = null;
                                    }
                                }
                            } else {
                                canCompete = false;
                                first = null;
                            }
                        } else {
                            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                            canCompete = true;
                        }
                        // From here on, competitor holds the loader the top loader beat, or null.
                        competitor = first;
                    } else if (competitor != null) {
                        double secondPrice = competitor.getBidPrice();
                        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                                + competitor.getSourceId() + StringCipher.decrypt("") + secondPrice);
                        if (price >= secondPrice) {
                            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                            canCompete = true;
                        } else {
                            canCompete = false;
                            competitor = null;
                        }
                    } else {
                        canCompete = false;
                        competitor = null;
                    }
                } else {
                    canCompete = false;
                    competitor = null;
                }
            } else {
                canCompete = false;
                competitor = null;
            }
            if (!canCompete) {
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
        } else {
            // With a plan, the ad on show is not consulted; bestLoader is the benchmark below.
            canCompete = false;
            competitor = null;
        }
        if (topLoader != null) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            // With no floor the check passes. A floor flag with a null value also lets the loader
            // through, via the else branch.
            boolean proceed = !slot.hasPriceFloor();
            boolean hasPriceFloor = slot.hasPriceFloor();
            Double priceFloor = slot.getPriceFloor();
            if (hasPriceFloor) {
                // Example: floor 1.0 and a top loader priced 0.8. Each bidding loader from the top
                // loader onward that is timed or finished with success gets the top loader as
                // winner, and bestLoader is moved into the chain. Unless cache mode ends the load,
                // the pass then goes on to commit without appending the top loader.
                if (priceFloor != null && topLoader.getPrice() < priceFloor) {
                    AdLogger.warn(logTag, logPrefix + StringCipher.decrypt("")
                            + topLoader.sourceName + StringCipher.decrypt("")
                            + slot.getPriceFloor() + StringCipher.decrypt(""));
                    replaceLoaders(topLoader, topLoader, false);
                    if (handleNoLoader()) {
                        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                        if (myCurrentTimeMillis2 > 1779188616440L) {
                            System.out.println(myCurrentTimeMillis2 + "");
                        }
                        return;
                    }
                } else {
                    AdLogger.trace(logTag, logPrefix + StringCipher.decrypt("")
                            + slot.getPriceFloor(), flag1);
                    proceed = true;
                }
            }
            if (proceed) {
                // A no-plan pass reaches this point only with canCompete true, so this branch runs
                // only for a plan that has a first loader.
                if (!canCompete && (!hasChain || !isFromCache)) {
                    AdLogger.trace(logTag, logPrefix + StringCipher.decrypt("")
                            + topLoader.getPrice() + StringCipher.decrypt("")
                            + bestLoader.getPrice(), flag1);
                    // Ties favour the top loader. Its fallback is the best other loader from
                    // findFallbackLoader, but only when that loader is priced above bestLoader;
                    // otherwise the fallback is bestLoader. Example: top loader 5.0, bestLoader
                    // 4.0 and another loader at 4.5 give a fallback of 4.5; another loader at 3.0
                    // gives bestLoader.
                    if (topLoader.getPrice() >= bestLoader.getPrice()) {
                        AdLogger.trace(logTag, logPrefix + StringCipher.decrypt(""), flag1);
                        AdLoader fallback = findFallbackLoader(topLoader);
                        AdLoader current = bestLoader;
                        topLoader.setFallback(fallback == null || !(fallback.getPrice()
                                > bestLoader.getPrice()) ? current : fallback);
                        if (topLoader.isBidding() && topLoader.needsTimedLoad()) {
                            hasPendingReward = true;
                        }
                        appendToChain(topLoader);
                    } else {
                        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                        // The top loader lost to bestLoader. If it still clears the floor, it is
                        // pulled out of the chain and either awaited or reported, and bestLoader
                        // is appended in its place.
                        isFallback = true;
                        if (slot.hasPriceFloor()
                                && slot.getPriceFloor() != null
                                && topLoader.getBidPrice() >= slot.getPriceFloor()) {
                            AdLogger.trace(logTag, logPrefix + StringCipher.decrypt("")
                                    + slot.getPriceFloor(), flag1);
                            traceBuffer.append(StringCipher.decrypt(""));
                            removeLoaderInternal(topLoader, false);
                            topLoader.setFallback(null);
                            // A timed loader that has not loaded yet is waited for. isReady blocks
                            // further passes, and requestLoader fires after timeoutMillis unless
                            // addLoader sees the loader succeed first and clears cancelTimers.
                            if (topLoader.needsTimedLoad()) {
                                if (!topLoader.loadSucceeded) {
                                    isReady = true;
                                    selectedLoaderCandidate = topLoader;
                                    AdLoader timedLoader = topLoader;
                                    cancelTimers.postDelayed(() -> requestLoader(timedLoader), timeoutMillis);
                                    ((AdTimedLoader) topLoader).startTimedLoad();
                                }
                            } else if (topLoader.loadSucceeded) {
                                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                                logInfo(placementId, topLoader);
                                notifyLoaderReady(topLoader);
                            }
                        }
                        AdLoader fallback = bestLoader;
                        if (fallback != null) {
                            AdChain chain = fallback.getChain();
                            if (chain != null) {
                                traceBuffer.append(StringCipher.decrypt(""));
                                chain.removeLoaderInternal(bestLoader, false);
                            }
                        }
                        appendToChain(bestLoader);
                    }
                } else {
                    if (canCompete) {
                        AdLogger.trace(logTag, logPrefix + StringCipher.decrypt(""), flag1);
                    }
                    if (hasChain && isFromCache) {
                        AdLogger.trace(logTag, logPrefix + StringCipher.decrypt(""), flag1);
                    }
                    // The competitor beaten on the ad on show becomes the fallback only if it
                    // finished with success and is priced above the best other loader, or there is
                    // no other loader. Example: a loaded competitor at 3.0 and another loader at
                    // 2.0 give the competitor; another loader at 3.5 gives that loader.
                    AdLoader fallback = findFallbackLoader(topLoader);
                    topLoader.setFallback(competitor == null || !competitor.loadFinished
                            || !competitor.loadSucceeded || fallback != null
                            && !(competitor.getPrice() > fallback.getPrice())
                            ? fallback : competitor);
                    if (topLoader.isBidding() && topLoader.needsTimedLoad()) {
                        hasPendingReward = true;
                    }
                    appendToChain(topLoader);
                }
            }
        } else if (handleNoLoader()) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // Commit runs on every path that reaches here, before any waiting, so winners are set even
        // when delivery is deferred.
        commitCurrentLoader();
        if (hasPendingReward) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            AdLoader current = getCurrentLoader();
            if (current == null) {
                if (!isFallback) {
                    AdLogger.warn(logTag, logPrefix + StringCipher.decrypt(""));
                }
            } else {
                current.onChosen();
            }
            // A timed loader that is still loading defers delivery: onLoaderRequested fires after
            // timeoutMillis unless addLoader gets the loader's result first.
            if (current instanceof AdTimedLoader && current.isBidding() && current.needsTimedLoad()
                    && !current.loadSucceeded) {
                AdLogger.infoLevel(logTag, logPrefix + StringCipher.decrypt(""), 2);
                selectedLoader = current;
                isReady = true;
                cancelTimers.postDelayed(() -> onLoaderRequested(), timeoutMillis);
                ((AdTimedLoader) selectedLoader).startTimedLoad();
                selectedLoader.statRecorder.setStartTime(SystemClock.uptimeMillis());
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
        }
        // Delivery. The first chain loader is passed to onLoadReady together with bestLoader when
        // it is bidding or cached, then the slot loads and fills, and loadCallback hears on the
        // main thread. isReady then stops later passes.
        AdLoader firstLoader = getFirstLoader();
        if (firstLoader != null) {
            if (firstLoader.isBidding() || firstLoader.isCached()) {
                onLoadReady(firstLoader, bestLoader);
            }
            firstLoader.onChosen();
        }
        doLoad();
        String str = firstLoader != null
                ? StringCipher.decrypt("") + firstLoader.getAdType()
                + StringCipher.decrypt("") + firstLoader.getSourceId()
                + StringCipher.decrypt("") + firstLoader.getPrice()
                + StringCipher.decrypt("") : "";
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str);
        AdLogger.trace(logTag, logPrefix + StringCipher.decrypt(""), flag1);
        tryFill(firstLoader);
        AdLoader updatedLoader = getFirstLoader();
        String str2 = updatedLoader != null
                ? StringCipher.decrypt("") + updatedLoader.getAdType()
                + StringCipher.decrypt("") + updatedLoader.getSourceId()
                + StringCipher.decrypt("") + updatedLoader.getPrice()
                + StringCipher.decrypt("") : "";
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str2);
        ThreadHelper.runOnMainThread(() -> notifyAdLoaded());
        isReady = true;
        AdLoadController bm = slot;
        if (bm != null) {
            bm.markDone(placementId);
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 没有新广告源时：缓存模式直接结束，否则回退到渲染链中的最佳广告源。
     */
    private boolean handleNoLoader() {
        // Returns true only in cache mode, after startQueue2 has delivered or failed the load,
        // which tells callers to stop. Otherwise bestLoader is moved out of its chain into this
        // one with isFallback set, and false lets the caller go on.
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        if (isFromCache) {
            startQueue2();
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return true;
        }
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + lastError);
        isFallback = true;
        AdLoader adLoader = bestLoader;
        if (adLoader != null) {
            AdChain chain = adLoader.getChain();
            if (chain != null) {
                traceBuffer.append(StringCipher.decrypt(""));
                chain.removeLoaderInternal(bestLoader, false);
            }
        }
        appendToChain(bestLoader);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return false;
    }

    /**
     * The new price is stored first in every case, so a later scheduleLoad sees it even when this
     * call does nothing more.
     */
    private void updateMinPrice(double newMinPrice) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        minPrice = newMinPrice;
        if (isReady) {
            AdLogger.info(logTag, logPrefix + StringCipher.decrypt("") + newMinPrice + StringCipher.decrypt(""));
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        if (canLoad) {
            AdLogger.info(logTag, logPrefix + StringCipher.decrypt("") + newMinPrice + StringCipher.decrypt(""));
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // Acts only when no result is out, canLoad is false, and the first 25 loaders have
        // finished or timed out.
        if (!isChainReady2()) {
            AdLogger.info(logTag, logPrefix + StringCipher.decrypt("") + newMinPrice + StringCipher.decrypt(""));
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdLoader nextLoader = findNextLoader();
        if (nextLoader != null) {
            // Example: a new minimum of 1.0 and a finished loader priced 1.2 append that loader
            // and deliver. A negative minimum never appends anything.
            if (nextLoader.getPrice() >= newMinPrice && newMinPrice >= 0.0) {
                AdLogger.info(logTag, logPrefix + StringCipher.decrypt("")
                        + newMinPrice + StringCipher.decrypt("")
                        + nextLoader.getPrice() + StringCipher.decrypt(""));
                appendToChain(nextLoader);
                notifyStateChanged();
            } else {
                AdLogger.info(logTag, logPrefix + StringCipher.decrypt("")
                        + newMinPrice + StringCipher.decrypt("")
                        + nextLoader.getPrice() + StringCipher.decrypt(""));
            }
        } else {
            AdLogger.info(logTag, logPrefix + StringCipher.decrypt("") + newMinPrice + StringCipher.decrypt(""));
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 为需要胜出者的广告源设置当前广告源与自身中价格较高者。
     */
    private void appendLoaderLog(AdLoader loader) {
        // Example: a current loader at 3.0 and this loader at 2.0 give the current loader. Equal
        // prices also favour the current loader. With no current loader (isFallback false), the
        // loader becomes its own winner.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (loader.needsWinner()) {
            AdLoader loader2 = getCurrentLoader();
            loader.setWinner(loader2 == null
                    || !(loader2.getPrice() >= loader.getPrice()) ? loader
                    : loader2);
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Copies the plan's log buffer into traceBuffer between two markers. A null plan or a null
     * buffer adds nothing.
     */
    private void appendChainLog(AdChainLoader chainLoader) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        StringBuffer buffer = chainLoader != null ? chainLoader.getLogBuffer() : null;
        if (buffer != null) {
            traceBuffer.append(StringCipher.decrypt(""));
            traceBuffer.append(buffer);
            traceBuffer.append(StringCipher.decrypt(""));
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Posted by processQueue after timeoutMillis when it waits on a timed selectedLoader. It
     * treats the wait as expired and restarts a pass with that loader.
     */
    private void onLoaderRequested() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        isRequested = true;
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        notifyLoaded(selectedLoader);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Delivery step used by scheduleLoad and updateMinPrice. It matches the end of processQueue,
     * except that the main-thread step is deliverLoaded, which also calls notifyLoaderReady on the
     * first loader.
     */
    private void notifyStateChanged() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLoader firstLoader = getFirstLoader();
        if (firstLoader != null) {
            if (firstLoader.isBidding() || firstLoader.isCached()) {
                onLoadReady(firstLoader, bestLoader);
            }
            firstLoader.onChosen();
        }
        String str = firstLoader != null
                ? StringCipher.decrypt("") + firstLoader.getAdType()
                + StringCipher.decrypt("") + firstLoader.getSourceId()
                + StringCipher.decrypt("") + firstLoader.getPrice()
                + StringCipher.decrypt("") : "";
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str);
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        doLoad();
        tryFill(firstLoader);
        AdLoader firstLoader3 = getFirstLoader();
        String str2 = firstLoader3 != null
                ? StringCipher.decrypt("") + firstLoader3.getAdType()
                + StringCipher.decrypt("") + firstLoader3.getSourceId()
                + StringCipher.decrypt("") + firstLoader3.getPrice()
                + StringCipher.decrypt("") : "";
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str2);
        ThreadHelper.runOnMainThread(() -> deliverLoaded());
        isReady = true;
        AdLoadController bm = slot;
        if (bm != null) {
            bm.markDone(placementId);
        }
        long myCurrentTimeMillis4 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis4 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis4 + "");
        }
    }

    /**
     * Stores the plan and decides cache mode. A null plan, or one with no first loader, sets
     * isFromCache; otherwise the plan's first loader becomes bestLoader. A null plan leaves
     * bestLoader as it was.
     */
    private void setChainLoader(AdChainLoader chainLoader) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        currentPlan = chainLoader;
        hasChain = true;
        if (chainLoader == null) {
            isFromCache = true;
        } else {
            isFromCache = (bestLoader = chainLoader.getFirstLoader()) == null;
        }
        // A pass starts only if loading is under way or canLoad is set.
        if (!isLoading() && !canLoad) {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        } else if (biddingEnabled) {
            resetQueue();
        } else {
            loadNext();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Starts at start rather than at the list head, so loaders before it keep their winner.
     * Besides assigning winner, it resets the chain state, sets isFallback, drops any pending wait
     * and moves bestLoader into this chain.
     */
    private void replaceLoaders(AdLoader start, AdLoader winner, boolean fallback) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        for (AdLoader cursor = start; cursor != null; cursor = cursor.getNext()) {
            if (cursor.isBidding()) {
                if (cursor.needsTimedLoad()) {
                    cursor.setWinner(winner);
                } else if (cursor.loadFinished && cursor.loadSucceeded) {
                    cursor.setWinner(winner);
                }
            }
        }
        setChainState(false);
        isFallback = fallback;
        hasPendingReward = false;
        AdLoader current = bestLoader;
        if (current != null) {
            AdChain chain = current.getChain();
            if (chain != null) {
                traceBuffer.append(StringCipher.decrypt(""));
                chain.removeLoaderInternal(bestLoader, false);
            }
            appendToChain(bestLoader);
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Main-thread step of notifyStateChanged. It logs the first chain loader to the slot, notifies
     * readiness and calls loadCallback; a null first loader is still passed to notifyLoaderReady.
     */
    private void deliverLoaded() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLoader loader = getFirstLoader();
        AdLoadController bm = slot;
        if (bm != null && loader != null) {
            bm.appendLog(StringCipher.decrypt("") + loader.getConfig().getPriority());
            slot.appendLog(StringCipher.decrypt("") + loader.getEcpmInfo());
            slot.appendLog(StringCipher.decrypt("") + loader.getStatusInfo());
            slot.appendLog(StringCipher.decrypt("") + slot.getSource());
            slot.appendLog(StringCipher.decrypt("") + loader.getSourceId());
        }
        String str = loader != null ? loader.getSourceId() : "";
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str + StringCipher.decrypt(""));
        notifyLoaderReady(loader);
        AdLoadCallback callback = loadCallback;
        if (callback != null) {
            callback.onAdLoaded();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 前 25 个广告源均已结束且都未成功时返回 true。
     */
    private boolean hasCompletedChain() {
        // Unlike isQueueIdle, it ignores timed bidding state and stops after 25 loaders, so later
        // loaders are never examined. An empty list returns true. Example: 30 loaders whose first
        // 25 failed returns true.
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLoader loader = headLoader;
        int remaining = 25;
        while (loader != null && remaining > 0) {
            if (loader.loadFinished) {
                if (loader.loadSucceeded) {
                    long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                    if (myCurrentTimeMillis2 > 1779188616440L) {
                        System.out.println(myCurrentTimeMillis2 + "");
                    }
                    return false;
                }
                remaining--;
                loader = loader.getNext();
                continue;
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return false;
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * 延迟发送消息，到时将广告源标记为已超时。
     */
    private void sendLoadMessage(AdLoader loader) {
        // The message carries the loader as obj, so setRequestDone can cancel this one loader's
        // timeout with removeMessages(1, loader) and leave the others in place.
        long myCurrentTimeMillis = System.currentTimeMillis();
        Message obtain = Message.obtain(messageHandler, 1, loader);
        messageHandler.sendMessageDelayed(obtain, timeoutMillis);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Main-thread step of the delivery in processQueue. It is the same as deliverLoaded but
     * without notifyLoaderReady.
     */
    private void notifyAdLoaded() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLoader loader = getFirstLoader();
        AdLoadController bm = slot;
        if (bm != null && loader != null) {
            bm.appendLog(StringCipher.decrypt("") + loader.getConfig().getPriority());
            slot.appendLog(StringCipher.decrypt("") + loader.getEcpmInfo());
            slot.appendLog(StringCipher.decrypt("") + loader.getStatusInfo());
            slot.appendLog(StringCipher.decrypt("") + slot.getSource());
            slot.appendLog(StringCipher.decrypt("") + loader.getSourceId());
        }
        String str = loader != null ? loader.getSourceId() : "";
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str + StringCipher.decrypt(""));
        AdLoadCallback callback = loadCallback;
        if (callback != null) {
            callback.onAdLoaded();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Posted by startQueue2 when cache mode ends with no loader in the chain.
     */
    private void notifyAdFailed() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLoadController bm = slot;
        if (bm != null) {
            bm.appendLog(StringCipher.decrypt(""));
        }
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
        AdLoadCallback callback = loadCallback;
        if (callback != null) {
            callback.onAdFailed(StringCipher.decrypt(""));
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Posted by startQueue2 when cache mode ends with a first loader in the chain.
     */
    private void notifyAdReady(AdLoader loader) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                + loader.getSourceId() + StringCipher.decrypt(""));
        AdLoadCallback callback = loadCallback;
        if (callback != null) {
            callback.onAdLoaded();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Ignores any argument that is not a PlaybackItem. The identifier selects one of four
        // actions: a new pass followed by doLoad, a new plan through setChainLoader, a minimum
        // price handled on the main thread, or a new pass on its own. Unmatched identifiers do
        // nothing.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (!(arg instanceof PlaybackItem)) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        PlaybackItem playbackItem = (PlaybackItem) arg;
        String str = playbackItem.identifier;
        if (StringCipher.decrypt("").equals(str)) {
            if (biddingEnabled) {
                resetQueue();
            } else {
                loadNext();
            }
            doLoad();
        } else if (StringCipher.decrypt("").equals(str)) {
            // The plan's log is copied before setChainLoader can start a pass.
            appendChainLog(playbackItem.mediaInfo);
            setChainLoader(playbackItem.mediaInfo);
        } else if (StringCipher.decrypt("").equals(str)) {
            AdLogger.info(logTag, logPrefix + StringCipher.decrypt("") + playbackItem.volume);
            ThreadHelper.runOnMainThread(() -> handleEvent(playbackItem));
        } else if (StringCipher.decrypt("").equals(str)) {
            AdLogger.info(logTag, logPrefix + StringCipher.decrypt(""));
            if (biddingEnabled) {
                resetQueue();
            } else {
                loadNext();
            }
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    @Override
    public void destroy() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        // Pending work on both handlers is dropped, so no timeout runs against a destroyed queue.
        super.destroy();
        AdChain active = activeAd;
        if (active != null) {
            active.destroy();
        }
        cancelTimers.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * A timed bidding loader counts as showable once it has started, unless the price floor
     * filtered it. Any other loader counts only after finishing with success. Example: a started
     * timed bidding loader that has not finished is showable; the same loader after filtering is
     * not, because filtering also marks it failed.
     */
    public boolean canShow(AdLoader loader) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (loader.isBidding() && loader.needsTimedLoad() && loader.hasStarted() && !loader.filtered) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return true;
        }
        boolean showable = loader.loadFinished && loader.loadSucceeded;
        long myCurrentTimeMillis3 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis3 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis3 + "");
        }
        return showable;
    }

    public AdChain getActiveAd() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdChain adChain = activeAd;
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return adChain;
    }

    @Override
    public void doLoad() {
        // In bidding mode, isStopped decides. Otherwise loading restarts only when all of these
        // hold: a plan is set together with hasChain and is still loading or reporting (or, with
        // no plan, hasChain or canLoad is set); no timed loader is being waited on; and canLoad or
        // a load under way allows it.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (biddingEnabled) {
            isStopped();
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdChain plan = currentPlan;
        if (plan != null) {
            if (!hasChain) {
                AdLogger.debugLevel(logTag, logPrefix + StringCipher.decrypt(""), 2);
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
            if (!plan.reportEnabled && !plan.isLoading()) {
                AdLogger.debugLevel(logTag, logPrefix + StringCipher.decrypt(""), 2);
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
        } else if (!hasChain && !canLoad) {
            AdLogger.debugLevel(logTag, logPrefix + StringCipher.decrypt(""), 2);
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // While a timed loader is pending, a result marked as out with a first chain loader
        // restarts loading at once. Otherwise doLoad returns, unless notifyLoaded has set
        // isCancelled.
        if (hasPendingReward) {
            if (isReady && getFirstLoader() != null) {
                AdLogger.debugLevel(logTag, logPrefix + StringCipher.decrypt(""), 2);
                getSlot().startLoadSlot(placementId);
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
            if (!isCancelled) {
                AdLogger.debugLevel(logTag, logPrefix + StringCipher.decrypt(""), 2);
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
        }
        if (!canLoad && !isLoading()) {
            AdLogger.debugLevel(logTag, logPrefix + StringCipher.decrypt(""), 2);
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdLogger.info(logTag, logPrefix + StringCipher.decrypt(""));
        getSlot().startLoadSlot(placementId);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    public void setRequestDone(AdLoader loader) {
        // Bidding-mode handler for each loader callback, working in order. A success that counts
        // as ready ends here. canLoad closes the loader out. A bid below the slot's floor is
        // marked finished, failed and filtered. A timed loader seen for the first time starts its
        // timed load and its timeout. Otherwise the loader's timeout is cancelled, and the queue
        // restarts a pass, waits, or finishes through adStatus.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (isDestroyed()) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        Boolean bool = shownLoaders.get(loader);
        if (loader.loadSucceeded) {
            boolean ready;
            // Ready when a timed loader succeeds after its timeout fired, or when a bidding or
            // cached loader succeeds while canLoad is set. Example: a success from a loader that
            // is neither bidding nor cached, with canLoad set, is not ready and falls through to
            // the canLoad branch.
            if (loader.needsTimedLoad() && Boolean.TRUE.equals(bool)) {
                shownLoaders.remove(loader);
                ready = true;
            } else if (!loader.isBidding() && !loader.isCached()
                    || !canLoad) {
                ready = false;
            } else {
                ready = true;
            }
            if (ready) {
                AdLogger.warn(logTag, logTag + StringCipher.decrypt("") + loader.getSourceId());
                traceBuffer.append(StringCipher.decrypt(""));
                markSelected2(loader);
                logInfo(placementId, loader);
                if (isReady) {
                    AdLoadController bm = slot;
                    if (bm != null) {
                        bm.markDone(placementId);
                    }
                }
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
        }
        if (canLoad) {
            if (loader.needsTimedLoad() && loader.hasStarted() && !shownLoaders.containsKey(loader)) {
                long uptimeMillis = SystemClock.uptimeMillis();
                loader.getStat().setShowTime(uptimeMillis);
                if (loader.needsTimedLoad()) {
                    loader.getStat().setTimedTime(uptimeMillis);
                }
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                // A timed load that started but never entered the timeout map is reported with
                // code 500 before the queue is told this loader is done.
                ReportManager.reportFailure(loader.getStat(), 500, StringCipher.decrypt(""));
            } else {
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            }
            notifyLoaderDone();
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        if (slot.hasPriceFloor() && loader.isBidding()) {
            Double priceFloor = slot.getPriceFloor();
            double price = loader.getPrice();
            // Example: floor 2.0 and a bid of 1.5. The loader is marked filtered, which stops
            // canShow from accepting it, and it is failed with 515 if it had started.
            if (price < priceFloor) {
                loader.loadFinished = true;
                loader.loadSucceeded = false;
                loader.filtered = true;
                AdLogger.warn(logTag, StringCipher.decrypt("") + getPlacementId()
                        + StringCipher.decrypt("") + loader.getSourceId()
                        + StringCipher.decrypt("") + price
                        + StringCipher.decrypt("") + priceFloor
                        + StringCipher.decrypt(""));
                if (loader.hasStarted()) {
                    loader.fail(515, StringCipher.decrypt(""));
                }
            }
        }
        // Any callback that arrives while loading cancels the pending fallbacks and stops the
        // status.
        if (isLoading()) {
            cancelTimers.removeCallbacksAndMessages(null);
            adStatus.stop();
        }
        // First sight of an unloaded timed bidding loader. It is entered as FALSE and given a
        // timeout, and the method returns; the loader's result comes back through a later
        // callback.
        if (!shownLoaders.containsKey(loader) && loader instanceof AdTimedLoader && loader.isBidding()
                && loader.needsTimedLoad() && !loader.loadSucceeded
                && !loader.filtered) {
            shownLoaders.put(loader, Boolean.FALSE);
            sendLoadMessage(loader);
            AdLogger.info(logTag, logPrefix + StringCipher.decrypt("")
                    + loader.getAdType() + StringCipher.decrypt("")
                    + loader.getSourceId() + StringCipher.decrypt(""));
            ((AdTimedLoader) loader).startTimedLoad();
            loader.statRecorder.setStartTime(SystemClock.uptimeMillis());
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdLogger.info(logTag, logPrefix + StringCipher.decrypt("")
                + loader.getAdType() + StringCipher.decrypt("")
                + loader.getSourceId()
                + StringCipher.decrypt(""));
        // The loader has reported back, so its timeout message and its map entry are dropped.
        messageHandler.removeMessages(1, loader);
        shownLoaders.remove(loader);
        if (canShow(loader)) {
            if (loader.loadSucceeded) {
                notifyLoaderReady(loader);
                traceBuffer.append(StringCipher.decrypt(""));
                removeLoaderInternal(loader, false);
                logInfo(placementId, loader);
                traceBuffer.append(StringCipher.decrypt(""));
                reportAdEvent(loader);
            }
            // The best finished loader among the first 25 replaces the chain's entry only while no
            // result is out. The pass restarts once the first 25 loaders are settled.
            AdLoader nextLoader = findNextLoader();
            if (nextLoader != null) {
                nextLoader.setListener(this);
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                        + nextLoader.getSourceId() + StringCipher.decrypt("")
                        + nextLoader.getPrice());
                if (!isReady) {
                    traceBuffer.append(StringCipher.decrypt(""));
                    removeLoaderInternal(nextLoader, false);
                    appendToChain(nextLoader);
                }
            }
            if (isChainReady2()) {
                cancelTimers.removeCallbacksAndMessages(null);
                if (nextLoader != null) {
                    isFallback = true;
                    AdLogger.debug(logTag, logPrefix + nextLoader.getSourceId()
                            + StringCipher.decrypt("")
                            + nextLoader.getConfig().getPriority()
                            + StringCipher.decrypt(""));
                }
                resetQueue();
            } else {
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // This loader is not showable. A restart still happens when everything is settled and some
        // other loader finished with success.
        if (isChainReady2() && findNextLoader() != null) {
            cancelTimers.removeCallbacksAndMessages(null);
            isFallback = true;
            resetQueue();
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // Nothing is left to wait for and none of the first 25 loaders succeeded, so the status is
        // finished.
        if (hasCompletedChain()) {
            cancelTimers.removeCallbacksAndMessages(null);
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            adStatus.finish();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    public void resetQueue() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        // Runs scheduleLoad through ThreadHelper.execute; every bidding-mode restart goes through
        // here.
        ThreadHelper.execute(() -> scheduleLoad(), false);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    public void setActiveAd(AdChain adChain) {
        long myCurrentTimeMillis = System.currentTimeMillis();
        activeAd = adChain;
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    public void addLoader(AdLoader loader) {
        // Non-bidding handler for each loader callback. It first checks the two loaders the queue
        // may be waiting on (selectedLoader, then selectedLoaderCandidate). Next it lets canLoad
        // close out the loader. Then it moves the top showable loader into the chain and restarts.
        // Finally it reports an empty chain once every loader has failed.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (isDestroyed()) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdLoader selected = selectedLoader;
        if (selected != null && loader == selected) {
            // The timeout already fired, so a late success is only stashed, and no second delivery
            // happens.
            if (isRequested) {
                AdLogger.trace(logTag, logPrefix + StringCipher.decrypt(""), flag1);
                if (loader.isBidding() && loader.needsTimedLoad() && loader.loadSucceeded) {
                    stashedLoaders.add(loader);
                }
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return;
            }
            if (loader.isBidding() && loader.needsTimedLoad()) {
                cancelTimers.removeCallbacksAndMessages(null);
                // The awaited loader succeeded. Pending fallbacks are cancelled and delivery runs
                // here, in place of the pass that deferred it, with reportLoaded on the main
                // thread.
                if (loader.loadSucceeded) {
                    notifyLoaderReady(loader);
                    onLoadReady(loader, bestLoader);
                    AdLoader firstLoader = getFirstLoader();
                    String str = firstLoader != null
                            ? StringCipher.decrypt("") + firstLoader.getAdType()
                            + StringCipher.decrypt("") + firstLoader.getSourceId()
                            + StringCipher.decrypt("") + firstLoader.getPrice()
                            + StringCipher.decrypt("") : "";
                    AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str);
                    AdLogger.trace(logTag, logPrefix + StringCipher.decrypt(""), flag1);
                    tryFill(firstLoader);
                    AdLoader firstLoader2 = getFirstLoader();
                    String str2 = firstLoader2 != null
                            ? StringCipher.decrypt("") + firstLoader2.getAdType()
                            + StringCipher.decrypt("") + firstLoader2.getSourceId()
                            + StringCipher.decrypt("") + firstLoader2.getPrice()
                            + StringCipher.decrypt("") : "";
                    AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + str2);
                    ThreadHelper.runOnMainThread(() -> reportLoaded());
                    isReady = true;
                    AdLoadController bm = slot;
                    if (bm != null) {
                        bm.markDone(placementId);
                    }
                    long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                    if (myCurrentTimeMillis2 > 1779188616440L) {
                        System.out.println(myCurrentTimeMillis2 + "");
                    }
                    return;
                }
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                        + selectedLoader.getSourceId());
                AdLogger.trace(logTag, logPrefix + StringCipher.decrypt("")
                        + selectedLoader.getSourceId(), flag1);
                // The awaited loader failed. notifyLoaded restarts a pass that will take no new
                // top loader, and handling then continues below.
                notifyLoaded(selectedLoader);
            }
        }
        AdLoader candidate = selectedLoaderCandidate;
        // The candidate is only logged, never delivered here, and the return also skips the checks
        // below for it. A failed candidate leaves the requestLoader timer to fire.
        if (candidate != null && loader == candidate) {
            if (loader.loadSucceeded) {
                cancelTimers.removeCallbacksAndMessages(null);
                logInfo(placementId, loader);
                selectedLoaderCandidate = null;
                AdLogger.trace(logTag, logPrefix + StringCipher.decrypt(""), flag1);
            } else {
                AdLogger.trace(logTag, logPrefix + StringCipher.decrypt(""), flag1);
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // With canLoad, an unfinished timed load that has started is reported as failed with 500.
        // The queue is checked for idleness only when a plan exists.
        if (canLoad) {
            if (loader.needsTimedLoad() && loader.hasStarted() && !loader.loadFinished) {
                long uptimeMillis = SystemClock.uptimeMillis();
                loader.getStat().setShowTime(uptimeMillis);
                if (loader.needsTimedLoad()) {
                    loader.getStat().setTimedTime(uptimeMillis);
                }
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
                ReportManager.reportFailure(loader.getStat(), 500, StringCipher.decrypt(""));
            } else {
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            }
            if (hasChain) {
                notifyLoaderDone();
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        if (canShow(loader)) {
            if (loader.loadSucceeded) {
                notifyLoaderReady(loader);
            }
            // The top showable loader, which need not be the loader that called back, is moved
            // into this chain.
            AdLoader topLoader = findBestLoader();
            if (topLoader != null) {
                AdLogger.infoLevel(logTag, logPrefix + StringCipher.decrypt("")
                        + topLoader.getSourceId() + StringCipher.decrypt("")
                        + topLoader.getPrice(), 2);
                traceBuffer.append(StringCipher.decrypt(""));
                removeLoaderInternal(topLoader, false);
                appendToChain(topLoader);
            }
            if (isLoading()) {
                cancelTimers.removeCallbacksAndMessages(null);
                if (topLoader != null) {
                    isFallback = true;
                }
                loadNext();
            } else {
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            }
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // This loader is not showable but another one is, so the pass restarts in fallback mode.
        if (isLoading() && hasBestLoader()) {
            cancelTimers.removeCallbacksAndMessages(null);
            isFallback = true;
            loadNext();
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        // Every loader failed, so the chain state is set and adStatus is told the chain is empty.
        if (isQueueIdle()) {
            cancelTimers.removeCallbacksAndMessages(null);
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            setChainState(true);
            onChainEmpty();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    @Override
    public void notifyLoaderFailed(AdLoader loader) {
        // Dispatches like the other loader callbacks; in bidding mode, appendLoaderLog also gives
        // the failed loader a winner. doLoad follows unless canLoad is set without a plan.
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + loader.getIndex()
                + StringCipher.decrypt("") + loader.getSourceId()
                + StringCipher.decrypt(""));
        traceBuffer.append(StringCipher.decrypt(""))
                .append(loader.getSourceId()).append(StringCipher.decrypt(""))
                .append(loader.getStatusInfo()).append(StringCipher.decrypt(""));
        if (biddingEnabled) {
            setRequestDone(loader);
            appendLoaderLog(loader);
        } else {
            addLoader(loader);
        }
        if (!canLoad || hasChain) {
            doLoad();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    public boolean hasBestLoader() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        // True when findBestLoader finds any showable loader with a positive eCPM.
        boolean found = findBestLoader() != null;
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return found;
    }

    public void completeLoader(AdLoader loader) {
        // With canLoad, the loader's price is zeroed before it finishes, and its state is set to 2
        // after dispatch. The loader is flagged selected before dispatch, whereas startLoader
        // flags it afterwards.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (canLoad) {
            loader.setPrice(0.0);
        }
        loader.finishLoad();
        markSelected(loader);
        if (biddingEnabled) {
            setRequestDone(loader);
        } else {
            addLoader(loader);
        }
        if (canLoad) {
            loader.setState(2);
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * 在前 25 个已成功结束的可展示广告源中选出 ecpm 最高者。
     */
    public AdLoader findNextLoader() {
        // Only the first 25 loaders are scanned, and only those that finished with success count,
        // so the canShow test adds nothing for them. The highest positive eCPM wins, with the
        // earlier loader winning ties; if none qualifies, the result is null.
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLoader loader = headLoader;
        AdLoader best = null;
        if (loader == null) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return null;
        }
        for (int remaining = 25; loader != null && remaining > 0; remaining--, loader = loader.getNext()) {
            if (canShow(loader) && loader.loadFinished
                    && loader.loadSucceeded) {
                // Entering this block with best still null means the loader's eCPM is null, so the
                // loader is skipped. Otherwise its eCPM must strictly beat best.
                if (best != null || ecpmOf(loader) == null) {
                    Double ecpm = ecpmOf(loader);
                    if (ecpm == null || !(ecpm > ecpmOf(best))) {
                        continue;
                    }
                }
                best = loader;
            }
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return best;
    }

    public void loadNext() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        // Runs processQueue through ThreadHelper.execute; every non-bidding restart goes through
        // here.
        ThreadHelper.execute(() -> processQueue(), false);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    @Override
    public void release() {
        // Stashed loaders are dropped even when the status is inactive. When it is active, every
        // loader is cancelled and the slot aborted once per loader; then the status timeout task
        // is posted on cancelTimers and the slot's load is cancelled.
        long myCurrentTimeMillis = System.currentTimeMillis();
        stashedLoaders.clear();
        if (!adStatus.isActive()) {
            long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
            if (myCurrentTimeMillis2 > 1779188616440L) {
                System.out.println(myCurrentTimeMillis2 + "");
            }
            return;
        }
        AdLoader loader = headLoader;
        AdLogger.debug(logTag,
                new StringBuilder().append(logPrefix)
                .append(StringCipher.decrypt(""))
                .append(StringCipher.decrypt(biddingEnabled ? ""
                : "")).toString());
        for (; loader != null; loader = loader.getNext()) {
            String state = StringCipher.decrypt(loader.isCached() ? ""
                    : loader.needsTimedLoad() ? ""
                    : loader.isBidding() ? "" : "");
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("")
                    + loader.getIndex() + StringCipher.decrypt("")
                    + loader.getSourceId() + StringCipher.decrypt("")
                    + loader.getConfig().getPriority()
                    + StringCipher.decrypt("") + state
                    + StringCipher.decrypt(""));
            loader.cancel();
            getSlot().abort(placementId);
        }
        // Because this is posted on cancelTimers, a later removeCallbacksAndMessages(null) on that
        // handler, as in setRequestDone or destroy, drops it.
        cancelTimers.postDelayed(adStatus.timeoutTask(), timeoutMillis);
        new AdLoadController.AdSlotFacade(slot).cancelLoad();
        long myCurrentTimeMillis3 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis3 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis3 + "");
        }
    }

    /**
     * 前 25 个广告源均已结束或已超时时返回 true。
     */
    public boolean isChainReady2() {
        // Unlike hasCompletedChain, a timed loader whose timeout fired counts as settled, and a
        // success does not stop the walk. Example: finished, finished, and a timed loader marked
        // TRUE return true; one unfinished loader with no timeout returns false.
        long myCurrentTimeMillis = System.currentTimeMillis();
        AdLoader loader = headLoader;
        int remaining = 25;
        while (loader != null && remaining > 0) {
            Boolean shown = shownLoaders.get(loader);
            boolean timedOut = loader.needsTimedLoad() && Boolean.TRUE.equals(shown);
            if (!loader.loadFinished && !timedOut) {
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return false;
            }
            remaining--;
            loader = loader.getNext();
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return true;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void startLoader(AdLoader loader) {
        // Formats its log line only when logging is on. It then dispatches to the current mode's
        // handler and may restart loading; the loader is flagged selected last.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.debug(logTag, String.format(StringCipher.decrypt(""),
                    logPrefix, Integer.valueOf(loader.getIndex()), ecpmOf(loader),
                    loader.getSourceId(), loader.getConfig().getPriority()));
        }
        traceBuffer.append(StringCipher.decrypt(""))
                .append(loader.getSourceId()).append(StringCipher.decrypt(""))
                .append(loader.getStatusInfo()).append(StringCipher.decrypt(""));
        if (biddingEnabled) {
            setRequestDone(loader);
        } else {
            addLoader(loader);
        }
        if (!canLoad || hasChain) {
            doLoad();
        }
        markSelected(loader);
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    @Override
    public AdLoader takeLoader(boolean filter) {
        // Outside fallback mode this always returns null. In fallback mode, the head's next loader
        // is taken when there is a head. With no head and filter set, a polled loader is appended
        // and the first chain loader is returned.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (isFallback) {
            AdLoader adLoader = headLoader;
            if (adLoader != null) {
                AdLoader loader = adLoader.takeNext();
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return loader;
            }
            if (!filter) {
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return null;
            }
            AdLoader picked = pollLoader(false);
            if (picked != null) {
                AdLogger.trace(logTag, logPrefix + StringCipher.decrypt("")
                        + picked.getSourceId(), flag1);
                appendToChain(picked);
                AdLoader firstLoader = getFirstLoader();
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return firstLoader;
            }
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
        return null;
    }

    @Override
    public void onChainEmpty() {
        long myCurrentTimeMillis = System.currentTimeMillis();
        // Forwards to adStatus, so a status must have been set.
        adStatus.onEmpty();
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    public void setStatus(AdStatus status) {
        // isReadyOrLoading is derived only here, from whether the status is an AdStatusReady or an
        // AdStatusLoading.
        long myCurrentTimeMillis = System.currentTimeMillis();
        adStatus = status;
        isReadyOrLoading = status instanceof AdStatusReady || status instanceof AdStatusLoading;
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    public AdLoader getCurrentLoader() {
        // Returns the head's current loader only in fallback mode and null otherwise.
        // commitCurrentLoader, appendLoaderLog and the pending-wait steps depend on this.
        long myCurrentTimeMillis = System.currentTimeMillis();
        if (isFallback) {
            AdLoader head = headLoader;
            if (head != null) {
                AdLoader loader = head.getCurrent();
                long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
                if (myCurrentTimeMillis2 > 1779188616440L) {
                    System.out.println(myCurrentTimeMillis2 + "");
                }
                return loader;
            }
        }
        long myCurrentTimeMillis3 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis3 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis3 + "");
        }
        return null;
    }

    public void startQueue2() {
        // Ends a cache-mode load. It fills with no loader and reports ready or failed on the main
        // thread, depending on whether the chain has a first loader; in both cases it then sets
        // isReady and marks the slot done.
        long myCurrentTimeMillis = System.currentTimeMillis();
        doLoad();
        tryFill(null);
        AdLoader firstLoader = getFirstLoader();
        if (firstLoader != null) {
            resultDelivered = true;
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            ThreadHelper.runOnMainThread(() -> notifyAdReady(firstLoader));
        } else {
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + lastError);
            AdLogger.debug(logTag, logPrefix + StringCipher.decrypt(""));
            ThreadHelper.runOnMainThread(() -> notifyAdFailed());
        }
        isReady = true;
        AdLoadController bm = slot;
        if (bm != null) {
            bm.markDone(placementId);
        }
        long myCurrentTimeMillis2 = System.currentTimeMillis() - myCurrentTimeMillis;
        if (myCurrentTimeMillis2 > 1779188616440L) {
            System.out.println(myCurrentTimeMillis2 + "");
        }
    }

    /**
     * Called with the first chain loader and bestLoader when that first loader is bidding or
     * cached, and from addLoader with the awaited loader and bestLoader.
     */
    public abstract void onLoadReady(AdLoader oldLoader, AdLoader newLoader);

    /** Whether the queue's loaders bid against each other. */
    public boolean biddingEnabled;
    /** Whether the queue falls back to a loader of the chain being shown. */
    public boolean isFallback;
    public boolean isReadyOrLoading;
    /** Whether the loaded result was handed to the listener. */
    public boolean resultDelivered;
    /** Why the last load failed, for the logs. */
    public String lastError;
    /**
     * Told of success or failure on the main thread; every call site checks it for null.
     */
    public AdLoadCallback loadCallback;
    /** Loaders set aside while the queue was busy. */
    public final java.util.List<AdLoader> stashedLoaders = new java.util.ArrayList<>();

    /**
     * Records the loader that addLoader matches by identity. It does not flag the loader itself.
     */
    public void markSelected2(AdLoader loader) {
        selectedLoader = loader;
    }

    /** A loader of the queue is done: the queue's load is complete once it is idle. */
    public void notifyLoaderDone() {
        // Setting isCompleted here also keeps commitCurrentLoader from running later.
        if (isQueueIdle()) {
            isCompleted = true;
        }
    }

    /** Records the loader taken out of the queue with the slot. */
    public void reportAdEvent(AdLoader loader) {
        // Logs under slotName, whereas the other logInfo calls in this class pass placementId.
        logInfo(slotName, loader);
    }

    /** Starts the loader's network load. */
    @Override
    public void loadInternal(AdLoader loader) {
        loader.load();
    }

    /** The loader's eCPM, null while it has none (a loader without a price has 0). */
    private static Double ecpmOf(AdLoader loader) {
        // Example: getEcpm of 0 or -1.0 yields null, which every selector here skips; 2.5 yields
        // 2.5.
        double ecpm = loader.getEcpm();
        return ecpm > 0 ? ecpm : null;
    }
}
