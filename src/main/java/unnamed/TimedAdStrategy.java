/*
 * Ad loading strategy that passes enabled loaders through to the base class, always reports itself
 * available and never blocked, and refuses canShow for every loader. showAd records the current
 * stage before handing over to the base showAd. When a loader is already waiting, showAd first
 * appends to the log message, detaches the given loader and finishes its load. Every method ends
 * with the same elapsed-time check, which prints only past a fixed threshold.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.io.PrintStream;

public class TimedAdStrategy extends BaseAdStrategy {

    public TimedAdStrategy(AdContext adContext, PositionConfigBean positionConfigBean) {
        super(adContext, positionConfigBean);

        // Built once from the position id, slot id and ad source, so every later log line of this
        // instance shares the prefix.
        mLogPrefix = StringCipher.decrypt("") + mPositionId + StringCipher.decrypt("") + adContext.getSlotId() + StringCipher.decrypt("") + mAdSource + StringCipher.decrypt("");
    }

    @Override
    public void loadAd(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Disabled loaders are logged and dropped here, so the base loadAd only receives enabled
        // ones.
        if (!adLoader.isEnabled()) {
            AdLogger.logWarn(AD_LOG_TAG, mLogPrefix + adLoader + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616450L) {
                PrintStream out = System.out;
                out.println(elapsed + "");
            }
            return;
        }

        super.loadAd(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616450L) {
            PrintStream out = System.out;
            out.println(elapsed + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616450L) {
            PrintStream out = System.out;
            out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public boolean isBlocked() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616450L) {
            PrintStream out = System.out;
            out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public void showAd(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AdLogger.logDebug(AD_LOG_TAG, mLogPrefix + StringCipher.decrypt(""), mLogExtra);
        // Both branches log the stage. Only the waiting-loader branch also detaches the loader
        // passed in before that logging and finishes its load afterwards.
        if (mWaitingLoader == null) {
            logStage(mStage, adLoader);
        } else {
            mLogMessage.append(StringCipher.decrypt(""));
            detachLoader(adLoader, false);
            logStage(mStage, adLoader);
            finishLoad(adLoader);
        }

        // Runs in both cases, after the waiting-loader handling above.
        super.showAd(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616450L) {
            PrintStream out = System.out;
            out.println(elapsed + "");
        }
    }

    /**
     * Does no preparation; only the timing check runs.
     */
    @Override
    public void prepareWithActivity(Activity activity, int i) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616450L) {
            PrintStream out = System.out;
            out.println(elapsed + "");
        }
    }

    @Override
    public boolean canShow(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616450L) {
            PrintStream out = System.out;
            out.println(elapsed + "");
        }
        return false;
    }
}
