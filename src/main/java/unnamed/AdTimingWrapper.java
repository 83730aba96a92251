package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdTimingWrapper extends AdChainLoader {

    public AdTimingWrapper(AdContext adContext) {
        super(adContext);
        String wrappedLoaderTag = StringCipher.decrypt("");
        String loaderSuffix;
        if (bidReporter.isFirstVariant()) {
            loaderSuffix = StringCipher.decrypt("");
        } else if (bidReporter.isSecondVariant()) {
            loaderSuffix = StringCipher.decrypt("");
        } else if (bidReporter.isThirdVariant()) {
            loaderSuffix = StringCipher.decrypt("");
        } else if (bidReporter.isFourthVariant()) {
            loaderSuffix = StringCipher.decrypt("");
            wrappedLoaderTag = StringCipher.decrypt("");
        } else {
            loaderSuffix = "";
        }
        this.logPrefix = wrappedLoaderTag
                + StringCipher.decrypt("")
                + this.positionId
                + StringCipher.decrypt("")
                + adContext.getSourceName()
                + StringCipher.decrypt("")
                + this.codeId
                + StringCipher.decrypt("")
                + loaderSuffix
                + StringCipher.decrypt("");
    }

    @Override
    public void loadAd(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (!loader.isEnabled()) {
            AdLogger.warn(this.logTag, this.logPrefix + loader + StringCipher.decrypt(""));
        } else {
            super.loadAd(loader);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616453L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isAdReady() {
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
        AdLogger.info(this.logTag, this.logPrefix + StringCipher.decrypt(""), this.logFlag);
        if (this.observable == null) {
            this.dispatchEvent(this.loadEventCode, loader);
        } else {
            this.loadLog.append(StringCipher.decrypt(""));
            this.updateLoaderState(loader, false);
            this.dispatchEvent(this.loadEventCode, loader);
            this.notifyLoader(loader);
        }
        super.startLoader(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616453L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivityEvent(final Activity activity, final int event) {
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
