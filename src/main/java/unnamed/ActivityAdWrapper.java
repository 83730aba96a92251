/*
 * Wraps one ad loader in an AdChain so it can be loaded and shown from an Activity. create builds
 * the wrapper and binds the loader, storing it in currentLoader and lastLoader and making this
 * wrapper its owner chain. Load outcomes from startLoader or loadInternal go through dispatchLoad,
 * which sets isActive and posts the loaded or failed callback to the main thread. showAd uses
 * isActive and the chain head to show the ad, or to swap a used, expired or weaker head for
 * another loader and try again. getNextLoader, isLoaderLoaded and takeLoader report on the same
 * head and currentLoader state.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Each method here times itself and prints the elapsed milliseconds only when they exceed the
 * fixed constant; those blocks do not change any result.
 */
public class ActivityAdWrapper extends AdChain {
    public ActivityAdWrapper(AdContext context) {
        super(context);
        // The ad type label depends on BidReporter.isFlag8Set(). It is only used to build
        // logPrefix.
        String adType = StringCipher.decrypt("");
        if (BidReporter.isFlag8Set()) {
            adType = StringCipher.decrypt("");
        }
        // The inherited fields adUnitId and maxCount are read after super(context), so the prefix
        // holds whatever the superclass constructor left in them.
        this.logPrefix = StringCipher.decrypt("") + this.adUnitId + StringCipher.decrypt("") + context.getName()
                + StringCipher.decrypt("") + this.maxCount
                + StringCipher.decrypt("") + adType + StringCipher.decrypt("");
    }

