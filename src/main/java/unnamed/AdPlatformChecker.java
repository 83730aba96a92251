/*
 * Reports, through isItemEnabled, whether a position config item's ad platform has a stored flag
 * of false, and logs the platform and ad id when it does.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.io.PrintStream;

public class AdPlatformChecker implements AdSettings {


    public static final String AD_LOG_TAG = StringCipher.decrypt("");


    /**
     * Returns true only when the key-value store holds false under the upper-cased platform name.
     * An empty or null name, or a name with no stored value (the default is true), gives false.
     */
    private boolean isPlatformEnabled(String str) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(str)) {
            long elapsed = System.currentTimeMillis() - startTime;
            // Elapsed time is printed only past this fixed threshold; the same check ends every
            // method here.
            if (elapsed > 1779188616459L) {
                PrintStream out = System.out;
                out.println(elapsed + "");
            }
            return false;
        }
        boolean result = !MmkvHelper.getMMKV(StringCipher.decrypt("")).getBoolean(str.toUpperCase(), true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616459L) {
            PrintStream out = System.out;
            out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isItemEnabled(PositionConfigBean.PositionConfigItem positionConfigItem) {
        long startTime = System.currentTimeMillis();

        String adPlatform = positionConfigItem.getAdPlatform();
        boolean zIsPlatformEnabled = isPlatformEnabled(adPlatform);
        // Logging runs only on a true result, and the result is returned unchanged.
        if (zIsPlatformEnabled) {
            AdLogger.logInfo(AD_LOG_TAG, StringCipher.decrypt(""));
            AdLogger.logInfo(AD_LOG_TAG, StringCipher.decrypt(""));
            AdLogger.logInfo(AD_LOG_TAG, StringCipher.decrypt("") + adPlatform + StringCipher.decrypt("") + positionConfigItem.getAdId());
            AdLogger.logInfo(AD_LOG_TAG, StringCipher.decrypt(""));
            AdLogger.logInfo(AD_LOG_TAG, StringCipher.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616459L) {
            PrintStream out = System.out;
            out.println(elapsed + "");
        }
        return zIsPlatformEnabled;
    }
}
