/*
 * Wraps the inherited chain loader so that disabled loaders are skipped with a warning and started
 * loaders are announced through events. The constructor builds a log prefix once from the slot
 * variant and placement fields, and every log call afterwards uses it. Each override measures its
 * own elapsed time; isLoaderLoaded and canShowAd return false, and showAd does no display work.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdTimingWrapper extends AdChainLoader {

    public AdTimingWrapper(AdContext adContext) {
        super(adContext);
        String wrappedLoaderTag = StringCipher.decrypt("");
        String loaderSuffix;
        // The first variant check that passes picks the suffix; only the fourth variant also
        // replaces the wrapped loader tag, and no match leaves the suffix empty.
        if (slot.isFirstVariant()) {
            loaderSuffix = StringCipher.decrypt("");
        } else if (slot.isSecondVariant()) {
            loaderSuffix = StringCipher.decrypt("");
        } else if (slot.isThirdVariant()) {
            loaderSuffix = StringCipher.decrypt("");
        } else if (slot.isFourthVariant()) {
            loaderSuffix = StringCipher.decrypt("");
            wrappedLoaderTag = StringCipher.decrypt("");
        } else {
            loaderSuffix = "";
        }
        // slot, placementId, adUnitId and logTag are inherited from AdChainLoader; the prefix
        // joins tag, placement, source name, unit and suffix with separators between them.
        this.logPrefix = wrappedLoaderTag
                + StringCipher.decrypt("")
                + this.placementId
                + StringCipher.decrypt("")
                + adContext.getSourceName()
                + StringCipher.decrypt("")
                + this.adUnitId
                + StringCipher.decrypt("")
                + loaderSuffix
                + StringCipher.decrypt("");
    }

    @Override
    public void loadInternal(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A disabled loader is only logged and never reaches super.loadInternal, so nothing
        // further down the chain sees it.
        if (!loader.isEnabled()) {
            AdLogger.warn(this.logTag, this.logPrefix + loader + StringCipher.decrypt(""));
        } else {
            super.loadInternal(loader);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616453L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isLoaderLoaded() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616453L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public void startLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdLogger.info(this.logTag, this.logPrefix + StringCipher.decrypt(""), this.flag1);
        // Without an observable only the load event fires; with one, the loader is removed first
        // (flag false), then the event fires and readiness is notified, in that order. Either way
        // super.startLoader runs afterwards.
        if (this.observable == null) {
            this.dispatchEvent(this.loadEventCode, loader);
        } else {
            this.traceBuffer.append(StringCipher.decrypt(""));
            this.removeLoaderInternal(loader, false);
            this.dispatchEvent(this.loadEventCode, loader);
            this.notifyLoaderReady(loader);
        }
        super.startLoader(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616453L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void showAd(final Activity activity, final int event) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616453L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean canShowAd(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616453L) {
            System.out.println(elapsed + "");
        }
        return false;
    }
}
