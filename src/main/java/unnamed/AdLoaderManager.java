/*
 * Keeps a queue of ad loaders for one slot and picks which loader to show. showAd takes the head
 * loader, or fetches one from AdLoaderChooser when the queue is empty, and tries to show it. When
 * the head cannot be shown, a replacement is chosen through findLoader or findLoaders, or through
 * pollValidLoader and findLoaderForSlot, and showAd then shows or queues it. Swapped-out loaders
 * go back through loadLoader, and replacements join through appendToChain. Failures end in
 * dispatchResult or errorListener with a numeric code.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdLoaderManager extends AdQueueManager {
    public AdLoaderManager(AdContext c) {
        super(c);
        // Reads adUnitId and maxCount after super(c) has run, so the prefix built here is fixed
        // for the manager's lifetime and is prepended to every log line below.
        this.logPrefix = StringCipher.decode("") + this.adUnitId + StringCipher.decode("") + c.getSlotId() + StringCipher.decode("") + this.maxCount + StringCipher.decode("");
    }

    /**
     * Walks loaderList from its head, dropping each loader that reports isLoaded or is expired,
     * and returns the first one that is neither; that loader stays in the list. Returns null for a
     * null or empty list, when every entry is dropped, or when iteration throws.
     */
    private AdLoader pollValidLoader() {
        long startTime = System.currentTimeMillis();

        AdLoader found = null;
        if (this.loaderList != null && this.loaderList.size() != 0) {
            Iterator<AdLoader> iterator = this.loaderList.iterator();

            AdLoader loader;
            try {
                while(true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    loader = iterator.next();
                    if (loader.isLoaded() || ExpiringLoader.isExpired(loader)) {
                        // Removal goes through the iterator so the list can shrink while it is
                        // being walked; dropped entries are gone for every later caller.
                        iterator.remove();
                        continue;
                    }

                    found = loader;
                    break;
                }
            } catch (Exception e) {
                // Entries removed before the exception stay removed even though the result is
                // discarded.
                found = null;
            }

            loader = found;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616451L) {
                System.out.println(elapsed + "");
            }

            return loader;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616451L) {
                System.out.println(elapsed + "");
            }

            return found;
        }
    }

    /**
     * Swaps in a new loader for an old one. The old loader is handed back to the manager set by
     * setOwner, if any, and logged when unattached. The new loader is only loaded, logged and
     * chained when it is not already attached; an attached one is left untouched.
     */
    @Override
    public void onLoadReady(AdLoader loader, AdLoader oldLoader) {
        long startTime = System.currentTimeMillis();

        if (oldLoader != null) {
            if (oldLoader.getOwner() != null) {
                this.traceBuffer.append(StringCipher.decode(""));
                oldLoader.getOwner().loadLoader(oldLoader);
            }

            if (!oldLoader.isAttached()) {
                this.logInfo(this.slotName, oldLoader);
            }
        }

        if (!loader.isAttached()) {
            this.traceBuffer.append(StringCipher.decode(""));
            this.loadLoader(loader);
            this.logInfo(this.slotName, loader);
            this.appendToChain(loader);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616450L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Returns true when the head loader passes either check: unattached, not busy and not
     * replaceable, or neither loaded nor expired. Otherwise a replacement is polled; if one exists
     * the head is moved out via loadLoader, the replacement chained, and the whole check re-run;
     * with no replacement the answer is false.
     */
    @Override
    public boolean isLoaderLoaded() {
        long startTime = System.currentTimeMillis();

        boolean result;
        try {
            AdLoader first = this.getFirstLoader();
            if (first != null) {
                if ((!first.isAttached() && !first.isBusy() && !first.isReplaceable()) || (!first.isLoaded() && !ExpiringLoader.isExpired(first))) {
                    result = true;
                    return result;
                }

                AdLoader fallback = this.pollLoader(first.isReplaceable());
                if (fallback != null) {
                    AdLogger.log(this.logTag, this.logPrefix + StringCipher.decode("") + fallback.getLoaderTag(), this.flag1);
                    this.traceBuffer.append(StringCipher.decode(""));
                    this.loadLoader(first);
                    this.appendToChain(fallback);
                    boolean shown = this.isLoaderLoaded();
                    result = shown;
                    return result;
                }

                result = false;
                return result;
            }

            result = false;
        } finally {
            // Runs on every return path, including the recursive one.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616451L) {
                System.out.println(elapsed + "");
            }

        }

        return result;
    }

    @Override
    public void showAd(Activity activity, int index) {
        long startTime = System.currentTimeMillis();

        AdLogger.log(this.logTag, this.logPrefix + StringCipher.decode(""), this.flag1);
        AdLoader loader = this.getFirstLoader();
        // Empty queue: the first loader returned for this ad unit and slot becomes the head and
        // marks the manager ready; an empty array leaves loader null and falls into the 500/509
        // branch at the end.
        if (loader == null) {
            AdLoader[] fetched = AdLoaderChooser.fetchLoaders(this.adUnitId, this.slot, null, true, false);
            if (fetched.length > 0) {
                loader = fetched[0];
            }

            if (loader != null) {
                this.isReady = true;
                this.appendToChain(loader);
            } else {
                AdLogger.logEvent(this.logTag, this.logPrefix + StringCipher.decode(""));
            }
        }

        // Polled before any branching so both the replace and the retry paths can use it; this
        // also prunes loaded and expired entries from loaderList.
        AdLoader polled = this.pollValidLoader();
        if (loader != null) {
            // Setting the owner lets onLoadReady later return this loader to this manager.
            loader.setOwner(this);
            AdLogger.log(this.logTag, this.logPrefix + StringCipher.decode(""), this.flag1);
            boolean loaded = loader.isLoaded();
            boolean expired = ExpiringLoader.isExpired(loader);
            if (!loaded && !expired) {
                // tryShowLoader runs only when the config is enabled; the last argument is true
                // just for a loader with zero retries. Its result replaces loaded, so a successful
                // show skips the replacement block.
                boolean enabled = AdPreloader.isConfigEnabled(loader.getConfig().getName(), loader.getAdType(), loader.getRetryCount() == 0);
                if (enabled) {
                    loaded = this.tryShowLoader(loader);
                }
            }

            // Still neither loaded nor expired after the attempt: choose a loader to show instead.
            // multiLoadEnabled selects between single-candidate and paired lookups.
            if (!loaded && !expired) {
                AdLogger.logDebug(this.logTag, this.logPrefix + StringCipher.decode("") + loader.getLoaderTag());
                boolean retryable = AdFailureUtils.isRetryable(loader);
                AdLoader chosen;
                if (!this.multiLoadEnabled) {
                    int comparison = this.compareLoaders(loader, polled);
                    // A negative comparison makes polled the loader for the rest of this call.
                    if (comparison < 0) {
                        this.traceBuffer.append(StringCipher.decode(""));
                        this.loadLoader(polled);
                        this.appendToChain(polled);
                        loader = polled;
                    }

                    // Three outcomes. With a replacement, the current loader is moved out and the
                    // replacement chained. With none and a failed loader, the call ends with -500.
                    // With neither, the current loader is kept as chosen.
                    chosen = this.findLoader(loader, retryable);
                    if (chosen != null) {
                        this.traceBuffer.append(StringCipher.decode(""));
                        this.loadLoader(loader);
                        this.appendToChain(chosen);
                        if (!loader.isAttached()) {
                            this.logInfo(this.slotName, loader);
                            this.getSlot().addRecord(this.slotName);
                        }

                        AdLogger.logDebug(this.logTag, this.logPrefix + StringCipher.decode("") + chosen.getDebugInfo() + StringCipher.decode("") + loader.getDebugInfo() + StringCipher.decode(""));
                    } else if (AdFailureUtils.isFailed(loader)) {
                        StringCipher.decode("");
                        AdLogger.logDismiss(this.logTag, this.logPrefix + StringCipher.decode(""));
                        // Failure clears readiness and reports one event. An unattached loader is
                        // recorded against the slot; an attached one is released instead.
                        this.isReady = false;
                        ReportManager.reportSimpleInt(loader.getReportRecord(), 1);
                        if (!loader.isAttached()) {
                            this.logInfo(this.slotName, loader);
                            this.getSlot().addRecord(this.slotName);
                        } else {
                            AdLogger.logDebug(this.logTag, this.logPrefix + StringCipher.decode(""));
                            loader.release();
                        }

                        if (this.errorListener != null) {
                            this.errorListener.onError(new AdError2(-500, StringCipher.decode("")));
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616451L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        AdLogger.logDebug(this.logTag, this.logPrefix + StringCipher.decode(""));
                        chosen = loader;
                    }
                } else {
                    // findLoaders yields a pair: index 0 is the loader to use and index 1 a
                    // partner that is chained alongside it below.
                    AdLoader[] pair = this.findLoaders(loader, retryable);
                    chosen = pair[0];
                    AdLoader partner = pair[1];
                    if (chosen != null) {
                        // Unlike the single-candidate path, an attached loader is released before
                        // being moved out.
                        if (loader.isAttached()) {
                            loader.release();
                        }

                        this.traceBuffer.append(StringCipher.decode(""));
                        this.loadLoader(loader);
                        this.appendToChain(chosen);
                        if (!loader.isAttached()) {
                            this.logInfo(this.slotName, loader);
                            this.getSlot().addRecord(this.slotName);
                        }

                        // A failed loader is still reported even though a replacement was found.
                        if (AdFailureUtils.isFailed(loader)) {
                            ReportManager.reportSimpleInt(loader.getReportRecord(), 1);
                        }

                        AdLogger.logDebug(this.logTag, this.logPrefix + StringCipher.decode("") + chosen.getDebugInfo() + StringCipher.decode("") + loader.getDebugInfo() + StringCipher.decode(""));
                    } else if (AdFailureUtils.isFailed(loader)) {
                        StringCipher.decode("");
                        AdLogger.logDismiss(this.logTag, this.logPrefix + StringCipher.decode(""));
                        this.isReady = false;
                        ReportManager.reportSimpleInt(loader.getReportRecord(), 1);
                        if (!loader.isAttached()) {
                            this.logInfo(this.slotName, loader);
                            this.getSlot().addRecord(this.slotName);
                        } else {
                            AdLogger.logDebug(this.logTag, this.logPrefix + StringCipher.decode(""));
                            loader.release();
                        }

                        if (this.errorListener != null) {
                            this.errorListener.onError(new AdError2(-500, StringCipher.decode("")));
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616451L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        AdLogger.logDebug(this.logTag, this.logPrefix + StringCipher.decode(""));
                        chosen = loader;
                    }

                    if (this.slot != null && !this.slot.matches(chosen)) {
                        AdChainHelper.chainLoaders(chosen, loader, partner);
                    }
                }

                // Runs after either strategy. When the slot does not match chosen, loadNext builds
                // the loader actually shown, which is owned by this manager and shown at once.
                // When the slot is null or matches, chosen is only put at the head of the queue.
                if (this.slot != null && !this.slot.matches(chosen)) {
                    chosen = chosen.loadNext(this.context, this.getSlot(), this.slotName, this.placementId, this.errorListener);
                    chosen.setOwner(this);
                    chosen.show(activity, index);
                } else {
                    this.prependLoader(chosen);
                }
            } else {
                // Loaded or expired: build an error from the two flags and look for another
                // candidate. polled wins; otherwise the loader is moved out and findLoaderForSlot
                // is asked, with its answer ignored when it returns the same loader.
                AdError2 error = this.buildError(loader, loaded, expired);
                AdLogger.log(this.logTag, this.logPrefix + error.getMessage() + StringCipher.decode("") + loader.getLoaderTag(), this.flag1);
                AdLoader next;
                if (polled != null) {
                    AdLogger.log(this.logTag, this.logPrefix + StringCipher.decode("") + polled.getLoaderTag(), this.flag1);
                    next = polled;
                } else {
                    this.loadLoader(loader);
                    AdLoader fallback = null;
                    AdLoader found = this.findLoaderForSlot(loader.isReplaceable(), true);
                    if (found != loader) {
                        fallback = found;
                    }

                    if (fallback != null) {
                        AdLogger.log(this.logTag, this.logPrefix + StringCipher.decode("") + fallback.getLoaderTag(), this.flag1);
                    }
                    next = fallback;
                }

                // With a candidate, the current loader is dropped, the candidate chained and
                // showAd re-entered with the same activity and index. Without one, a show failure
                // of code plus message is reported and 503 dispatched.
                if (next != null) {
                    this.traceBuffer.append(StringCipher.decode(""));
                    this.removeLoaderInternal(loader, false);
                    this.appendToChain(next);
                    this.showAd(activity, index);
                } else {
                    AdLogger.log(this.logTag, this.logPrefix + StringCipher.decode(""), this.flag1);
                    String message = error.getCode() + StringCipher.decode("") + error.getMessage();
                    loader.reportShowFailed(this.getSlot(), message);
                    this.dispatchResult(new AdError2(503, error.getMessage()));
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616450L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else {
            AdLogger.log(this.logTag, this.logPrefix + StringCipher.decode(""), this.flag1);
            this.isReady = false;
            int code;
            String message;
            // No loader at all: 509 when the slot still holds a loader for this placement,
            // otherwise 500.
            if (this.getSlot().hasLoader(this.placementId)) {
                code = 509;
                message = StringCipher.decode("");
            } else {
                code = 500;
                message = StringCipher.decode("");
            }

            this.dispatchResult(new AdError2(code, message));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616451L) {
            System.out.println(elapsed + "");
        }

    }
}
