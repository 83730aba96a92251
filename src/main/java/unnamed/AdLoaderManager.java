package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdLoaderManager extends AdQueueManager {
    public AdLoaderManager(AdContext c) {
        super(c);
        this.tagPrefix = StringCipher.decode("") + this.placementId2 + StringCipher.decode("") + c.getSlotId() + StringCipher.decode("") + this.adSource + StringCipher.decode("");
    }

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
                        iterator.remove();
                        continue;
                    }

                    found = loader;
                    break;
                }
            } catch (Exception e) {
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

    @Override
    public void replaceLoader(AdLoader loader, AdLoader oldLoader) {
        long startTime = System.currentTimeMillis();

        if (oldLoader != null) {
            if (oldLoader.getOwner() != null) {
                this.logBuilder.append(StringCipher.decode(""));
                oldLoader.getOwner().markLoaderUsed(oldLoader);
            }

            if (!oldLoader.isAttached()) {
                this.logLoaderEvent(this.eventKey, oldLoader);
            }
        }

        if (!loader.isAttached()) {
            this.logBuilder.append(StringCipher.decode(""));
            this.markLoaderUsed(loader);
            this.logLoaderEvent(this.eventKey, loader);
            this.startShow(loader);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616450L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public boolean showLoadedAd() {
        long startTime = System.currentTimeMillis();

        boolean result;
        try {
            AdLoader first = this.getFirstLoader();
            if (first != null) {
                if ((!first.isAttached() && !first.isBusy() && !first.isReplaceable()) || (!first.isLoaded() && !ExpiringLoader.isExpired(first))) {
                    result = true;
                    return result;
                }

                AdLoader fallback = this.findFallbackLoader(first.isReplaceable());
                if (fallback != null) {
                    AdLogger.log(this.logTag4, this.tagPrefix + StringCipher.decode("") + fallback.getLoaderTag(), this.logLevel);
                    this.logBuilder.append(StringCipher.decode(""));
                    this.markLoaderUsed(first);
                    this.startShow(fallback);
                    boolean shown = this.showLoadedAd();
                    result = shown;
                    return result;
                }

                result = false;
                return result;
            }

            result = false;
        } finally {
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

        AdLogger.log(this.logTag4, this.tagPrefix + StringCipher.decode(""), this.logLevel);
        AdLoader loader = this.getFirstLoader();
        if (loader == null) {
            AdLoader[] fetched = AdLoaderChooser.fetchLoaders(this.placementId2, this.interceptor, null, true, false);
            if (fetched.length > 0) {
                loader = fetched[0];
            }

            if (loader != null) {
                this.isLoading2 = true;
                this.startShow(loader);
            } else {
                AdLogger.logEvent(this.logTag4, this.tagPrefix + StringCipher.decode(""));
            }
        }

        AdLoader polled = this.pollValidLoader();
        if (loader != null) {
            loader.setOwner(this);
            AdLogger.log(this.logTag4, this.tagPrefix + StringCipher.decode(""), this.logLevel);
            boolean loaded = loader.isLoaded();
            boolean expired = ExpiringLoader.isExpired(loader);
            if (!loaded && !expired) {
                boolean enabled = AdPreloader.isConfigEnabled(loader.getConfig().getName(), loader.getAdType(), loader.getRetryCount() == 0);
                if (enabled) {
                    loaded = this.canShowLoader(loader);
                }
            }

            if (!loaded && !expired) {
                AdLogger.logDebug(this.logTag4, this.tagPrefix + StringCipher.decode("") + loader.getLoaderTag());
                boolean retryable = AdFailureUtils.isRetryable(loader);
                AdLoader chosen;
                if (!this.isSequential) {
                    int comparison = this.compareLoaders(loader, polled);
                    if (comparison < 0) {
                        this.logBuilder.append(StringCipher.decode(""));
                        this.markLoaderUsed(polled);
                        this.startShow(polled);
                        loader = polled;
                    }

                    chosen = this.pickBackupLoader(loader, retryable);
                    if (chosen != null) {
                        this.logBuilder.append(StringCipher.decode(""));
                        this.markLoaderUsed(loader);
                        this.startShow(chosen);
                        if (!loader.isAttached()) {
                            this.logLoaderEvent(this.eventKey, loader);
                            this.getLoaderStore().removeByKey(this.eventKey);
                        }

                        AdLogger.logDebug(this.logTag4, this.tagPrefix + StringCipher.decode("") + chosen.getDebugInfo() + StringCipher.decode("") + loader.getDebugInfo() + StringCipher.decode(""));
                    } else if (AdFailureUtils.isFailed(loader)) {
                        StringCipher.decode("");
                        AdLogger.logDismiss(this.logTag4, this.tagPrefix + StringCipher.decode(""));
                        this.isLoading2 = false;
                        ReportManager.reportSimpleInt(loader.getReportRecord(), 1);
                        if (!loader.isAttached()) {
                            this.logLoaderEvent(this.eventKey, loader);
                            this.getLoaderStore().removeByKey(this.eventKey);
                        } else {
                            AdLogger.logDebug(this.logTag4, this.tagPrefix + StringCipher.decode(""));
                            loader.release();
                        }

                        if (this.adListener != null) {
                            this.adListener.onError(new AdError2(-500, StringCipher.decode("")));
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616451L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        AdLogger.logDebug(this.logTag4, this.tagPrefix + StringCipher.decode(""));
                        chosen = loader;
                    }
                } else {
                    AdLoader[] pair = this.pickLoaderPair(loader, retryable);
                    chosen = pair[0];
                    AdLoader partner = pair[1];
                    if (chosen != null) {
                        if (loader.isAttached()) {
                            loader.release();
                        }

                        this.logBuilder.append(StringCipher.decode(""));
                        this.markLoaderUsed(loader);
                        this.startShow(chosen);
                        if (!loader.isAttached()) {
                            this.logLoaderEvent(this.eventKey, loader);
                            this.getLoaderStore().removeByKey(this.eventKey);
                        }

                        if (AdFailureUtils.isFailed(loader)) {
                            ReportManager.reportSimpleInt(loader.getReportRecord(), 1);
                        }

                        AdLogger.logDebug(this.logTag4, this.tagPrefix + StringCipher.decode("") + chosen.getDebugInfo() + StringCipher.decode("") + loader.getDebugInfo() + StringCipher.decode(""));
                    } else if (AdFailureUtils.isFailed(loader)) {
                        StringCipher.decode("");
                        AdLogger.logDismiss(this.logTag4, this.tagPrefix + StringCipher.decode(""));
                        this.isLoading2 = false;
                        ReportManager.reportSimpleInt(loader.getReportRecord(), 1);
                        if (!loader.isAttached()) {
                            this.logLoaderEvent(this.eventKey, loader);
                            this.getLoaderStore().removeByKey(this.eventKey);
                        } else {
                            AdLogger.logDebug(this.logTag4, this.tagPrefix + StringCipher.decode(""));
                            loader.release();
                        }

                        if (this.adListener != null) {
                            this.adListener.onError(new AdError2(-500, StringCipher.decode("")));
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616451L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        AdLogger.logDebug(this.logTag4, this.tagPrefix + StringCipher.decode(""));
                        chosen = loader;
                    }

                    if (this.interceptor != null && !this.interceptor.isEcpmHigher(null, chosen)) {
                        AdChainHelper.chainLoaders(chosen, loader, partner);
                    }
                }

                if (this.interceptor != null && !this.interceptor.isEcpmHigher(null, chosen)) {
                    chosen = chosen.createLoader(this.adSlotKey, this.getLoaderStore(), this.sceneTag, this.adSlotType, this.adListener);
                    chosen.setOwner(this);
                    chosen.show(activity, index);
                } else {
                    this.prependLoader(chosen);
                }
            } else {
                AdError2 error = this.buildError(loader, loaded, expired);
                AdLogger.log(this.logTag4, this.tagPrefix + error.getMessage() + StringCipher.decode("") + loader.getLoaderTag(), this.logLevel);
                AdLoader next;
                if (polled != null) {
                    AdLogger.log(this.logTag4, this.tagPrefix + StringCipher.decode("") + polled.getLoaderTag(), this.logLevel);
                    next = polled;
                } else {
                    this.markLoaderUsed(loader);
                    AdLoader fallback = null;
                    AdLoader found = this.findLoaderForState(loader.isReplaceable(), true);
                    if (found != loader) {
                        fallback = found;
                    }

                    if (fallback != null) {
                        AdLogger.log(this.logTag4, this.tagPrefix + StringCipher.decode("") + fallback.getLoaderTag(), this.logLevel);
                    }
                    next = fallback;
                }

                if (next != null) {
                    this.logBuilder.append(StringCipher.decode(""));
                    this.detachLoader(loader, false);
                    this.startShow(next);
                    this.showAd(activity, index);
                } else {
                    AdLogger.log(this.logTag4, this.tagPrefix + StringCipher.decode(""), this.logLevel);
                    String message = error.getCode() + StringCipher.decode("") + error.getMessage();
                    loader.recordError(this.getLoaderStore(), message);
                    this.dispatchError(new AdError2(503, error.getMessage()));
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616450L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else {
            AdLogger.log(this.logTag4, this.tagPrefix + StringCipher.decode(""), this.logLevel);
            this.isLoading2 = false;
            int code;
            String message;
            if (this.getLoaderStore().isRegistered(this.adSlotType)) {
                code = 509;
                message = StringCipher.decode("");
            } else {
                code = 500;
                message = StringCipher.decode("");
            }

            this.dispatchError(new AdError2(code, message));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616451L) {
            System.out.println(elapsed + "");
        }

    }
}
