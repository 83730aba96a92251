package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * How one ad position loads and shows its ads: it starts the loaders handed to it, keeps the one waiting to be
 * shown and logs the stage each loader reached.
 */
public abstract class BaseAdStrategy {
    public static final String AD_LOG_TAG = StringCipher.decrypt("");

    /** Stages a loader goes through. */
    public static final int STAGE_LOADING = 1;
    public static final int STAGE_SHOWN = 2;

    public final AdContext mAdContext;
    public final PositionConfigBean mPositionConfig;
    public final String mPositionId;
    public final String mAdSource;
    public String mLogPrefix;
    /** Passed along with the debug logs. */
    public boolean mLogExtra;
    /** The loader waiting to be shown, null when none waits. */
    public AdLoader mWaitingLoader;
    public final StringBuilder mLogMessage = new StringBuilder();
    public int mStage;

    public BaseAdStrategy(AdContext adContext, PositionConfigBean positionConfigBean) {
        mAdContext = adContext;
        mPositionConfig = positionConfigBean;
        mPositionId = adContext.getPlacementId();
        mAdSource = adContext.getSourceName();
        mLogPrefix = "";
    }

    /** Starts loading the loader; it waits to be shown until it is shown or let go. */
    public void loadAd(AdLoader adLoader) {
        mStage = STAGE_LOADING;
        mWaitingLoader = adLoader;
        logStage(mStage, adLoader);
        adLoader.load();
    }

    /** The loader is being shown. */
    public void showAd(AdLoader adLoader) {
        mStage = STAGE_SHOWN;
        if (mWaitingLoader == adLoader) {
            mWaitingLoader = null;
        }
    }

    public abstract boolean isAvailable();

    public abstract boolean isBlocked();

    public abstract void prepareWithActivity(Activity activity, int i);

    public abstract boolean canShow(AdLoader adLoader);

    public void logStage(int stage, AdLoader adLoader) {
        mLogMessage.append(stage).append(' ').append(adLoader).append('\n');
        AdLogger.logDebug(AD_LOG_TAG, mLogPrefix + stage + " " + adLoader, mLogExtra);
    }

    /** Lets the loader go from waiting; forgets the stages logged so far when asked to. */
    public void detachLoader(AdLoader adLoader, boolean clearLog) {
        if (mWaitingLoader == adLoader) {
            mWaitingLoader = null;
        }
        if (clearLog) {
            mLogMessage.setLength(0);
        }
    }

    /** The loader's load is over: logs the stages it went through and starts a new log. */
    public void finishLoad(AdLoader adLoader) {
        if (mWaitingLoader == adLoader) {
            mWaitingLoader = null;
        }
        AdLogger.logDebug(AD_LOG_TAG, mLogPrefix + mLogMessage, mLogExtra);
        mLogMessage.setLength(0);
    }
}
