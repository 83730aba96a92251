package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class AdShowController extends AdChainLoader {

    public AdShowController(AdContext view) {
        super(view);
        this.logPrefix = StringCipher.decrypt("") + this.adUnitId + StringCipher.decrypt("") + view.getPlacementId() + StringCipher.decrypt("") + this.suffix + StringCipher.decrypt("");
    }

    @Override
    public boolean tryShowCached() {
        long time = System.currentTimeMillis();
        AdLoader peekLoader = peekLoader(true);
        if (peekLoader != null) {
            if ((peekLoader.isLoaded() || peekLoader.isCancelled() || peekLoader.isExpiredLoad()) && (peekLoader.isFailedLoad() || ExpiringLoader.isExpired(peekLoader))) {
                AdLoader findAlternateLoader = findAlternateLoader(peekLoader.isExpiredLoad());
                if (findAlternateLoader != null) {
                    AdLogger.logWarn(this.logTag, this.logPrefix + StringCipher.decrypt("") + findAlternateLoader.getLoaderName(), this.logFlag);
                    this.traceBuffer.append(StringCipher.decrypt(""));
                    detachLoader(peekLoader);
                    setCurrentLoader(findAlternateLoader);
                    boolean tryShowCached = tryShowCached();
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
        AdChain adChain = this.parent;
        if (adChain != null) {
            boolean tryShowCached2 = adChain.tryShowCached();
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

    private static AdLoader pickBestLoader(List<AdLoader> list) {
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
    public void show(Activity activity, int i) {
        long time = System.currentTimeMillis();
        showLoadedAd(this, activity, i);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1779188616453L) {
            System.out.println(time2 + "");
        }
    }

    public static void showLoadedAd(AdChainLoader link, Activity activity, int i) {
        long time = System.currentTimeMillis();
        AdLoader pickFallback = null;
        AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
        AdLoader nextLoader = link.getNextLoader(true);
        AdLoader pickBestLoader = pickBestLoader(link.pendingLoaders);
        if (link.pendingLoaders.size() > 0) {
            link.getChain().markUsed(link.placementKey);
        }
        if (nextLoader == null) {
            AdLoader[] fetchLoaders2 = AdLoaderChooser.fetchLoaders(link.adUnitId, link.slot, null, true, false);
            nextLoader = fetchLoaders2.length > 0 ? fetchLoaders2[0] : null;
            if (nextLoader != null) {
                link.loaded = true;
                link.setCurrentLoader(nextLoader);
            } else {
                AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
            }
        }
        if (nextLoader != null) {
            nextLoader.bidPrice(link);
            AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
            boolean isFailedLoad = nextLoader.isFailedLoad();
            boolean isExpired = ExpiringLoader.isExpired(nextLoader);
            if (!isFailedLoad && !isExpired && AdPreloader.isConfigEnabled(nextLoader.getSourceName().getPlacementKey(), nextLoader.getSlot(), nextLoader.getPrice() == 0) && link.isSwitchable(nextLoader)) {
                isFailedLoad = true;
            }
            if (!isFailedLoad && !isExpired) {
                AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt("") + nextLoader.getLoaderName());
                boolean isRetryable = AdFailureUtils.isRetryable(nextLoader);
                if (!link.multiMode) {
                    pickFallback = link.pickFallback(nextLoader, isRetryable);
                    if (pickFallback != null) {
                        link.traceBuffer.append(StringCipher.decrypt(""));
                        link.detachLoader(nextLoader);
                        link.setCurrentLoader(pickFallback);
                        if (!nextLoader.isLoaded()) {
                            link.restoreLoader(link.placementKey, nextLoader);
                            link.getChain().markUsed(link.placementKey);
                        }
                        AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt("") + pickFallback.getLoaderPriority() + StringCipher.decrypt("") + nextLoader.getLoaderPriority() + StringCipher.decrypt(""));
                    } else if (AdFailureUtils.isTerminal(nextLoader)) {
                        StringCipher.decrypt("");
                        AdLogger.logError(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                        ReportManager.reportSimpleInt(nextLoader.getAdType(), 1);
                        if (!nextLoader.isLoaded()) {
                            link.traceBuffer.append(StringCipher.decrypt(""));
                            link.detachLoader(nextLoader);
                            link.restoreLoader(link.placementKey, nextLoader);
                            link.getChain().markUsed(link.placementKey);
                        } else {
                            AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                            nextLoader.cancelLoad();
                        }
                        link.loaded = false;
                        if (link.errorListener != null) {
                            link.errorListener.onError(new AdError2(-500, StringCipher.decrypt("")));
                        }
                        long time2 = System.currentTimeMillis() - time;
                        if (time2 > 1779188616453L) {
                            System.out.println(time2 + "");
                            return;
                        }
                        return;
                    } else {
                        AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                        pickFallback = nextLoader;
                    }
                } else {
                    AdLoader[] pickFallbacks = link.pickFallbacks(nextLoader, isRetryable);
                    AdLoader adLoader = pickFallbacks[0];
                    AdLoader adLoader2 = pickFallbacks[1];
                    if (adLoader != null) {
                        if (nextLoader.isLoaded()) {
                            nextLoader.cancelLoad();
                        }
                        link.traceBuffer.append(StringCipher.decrypt(""));
                        link.detachLoader(nextLoader);
                        link.setCurrentLoader(adLoader);
                        if (!nextLoader.isLoaded()) {
                            link.restoreLoader(link.placementKey, nextLoader);
                            link.getChain().markUsed(link.placementKey);
                        }
                        if (AdFailureUtils.isTerminal(nextLoader)) {
                            ReportManager.reportSimpleInt(nextLoader.getAdType(), 1);
                        }
                        AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt("") + adLoader.getLoaderPriority() + StringCipher.decrypt("") + nextLoader.getLoaderPriority() + StringCipher.decrypt(""));
                        pickFallback = adLoader;
                    } else if (AdFailureUtils.isTerminal(nextLoader)) {
                        StringCipher.decrypt("");
                        AdLogger.logError(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                        ReportManager.reportSimpleInt(nextLoader.getAdType(), 1);
                        if (!nextLoader.isLoaded()) {
                            link.traceBuffer.append(StringCipher.decrypt(""));
                            link.detachLoader(nextLoader);
                            link.restoreLoader(link.placementKey, nextLoader);
                            link.getChain().markUsed(link.placementKey);
                        } else {
                            AdLogger.logDebug(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                            nextLoader.cancelLoad();
                        }
                        link.loaded = false;
                        if (link.errorListener != null) {
                            link.errorListener.onError(new AdError2(-500, StringCipher.decrypt("")));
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
                    if (link.getChain() != null && !link.getChain().isLoaderBlocked(null, pickFallback)) {
                        AdChainHelper.updateChain(pickFallback, nextLoader, adLoader2);
                    }
                }
                if (link.getChain() != null && !link.getChain().isLoaderBlocked(null, pickFallback)) {
                    AdLoader loadNext = pickFallback.loadNext(link.adContext, link.getChain(), link.loaderName, link.placementId, link.errorListener);
                    loadNext.bidPrice(link);
                    loadNext.showNext(activity, i);
                } else {
                    link.prependLoader(pickFallback);
                }
            } else {
                AdError2 createError2 = link.createError(nextLoader, isFailedLoad, isExpired);
                AdLogger.logInfo(link.logTag, link.logPrefix + createError2.getCode() + StringCipher.decrypt("") + nextLoader.getLoaderName());
                if (pickBestLoader != null) {
                    link.pendingLoaders.remove(pickBestLoader);
                    AdLogger.logWarn(link.logTag, link.logPrefix + StringCipher.decrypt("") + pickBestLoader.getLoaderName(), link.logFlag);
                } else {
                    link.detachLoader(nextLoader);
                    pickBestLoader = link.findLoader(nextLoader.isExpiredLoad(), true);
                    if (pickBestLoader == nextLoader) {
                        pickBestLoader = null;
                    }
                    if (pickBestLoader != null) {
                        AdLogger.logWarn(link.logTag, link.logPrefix + StringCipher.decrypt("") + pickBestLoader.getLoaderName(), link.logFlag);
                    }
                }
                if (pickBestLoader != null) {
                    AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt("") + pickBestLoader.getLoaderName());
                    link.traceBuffer.append(StringCipher.decrypt(""));
                    link.markLoaderLoaded(nextLoader, false);
                    link.setCurrentLoader(pickBestLoader);
                    link.show(activity, i);
                } else {
                    AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
                    nextLoader.onLoadFailed(link.getChain(), createError2.getMessage() + StringCipher.decrypt("") + createError2.getCode());
                    if (link.errorListener != null) {
                        link.errorListener.onError(createError2);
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
            link.parent.show(activity, i);
        } else {
            AdLogger.logInfo(link.logTag, link.logPrefix + StringCipher.decrypt(""));
            link.loaded = false;
            int errorCode;
            String errorMessage;
            if (link.getChain().containsPlacement(link.placementId)) {
                errorCode = 509;
                errorMessage = StringCipher.decrypt("");
            } else {
                errorCode = 500;
                errorMessage = StringCipher.decrypt("");
            }
            if (link.errorListener != null) {
                link.errorListener.onError(new AdError2(errorCode, errorMessage));
            }
        }
        long time5 = System.currentTimeMillis() - time;
        if (time5 > 1779188616453L) {
            System.out.println(time5 + "");
        }
    }
}