    /**
     * The wrapper must be bound to a loader before use. Later methods read currentLoader, and
     * onChainEmpty dereferences it.
     */
    public static ActivityAdWrapper create(AdContext context, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        ActivityAdWrapper wrapper = new ActivityAdWrapper(context);
        wrapper.bindLoader(loader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616451L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return wrapper;
    }

    /**
     * Both loader fields point at the loader. If the loader's owner chain is null or is not an
     * ActivityAdWrapper, it is removed from its old chain and claimed by this wrapper. An owner
     * that is already some ActivityAdWrapper, even a different one, is left unchanged.
     */
    private void bindLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        this.currentLoader = loader;
        this.lastLoader = loader;
        if (loader.getOwnerChain() == null || !(loader.getOwnerChain() instanceof ActivityAdWrapper)) {
            this.traceBuffer.append(StringCipher.decrypt(""));
            // Both fields are assigned again after removal, so they point at the loader whatever
            // removeLoaderInternal changed.
            removeLoaderInternal(loader, false);
            this.currentLoader = loader;
            this.lastLoader = loader;
            loader.setOwnerChain(this);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616451L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Loading is driven by startLoader and loadInternal; this override performs no work.
     */
    @Override
    public void doLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616451L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * The name suggests otherwise, but this returns true for a head that is still pending (not
     * loaded, not failed, not bidding) as well as for a fresh loaded, failed or bidding head. With
     * no head it returns false. A used or expired head is replaced by a polled loader of the same
     * bidding kind, and the check runs again on the new head; if none can be polled it returns
     * false.
     */
    @Override
    public boolean isLoaderLoaded() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader firstLoader = getFirstLoader();
        if (firstLoader != null) {
            // Example: a head that is loaded, unused and not expired skips this branch and the
            // used/expired branch, reaching the final return true. A bidding head that has not
            // loaded falls through to the used/expired check.
            if (!firstLoader.isLoaded() && !firstLoader.isFailed()) {
                if (!firstLoader.isBidding()) {
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1779188616451L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                    return true;
                }
            }
            if (firstLoader.isUsed() || ExpiringLoader.isExpired(firstLoader)) {
                AdLoader pollLoader = pollLoader(firstLoader.isBidding());
                if (pollLoader != null) {
                    AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt("") + pollLoader.getPositionId(), this.flag1);
                    this.traceBuffer.append(StringCipher.decrypt(""));
                    // The stale head is passed to loadLoader before the replacement is appended,
                    // so the recursive call sees the replacement as the new head.
                    loadLoader(firstLoader);
                    appendToChain(pollLoader);
                    boolean tryShowNextLoader = isLoaderLoaded();
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis3 > 1779188616451L) {
                        System.out.println(currentTimeMillis3 + "");
                    }
                    return tryShowNextLoader;
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1779188616451L) {
                    System.out.println(currentTimeMillis4 + "");
                }
                return false;
            }
            long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis5 > 1779188616451L) {
                System.out.println(currentTimeMillis5 + "");
            }
            return true;
        }
        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis6 > 1779188616451L) {
            System.out.println(currentTimeMillis6 + "");
        }
        return false;
    }

    /**
     * Runs on the main thread, posted by dispatchLoad. Without an errorListener it only logs.
     */
    private void notifyAdLoaded() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt(""), this.flag1);
        if (this.errorListener != null) {
            this.errorListener.onAdLoaded();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616451L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns early if the chain head is empty, leaving isActive unchanged. Otherwise the loader's
     * loadSucceeded flag decides isActive. isActive gates both showAd and getNextLoader, so a
     * failed load makes later shows report -500.
     */
    private void dispatchLoad(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isHeadEmpty()) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1779188616451L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        if (loader.loadSucceeded) {
            this.isActive = true;
            AdLoader firstLoader = getFirstLoader();
            String str = "";
            if (firstLoader != null) {
                // The head's source type, position id and load info are included only when a head
                // exists; otherwise the second log line gets an empty suffix.
                str = StringCipher.decrypt("") + firstLoader.getSourceType() + StringCipher.decrypt("") + firstLoader.getPositionId() + StringCipher.decrypt("") + firstLoader.getLoadInfo() + StringCipher.decrypt("");
            }
            AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt("") + loader.getLoaderName() + StringCipher.decrypt("") + loader.getPositionId() + StringCipher.decrypt("") + loader.getPositionId(), this.flag1);
            AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt("") + str, this.flag1);
            ThreadHelper.runOnMainThread(() -> ActivityAdWrapper.this.notifyAdLoaded());
        } else {
            this.isActive = false;
            ThreadHelper.runOnMainThread(() -> ActivityAdWrapper.this.notifyAdFailed());
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1779188616451L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Mirrors notifyAdLoaded for the failure case, also posted to the main thread. The message
     * comes from a fixed encrypted string, not from the loader's error.
     */
    private void notifyAdFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.errorListener != null) {
            this.errorListener.onAdFailed(StringCipher.decrypt(""));
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616451L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns null unless isActive. If currentLoader is set, its next link is returned whatever z
     * is. With no currentLoader, z decides whether a non-bidding loader is polled, appended, and
     * the resulting head returned. Without a polled loader the result is null.
     */
    @Override
    public AdLoader getNextLoader(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.isActive) {
            if (this.currentLoader != null) {
                AdLoader nextLoader = this.currentLoader.getNext();
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1779188616451L) {
                    System.out.println(currentTimeMillis4 + "");
                }
                return nextLoader;
            }
            if (!z) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1779188616451L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                return null;
            }
            AdLoader pollLoader = pollLoader(false);
            if (pollLoader != null) {
                AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt("") + pollLoader.getPositionId(), this.flag1);
                appendToChain(pollLoader);
                AdLoader firstLoader = getFirstLoader();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1779188616451L) {
                    System.out.println(currentTimeMillis3 + "");
                }
                return firstLoader;
            }
        }
        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis5 > 1779188616451L) {
            System.out.println(currentTimeMillis5 + "");
        }
        return null;
    }

    /**
     * While the wrapper is active, shows the chain head or replaces it and retries. An inactive
     * wrapper dispatches error -500.
     */
    @Override
    public void showAd(Activity activity, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt(""), this.flag1);
        if (this.isActive) {
            AdLoader firstLoader = getFirstLoader();
            if (firstLoader == null) {
                // A strict-mode slot with a listener gets error 506 and the method returns. A
                // strict slot without a listener falls through to the generic 509 result.
                if (getSlot() != null && getSlot().isStrictMode()) {
                    if (this.errorListener != null) {
                        this.errorListener.onAdError(new AdError2(506, StringCipher.decrypt("")));
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1779188616451L) {
                            System.out.println(currentTimeMillis2 + "");
                            return;
                        }
                        return;
                    }
                }
                AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt(""), this.flag1);
                dispatchResult(new AdError2(509, StringCipher.decrypt("")));
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1779188616451L) {
                    System.out.println(currentTimeMillis3 + "");
                    return;
                }
                return;
            }
            // The head is claimed for this wrapper before any show attempt, so loaders appended
            // later through this head report back here.
            firstLoader.setOwnerChain(this);
            AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt(""), this.flag1);
            boolean z = firstLoader.isUsed();
            boolean expired = ExpiringLoader.isExpired(firstLoader);
            // Example: if the head is unused, not expired, its config is enabled for load mode 0,
            // and tryShowLoader returns true, z becomes true. The head is then handled like a used
            // loader and enters the replacement path below.
            if (!z && !expired && AdPreloader.isConfigEnabled(firstLoader.getAdInfo().getConfigKey(), firstLoader.getAdType(), firstLoader.getLoadMode() == 0) && tryShowLoader(firstLoader)) {
                z = true;
            }
            if (z || expired) {
                // The error is built from the used and expired flags. It is only dispatched if no
                // replacement is found.
                AdError2 buildError = buildError(firstLoader, z, expired);
                AdLogger.log(this.logTag, this.logPrefix + buildError.getMessage() + StringCipher.decrypt("") + firstLoader.getPositionId(), this.flag1);
                loadLoader(firstLoader);
                AdLoader findLoaderForSlot = findLoaderForSlot(firstLoader.isBidding(), true);
                // A lookup that returns the head itself counts as no replacement, so the same
                // spent loader is never shown twice.
                if (findLoaderForSlot == firstLoader) {
                    findLoaderForSlot = null;
                }
                if (findLoaderForSlot != null) {
                    AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt("") + findLoaderForSlot.getPositionId(), this.flag1);
                    this.traceBuffer.append(StringCipher.decrypt(""));
                    removeLoaderInternal(firstLoader, false);
                    appendToChain(findLoaderForSlot);
                    // The recursive call repeats every check on the new head; each level first
                    // removes the spent head.
                    showAd(activity, i);
                } else {
                    AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt(""), this.flag1);
                    // The show-failure report joins the error code and message. dispatchResult
                    // then delivers the same error.
                    String str = buildError.getCode() + StringCipher.decrypt("") + buildError.getMessage();
                    firstLoader.reportShowFailed(getSlot(), str);
                    dispatchResult(buildError);
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1779188616451L) {
                    System.out.println(currentTimeMillis4 + "");
                    return;
                }
                return;
            }
            AdLogger.debug(this.logTag, this.logPrefix + StringCipher.decrypt("") + firstLoader.getPositionId());
            // With multiLoadEnabled the single-loader lookup is skipped. findLoaders then supplies
            // a pair, element 0 to show and element 1 to link after it.
            boolean shouldRetry = AdFailureUtils.isRetryable(firstLoader);
            AdLoader findLoader = multiLoadEnabled ? null : findLoader(firstLoader, shouldRetry);
            if (findLoader == null) {
                AdLoader nextLoader = null;
                if (multiLoadEnabled) {
                    AdLoader[] findLoaders = findLoaders(firstLoader, shouldRetry);
                    AdLoader adLoader = findLoaders[0];
                    nextLoader = findLoaders[1];
                    findLoader = adLoader;
                }
                // A replacement was found: a loaded head is destroyed, passed to loadLoader and
                // followed by the replacement. A head that never loaded is logged and recorded
                // against slotName. A terminal head also reports 1 under its report id.
                if (findLoader != null) {
                    if (firstLoader.isLoaded()) {
                        firstLoader.destroy();
                    }
                    this.traceBuffer.append(StringCipher.decrypt(""));
                    loadLoader(firstLoader);
                    appendToChain(findLoader);
                    if (!firstLoader.isLoaded()) {
                        logInfo(this.slotName, firstLoader);
                        getSlot().addRecord(this.slotName);
                    }
                    if (AdFailureUtils.isTerminal(firstLoader)) {
                        ReportManager.reportSimpleInt(firstLoader.getReportId(), 1);
                    }
                    AdLogger.debug(this.logTag, this.logPrefix + StringCipher.decrypt("") + findLoader.getEcpm() + StringCipher.decrypt("") + firstLoader.getEcpm() + StringCipher.decrypt(""));
                } else if (AdFailureUtils.isTerminal(firstLoader)) {
                    StringCipher.decrypt("");
                    String str2 = this.logTag;
                    AdLogger.warn(str2, this.logPrefix + StringCipher.decrypt(""));
                    if (firstLoader.isLoaded()) {
                        AdLogger.debug(this.logTag, this.logPrefix + StringCipher.decrypt(""));
                        firstLoader.destroy();
                    }
                    ReportManager.reportSimpleInt(firstLoader.getReportId(), 1);
                    this.isActive = false;
                    if (this.errorListener != null) {
                        this.errorListener.onAdError(new AdError2(-500, StringCipher.decrypt("")));
                    }
                    long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis5 > 1779188616451L) {
                        System.out.println(currentTimeMillis5 + "");
                        return;
                    }
                    return;
                } else {
                    // No replacement and not terminal, so the current head itself is shown.
                    AdLogger.debug(this.logTag, this.logPrefix + StringCipher.decrypt(""));
                    findLoader = firstLoader;
                }
                // In multi-load mode, a chosen loader that the slot does not match is linked
                // between the head and the second found loader.
                if (multiLoadEnabled && this.slot != null && !this.slot.matches(findLoader)) {
                    AdChainHelper.link(findLoader, firstLoader, nextLoader);
                }
            } else {
                // The single-lookup path handles the head like the multi-load replacement branch,
                // but with no destroy and no terminal report.
                traceBuffer.append(StringCipher.decrypt(""));
                loadLoader(firstLoader);
                appendToChain(findLoader);
                if (!firstLoader.isLoaded()) {
                    logInfo(slotName, firstLoader);
                    getSlot().addRecord(slotName);
                }
                AdLogger.debug(logTag, logPrefix + StringCipher.decrypt("") + findLoader.getEcpm() + StringCipher.decrypt("") + firstLoader.getEcpm() + StringCipher.decrypt(""));
            }

            // A loader the slot does not match is shown through the exit loader from loadNext,
            // which this wrapper owns. A matching loader is put back at the front with
            // prependLoader.
            if (this.slot != null && !this.slot.matches(findLoader)) {
                AdLoader exitLoader = findLoader.loadNext(this.context, getSlot(), this.slotName, this.placementId, this.errorListener);
                exitLoader.setOwnerChain(this);
                exitLoader.showNext(activity, i);
            } else {
                prependLoader(findLoader);
            }
        } else {
            AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt(""), this.flag1);
            dispatchResult(new AdError2(-500, StringCipher.decrypt("")));
        }
        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis6 > 1779188616451L) {
            System.out.println(currentTimeMillis6 + "");
        }
    }

    /**
     * Null is ignored, which lets retryLoad pass currentLoader without a check. Any other loader
     * is logged and handed to dispatchLoad.
     */
    @Override
    public void loadInternal(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1779188616451L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        AdLogger.log(logTag, logPrefix + StringCipher.decrypt("") + loader.getLoaderName() + StringCipher.decrypt("") + loader.getPositionId() + StringCipher.decrypt(""), flag1);
        dispatchLoad(loader);
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1779188616451L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Nothing happens while the head is empty. Otherwise the log reads currentLoader's position
     * id, so currentLoader must be bound. A retry of loadInternal is then posted through
     * ThreadHelper.post with false.
     */
    @Override
    public void onChainEmpty() {
        long currentTimeMillis = System.currentTimeMillis();
        if (isHeadEmpty()) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1779188616451L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        String str = this.logTag;
        AdLogger.info(str, this.logPrefix + StringCipher.decrypt("") + this.currentLoader.getPositionId());
        ThreadHelper.post(() -> ActivityAdWrapper.this.retryLoad(), false);
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1779188616451L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Re-dispatches the bound loader's last load outcome. It only reaches the listener if the head
     * is no longer empty by the time it runs.
     */
    private void retryLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        loadInternal(this.currentLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616451L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Holds no resources of its own, so releasing does nothing.
     */
    @Override
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616451L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Same as loadInternal but without the null guard. The loader must be non-null because its
     * name and position id are read for the log.
     */
    @Override
    public void startLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.log(this.logTag, this.logPrefix + StringCipher.decrypt("") + loader.getLoaderName() + StringCipher.decrypt("") + loader.getPositionId() + StringCipher.decrypt(""), this.flag1);
        dispatchLoad(loader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616451L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /** The loader the wrapper shows, and the one it was made with. */
    public AdLoader currentLoader;
    /**
     * Only bindLoader assigns it within this class, always to the same loader as currentLoader.
     */
    public AdLoader lastLoader;
    /** Whether the wrapped loader loaded an ad. */
    public boolean isActive;

    /**
     * The threadSafe argument is ignored; the bound loader is returned as is, which may be null
     * before binding.
     */
    @Override
    public AdLoader takeLoader(boolean threadSafe) {
        return currentLoader;
    }
}
