/*
 * Chooses which ad loader in a chain gets shown and what replaces it when that loader cannot be
 * used. showAd hands off to the static showLoadedAd. It takes the chain's head loader, or fetches
 * one when the head is empty. It then shows that loader or a better-ranked fallback, or reports an
 * error through the chain's errorListener. isLoaderLoaded answers whether an ad is ready by
 * checking the head loader, swapping an unusable head for an alternate and checking again, or
 * asking the parent chain. Both methods change inherited chain state (pendingLoaders, traceBuffer,
 * loaded, the loader chain itself), so later calls see the loaders removed or appended here.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class AdShowController extends AdChainLoader {

    public AdShowController(AdContext view) {
        super(view);
        // The prefix is built once from adUnitId, the placement id and adTag, so the super
        // constructor must already have set those fields; changing them later does not update it.
        this.logPrefix = StringCipher.decrypt("") + this.adUnitId + StringCipher.decrypt("") + view.getPlacementId() + StringCipher.decrypt("") + this.adTag + StringCipher.decrypt("");
    }

    @Override
    public boolean isLoaderLoaded() {
        long time = System.currentTimeMillis();
        // A null result means this chain holds no loader, and the question passes to the parent
        // chain below.
        AdLoader peekLoader = takeLoader(true);
        if (peekLoader != null) {
            // A head counts as unusable only if it has finished (loaded, cancelled or expired
            // load) and has also failed or timed out. A head that is still loading fails the first
            // half and is reported as ready (true). For example, a loaded head that ExpiringLoader
            // treats as expired is replaced, while a loaded, unfailed, unexpired head returns
            // true.
            if ((peekLoader.isLoaded() || peekLoader.isCancelled() || peekLoader.isExpiredLoad()) && (peekLoader.isFailedLoad() || ExpiringLoader.isExpired(peekLoader))) {
                // The alternate is searched according to whether the head's load itself expired.
                AdLoader findAlternateLoader = pollLoader(peekLoader.isExpiredLoad());
                if (findAlternateLoader != null) {
                    AdLogger.logWarn(this.logTag, this.logPrefix + StringCipher.decrypt("") + findAlternateLoader.getLoaderName(), this.flag1);
                    this.traceBuffer.append(StringCipher.decrypt(""));
                    // The old head is removed before the alternate is appended, so the recursive
                    // call checks the alternate. Each round drops one loader, and the recursion
                    // stops when no alternate is left or a usable one is found.
                    removeLoaderInternal(peekLoader, false);
                    appendToChain(findAlternateLoader);
                    boolean tryShowCached = isLoaderLoaded();
                    long time2 = System.currentTimeMillis() - time;
                    if (time2 > 1779188616453L) {
                        System.out.println(time2 + "");
                    }
                    return tryShowCached;
                }
                long time3 = System.currentTimeMillis() - time;
                if (time3 > 1779188616453L) {
                    System.out.println(time3 + "");
                }
                return false;
            }
            long time4 = System.currentTimeMillis() - time;
            if (time4 > 1779188616453L) {
                System.out.println(time4 + "");
            }
            return true;
        }
        // With no loader of its own, readiness depends on the parent chain, and a root chain with
        // no loader answers false.
        AdChain adChain = this.parent;
        if (adChain != null) {
            boolean tryShowCached2 = adChain.isLoaderLoaded();
            long time5 = System.currentTimeMillis() - time;
            if (time5 > 1779188616453L) {
                System.out.println(time5 + "");
            }
            return tryShowCached2;
        }
        long time6 = System.currentTimeMillis() - time;
        if (time6 > 1779188616453L) {
            System.out.println(time6 + "");
        }
        return false;
    }

    /**
     * Ranks by loader priority first, then price, then weight, with higher values winning at each
     * step. Full ties keep the earlier loader. For example, A(priority 2, price 5) and B(priority
     * 2, price 8) give B, but a later C(priority 3, price 1) beats both. An empty list returns
     * null.
     */
    private static AdLoader pickBest(List<AdLoader> list) {
        long time = System.currentTimeMillis();
        AdLoader adLoader = null;
        for (AdLoader adLoader2 : list) {
            if (adLoader == null) {
                adLoader = adLoader2;
            } else if (adLoader.getLoaderPriority() == adLoader2.getLoaderPriority()) {
                if (adLoader.getPrice() == adLoader2.getPrice()) {
                    if (adLoader.getWeight() < adLoader2.getWeight()) {
                        adLoader = adLoader2;
                    }
                } else if (adLoader.getPrice() < adLoader2.getPrice()) {
                    adLoader = adLoader2;
                }
            } else if (adLoader.getLoaderPriority() < adLoader2.getLoaderPriority()) {
                adLoader = adLoader2;
            }
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1779188616453L) {
            System.out.println(time2 + "");
        }
        return adLoader;
    }

    @Override
    public void showAd(Activity activity, int i) {
        long time = System.currentTimeMillis();
        // Passes this chain as the link, so a recursive showAd from showLoadedAd runs this same
        // logic again.
        showLoadedAd(this, activity, i);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1779188616453L) {
            System.out.println(time2 + "");
        }
    }

    /**
     * Static and driven by the link argument, so it works on any AdChainLoader. Every path either
     * shows a loader, moves the request on to another loader or the parent, or calls
     * errorListener.
     */
    public static void showLoadedAd(AdChainLoader link, Activity activity, int i) {
        long time = System.currentTimeMillis();
        AdLoader pickFallback = null;
        AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
        AdLoader nextLoader = link.getNextLoader(true);
        // The best pending loader is picked before the chain changes and is used only by the
        // failure branch further down.
        AdLoader pickBestLoader = pickBest(link.pendingLoaders);
        if (link.pendingLoaders.size() > 0) {
            link.getSlot().addRecord(link.placementKey);
        }
        // With no head loader, the first loader AdLoaderChooser returns for this unit and slot
        // becomes the head, and the chain is marked loaded.
        if (nextLoader == null) {
            AdLoader[] fetchLoaders2 = AdLoaderChooser.fetchLoaders(link.adUnitId, link.slot, null, true, false);
            nextLoader = fetchLoaders2.length > 0 ? fetchLoaders2[0] : null;
            if (nextLoader != null) {
                link.loaded = true;
                link.appendToChain(nextLoader);
            } else {
                AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
            }
        }
        if (nextLoader != null) {
            // The bid price is applied before the failure and expiry checks, so it is set even
            // when the loader ends up rejected.
            nextLoader.bidPrice(link);
            AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
            boolean isFailedLoad = nextLoader.isFailedLoad();
            boolean isExpired = ExpiringLoader.isExpired(nextLoader);
            // When the preload config allows this loader's type and zero-price flag and
            // tryShowLoader returns true, the loader is treated as failed, which sends control to
            // the error branch.
            if (!isFailedLoad && !isExpired && AdPreloader.isConfigEnabled(nextLoader.getAdInfo().getConfigKey(), nextLoader.getAdType(), nextLoader.getPrice() == 0) && link.tryShowLoader(nextLoader)) {
                isFailedLoad = true;
            }
            if (!isFailedLoad && !isExpired) {
                AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt("") + nextLoader.getLoaderName());
                // The retry flag guides the fallback search in both the single-loader and
                // multi-loader modes.
                boolean isRetryable = AdFailureUtils.isRetryable(nextLoader);
                // In single mode findLoader returns one fallback or null. Multi mode uses
                // findLoaders and its two-element result.
                if (!link.multiLoadEnabled) {
                    pickFallback = link.findLoader(nextLoader, isRetryable);
                    if (pickFallback != null) {
                        link.traceBuffer.append(StringCipher.decrypt(""));
                        // Removing before appending keeps the fallback at the chain position the
                        // old head held.
                        link.removeLoaderInternal(nextLoader, false);
                        link.appendToChain(pickFallback);
                        if (!nextLoader.isLoaded()) {
                            link.logInfo(link.placementKey, nextLoader);
                            link.getSlot().addRecord(link.placementKey);
                        }
                        AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt("") + pickFallback.getLoaderPriority() + StringCipher.decrypt("") + nextLoader.getLoaderPriority() + StringCipher.decrypt(""));
                    } else if (AdFailureUtils.isTerminal(nextLoader)) {
                        StringCipher.decrypt("");
                        AdLogger.logError(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                        ReportManager.reportSimpleInt(nextLoader.getReportId(), 1);
                        if (!nextLoader.isLoaded()) {
                            link.traceBuffer.append(StringCipher.decrypt(""));
                            link.removeLoaderInternal(nextLoader, false);
                            link.logInfo(link.placementKey, nextLoader);
                            link.getSlot().addRecord(link.placementKey);
                        } else {
                            AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                            nextLoader.cancelLoad();
                        }
                        link.loaded = false;
                        if (link.errorListener != null) {
                            link.errorListener.onAdError(new AdError2(-500, StringCipher.decrypt("")));
                        }
                        long time2 = System.currentTimeMillis() - time;
                        if (time2 > 1779188616453L) {
                            System.out.println(time2 + "");
                            return;
                        }
                        return;
                    } else {
                        AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                        // With no better fallback and a non-terminal failure, the original loader
                        // is shown.
                        pickFallback = nextLoader;
                    }
                } else {
                    AdLoader[] pickFallbacks = link.findLoaders(nextLoader, isRetryable);
                    // Index 0 is the replacement loader, and index 1 is passed only to
                    // AdChainHelper.updateChain.
                    AdLoader adLoader = pickFallbacks[0];
                    AdLoader adLoader2 = pickFallbacks[1];
                    if (adLoader != null) {
                        // Unlike single mode, a loaded head is cancelled before it is swapped out.
                        if (nextLoader.isLoaded()) {
                            nextLoader.cancelLoad();
                        }
                        link.traceBuffer.append(StringCipher.decrypt(""));
                        link.removeLoaderInternal(nextLoader, false);
                        link.appendToChain(adLoader);
                        if (!nextLoader.isLoaded()) {
                            link.logInfo(link.placementKey, nextLoader);
                            link.getSlot().addRecord(link.placementKey);
                        }
                        if (AdFailureUtils.isTerminal(nextLoader)) {
                            ReportManager.reportSimpleInt(nextLoader.getReportId(), 1);
                        }
                        AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt("") + adLoader.getLoaderPriority() + StringCipher.decrypt("") + nextLoader.getLoaderPriority() + StringCipher.decrypt(""));
                        pickFallback = adLoader;
                    } else if (AdFailureUtils.isTerminal(nextLoader)) {
                        StringCipher.decrypt("");
                        AdLogger.logError(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                        ReportManager.reportSimpleInt(nextLoader.getReportId(), 1);
                        if (!nextLoader.isLoaded()) {
                            link.traceBuffer.append(StringCipher.decrypt(""));
                            link.removeLoaderInternal(nextLoader, false);
                            link.logInfo(link.placementKey, nextLoader);
                            link.getSlot().addRecord(link.placementKey);
                        } else {
                            AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                            nextLoader.cancelLoad();
                        }
                        link.loaded = false;
                        if (link.errorListener != null) {
                            link.errorListener.onAdError(new AdError2(-500, StringCipher.decrypt("")));
                        }
                        long time3 = System.currentTimeMillis() - time;
                        if (time3 > 1779188616453L) {
                            System.out.println(time3 + "");
                            return;
                        }
                        return;
                    } else {
                        AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                        pickFallback = nextLoader;
                    }
                    // The chain helper is updated only when a slot exists and does not already
                    // match the chosen loader.
                    if (link.getSlot() != null && !link.getSlot().matches(pickFallback)) {
                        AdChainHelper.updateChain(pickFallback, nextLoader, adLoader2);
                    }
                }
                // A slot that does not match makes the chosen loader start the next load and show
                // it at once. With no slot or a matching one, the loader is put back at the front
                // of the chain.
                if (link.getSlot() != null && !link.getSlot().matches(pickFallback)) {
                    AdLoader loadNext = pickFallback.loadNext(link.context, link.getSlot(), link.slotName, link.placementId, link.errorListener);
                    loadNext.bidPrice(link);
                    loadNext.showNext(activity, i);
                } else {
                    link.prependLoader(pickFallback);
                }
            } else {
                // Reached when the head failed, expired or was consumed by tryShowLoader. The
                // error built here is used if no replacement is found.
                AdError2 createError2 = link.buildError(nextLoader, isFailedLoad, isExpired);
                AdLogger.logInfo(link.logTag, link.logPrefix + createError2.getCode() + StringCipher.decrypt("") + nextLoader.getLoaderName());
                // A pending loader chosen by pickBest is preferred and is removed from
                // pendingLoaders so it is not offered twice.
                if (pickBestLoader != null) {
                    link.pendingLoaders.remove(pickBestLoader);
                    AdLogger.logWarn(link.logTag, link.logPrefix + StringCipher.decrypt("") + pickBestLoader.getLoaderName(), link.flag1);
                } else {
                    link.removeLoaderInternal(nextLoader, false);
                    pickBestLoader = link.findLoaderForSlot(nextLoader.isExpiredLoad(), true);
                    // Getting back the loader just removed is treated as no replacement, which
                    // stops showAd from retrying the same loader forever.
                    if (pickBestLoader == nextLoader) {
                        pickBestLoader = null;
                    }
                    if (pickBestLoader != null) {
                        AdLogger.logWarn(link.logTag, link.logPrefix + StringCipher.decrypt("") + pickBestLoader.getLoaderName(), link.flag1);
                    }
                }
                if (pickBestLoader != null) {
                    AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt("") + pickBestLoader.getLoaderName());
                    link.traceBuffer.append(StringCipher.decrypt(""));
                    link.removeLoaderInternal(nextLoader, false);
                    link.appendToChain(pickBestLoader);
                    // Calls showAd again with the replacement at the head, so the whole selection
                    // runs once more.
                    link.showAd(activity, i);
                } else {
                    AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                    // With no replacement, the show failure is reported on the slot with the error
                    // message and code, then passed to the listener.
                    nextLoader.reportShowFailed(link.getSlot(), createError2.getMessage() + StringCipher.decrypt("") + createError2.getCode());
                    if (link.errorListener != null) {
                        link.errorListener.onAdError(createError2);
                    }
                }
                long time4 = System.currentTimeMillis() - time;
                if (time4 > 1779188616453L) {
                    System.out.println(time4 + "");
                    return;
                }
                return;
            }
        } else if (link.parent != null) {
            AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
            // A chain with no loader hands the show request up to its parent.
            link.parent.showAd(activity, i);
        } else {
            AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
            link.loaded = false;
            int errorCode;
            String errorMessage;
            // At the root with nothing to show, the code is 509 if the slot still has a loader for
            // this placement and 500 otherwise. getSlot() must not be null here.
            if (link.getSlot().hasLoader(link.placementId)) {
                errorCode = 509;
                errorMessage = StringCipher.decrypt("");
            } else {
                errorCode = 500;
                errorMessage = StringCipher.decrypt("");
            }
            if (link.errorListener != null) {
                link.errorListener.onAdError(new AdError2(errorCode, errorMessage));
            }
        }
        long time5 = System.currentTimeMillis() - time;
        if (time5 > 1779188616453L) {
            System.out.println(time5 + "");
        }
    }
}
