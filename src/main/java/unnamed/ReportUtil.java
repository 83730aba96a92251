/*
 * Collects diagnostic reports about ad requests, errors, configuration, loaders, payments and
 * similar events, and turns each into one or more log lines through AdLogger at info or error
 * level. Every method first checks AppManager2.isFeatureEnabled() and returns without logging when
 * it is false. The only shared state is reportedKeys, which lets reportRequest log each ad id
 * once. Most methods wrap their work in a start-time and elapsed measurement that is repeated on
 * each exit path. reportAdConfig also schedules two delayed checks through ThreadHelper, and the
 * last five methods log plain literal text under the tag "ReportUtil" without timing.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * 上报工具类
 * 各方法的耗时检查阈值极大，其中的输出实际上不会发生
 */
public class ReportUtil {

    /**
     * Ad ids that reportRequest has already logged. It is created on the first enabled call, and
     * this class only ever adds to it, so within the process each id is reported at most once.
     */
    public static HashSet<String> reportedKeys;

    /**
     * 上报请求，同一个请求只上报一次
     */
    public static void reportRequest(AdRequest request) {
        // The start time is read on every exit path, which is why each early return repeats the
        // same elapsed check before leaving.
        long startTime = System.currentTimeMillis();

        // With the feature off, reportedKeys is not touched, so an id seen while disabled can
        // still be logged after the flag turns on.
        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The set is created before the null-request check, so any enabled call creates it, even
        // one with a null request.
        if (reportedKeys == null) {
            reportedKeys = new HashSet<>();
        }

        // A null request skips both the dedupe and the logging but still reaches the final elapsed
        // check.
        if (request != null) {
            // A repeated id returns here. HashSet accepts null, so requests whose id is null are
            // treated as a single key and only the first is logged.
            if (reportedKeys.contains(request.getAdId())) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616525L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // The id is marked before the message is built, so later calls with it stop at the
            // check above.
            reportedKeys.add(request.getAdId());

            // The description of the locally registered version is preferred as the label. When
            // VersionRegistry has no entry for this id, the request's source name is used instead.
            VersionRegistry.VersionInfo versionInfo = VersionRegistry.getLocalVersion(request.getAdId());
            String message = StringCipher.decrypt("") + request.getAdId() + StringCipher.decrypt("") + (versionInfo != null ? versionInfo.getDescription() : request.getSourceName());
            AdLogger.i(StringCipher.decrypt(""), message);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 上报请求的错误信息
     */
    public static void reportError(String tag, AdError2 error) {
        long startTime = System.currentTimeMillis();

        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616526L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // When error is null, only the tag part is logged. Otherwise the code and message are
        // appended with their separators. A null tag prints as "null" through string
        // concatenation.
        String message = StringCipher.decrypt("") + tag + StringCipher.decrypt("") + ((error != null ? StringCipher.decrypt("") + error.getCode() + StringCipher.decrypt("") + error.getMessage() : ""));
        AdLogger.i(StringCipher.decrypt(""), message);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616526L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 上报广告配置信息
     */
    public static void reportAdConfig(AdConfig config) {
        long startTime = System.currentTimeMillis();
        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // A null config returns before any logging and before the delayed checks are scheduled.
        if (config == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt(""));

        // The summary joins two fragments, each picked by a condition: ad source type 1 versus any
        // other type, and preload on versus off.
        String msg = StringCipher.decrypt("") + StringCipher.decrypt(config.getAdSourceType() == 1 ? "" : "") + StringCipher.decrypt(config.isPreloadEnabled() ? "" : "");
        // Only source type 1 with preload disabled goes to the info log. Every other pairing, for
        // example type 2, or type 1 with preload on, is logged as an error with an extra suffix.
        if (config.getAdSourceType() == 1 && !config.isPreloadEnabled()) {
            AdLogger.i(StringCipher.decrypt(""), msg);
        } else {
            AdLogger.e(StringCipher.decrypt(""), msg + StringCipher.decrypt(""));
        }

        String channelId = AppManager2.getChannelId();
        // The channel id is always included. The trailing suffix is added only when the id does
        // not equal the decrypted reference value.
        String channelMessage = StringCipher.decrypt("") + config.getAdTypeName() + StringCipher.decrypt("") + channelId + (StringCipher.decrypt("").equals(channelId) ? "" : StringCipher.decrypt(""));
        AdLogger.i(StringCipher.decrypt(""), channelMessage);

        // The bidding fragment is chosen by config.isBidding(), and the result is logged at info
        // either way.
        String biddingMessage = StringCipher.decrypt("") + StringCipher.decrypt(config.isBidding() ? "" : "");
        AdLogger.i(StringCipher.decrypt(""), biddingMessage);

        // The device name and the Android ID are compared next. deviceName must be non-null
        // because equals is called on it.
        String deviceName = AppManager2.getDeviceName(AppManager2.getApplication());
        String androidId = DeviceInfo.getAndroidId(AppManager2.getApplication());
        // A mismatch logs both values as an error. A match logs only the device name at info.
        if (!deviceName.equals(androidId)) {
            AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt("") + deviceName + StringCipher.decrypt("") + androidId + StringCipher.decrypt(""));
        } else {
            AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + deviceName);
        }

        // Modules are logged only when the array is non-null and non-empty. getAppConfig() is
        // called again at each use rather than held in a local.
        if (AppManager2.getAppConfig().getModules() != null && AppManager2.getAppConfig().getModules().length > 0) {
            StringBuilder sbm = new StringBuilder();
            for (String module : AppManager2.getAppConfig().getModules()) {
                // A separator follows every module, including the last, so the joined text ends
                // with one.
                sbm.append(module).append(StringCipher.decrypt(""));
            }
            AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + sbm.toString());
        }

        // This task runs after a delay of 5000 in ThreadHelper's unit. It reads mode 0 at run
        // time, not at call time, and has no feature-flag check of its own.
        ThreadHelper.postDelayed(() -> {
            long taskStart = System.currentTimeMillis();
            if (!ModeManager.isModeEnabled(0)) {
                AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            long taskElapsed = System.currentTimeMillis() - taskStart;
            if (taskElapsed > 1779188616526L) {
                System.out.println(taskElapsed + "");
            }
        }, 5000L);

        // The second check waits 60000. It logs an error if PreloadManager is not loading config
        // at that moment.
        ThreadHelper.postDelayed(() -> {
            long taskStart = System.currentTimeMillis();
            if (!PreloadManager.getInstance().isLoadingConfig()) {
                AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            long taskElapsed = System.currentTimeMillis() - taskStart;
            if (taskElapsed > 1779188616526L) {
                System.out.println(taskElapsed + "");
            }
        }, 60000L);

        // This elapsed value covers only the synchronous part. The two delayed tasks time
        // themselves separately.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportMessage(String msg) {
        long startTime = System.currentTimeMillis();
        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616526L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // msg sits between a decrypted prefix and suffix, and a null msg prints as "null".
        AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + msg + StringCipher.decrypt(""));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616526L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds one line from the position id, the strategy id when a config is found, and the raw
     * position info, plus at most one hint. positionInfoString must be non-null, because contains
     * is called on it.
     */
    public static void reportStgReport(String positionId, String positionInfoString) {
        long startTime = System.currentTimeMillis();
        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616526L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        String message = StringCipher.decrypt("") + positionId + StringCipher.decrypt("");
        // The strategy id is appended only when the cached lookup, fallback included, returns a
        // config.
        PositionConfigBean cfg = AdPositionCache.getPositionConfigWithFallback(positionId);
        if (cfg != null) {
            message = message + StringCipher.decrypt("") + cfg.getStgId();
        }
        message = message + StringCipher.decrypt("") + positionInfoString;
        // The checks run in order and only the first match adds a hint. A string that matches
        // several patterns gets only the earliest hint, and one that matches none gets no hint.
        if (positionInfoString.contains(StringCipher.decrypt(""))) {
            message = message + StringCipher.decrypt("");
        } else if (positionInfoString.contains(StringCipher.decrypt("")) || positionInfoString.contains(StringCipher.decrypt("")) || positionInfoString.contains(StringCipher.decrypt(""))) {
            message = message + StringCipher.decrypt("");
        } else if (positionInfoString.contains(StringCipher.decrypt("")) || positionInfoString.contains(StringCipher.decrypt(""))) {
            message = message + StringCipher.decrypt("");
        } else if (positionInfoString.contains(StringCipher.decrypt(""))) {
            message = message + StringCipher.decrypt("");
        }
        AdLogger.i(StringCipher.decrypt(""), message);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616526L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportCode(int code, String positionId) {
        long startTime = System.currentTimeMillis();

        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616526L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        String extra = "";
        // Only codes 183002 and 183004 get an extra fragment. Any other code is logged with extra
        // left as "".
        switch (code) {
            case 183002: {
                // For 183002, the middle fragment depends on whether the app config's ad source
                // type is 1.
                extra = StringCipher.decrypt("") + StringCipher.decrypt(AppManager2.getAppConfig().getAdSourceType() == 1 ? "" : "") + StringCipher.decrypt("");
                break;
            }
            case 183004: {
                extra = StringCipher.decrypt("");
                break;
            }
        }
        AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + code + StringCipher.decrypt("") + positionId + extra);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616526L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportStart() {
        long startTime = System.currentTimeMillis();
        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // This logs one fixed message with no inputs.
        AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt(""));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportFlag(String tag, boolean isFirstTime) {
        long startTime = System.currentTimeMillis();

        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The tag is embedded either way. A true flag logs at info, and false logs at error.
        if (isFirstTime) {
            AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + tag + StringCipher.decrypt(""));
        } else {
            AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt("") + tag + StringCipher.decrypt(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportErrorInfo(Detail detail, String tag) {
        long startTime = System.currentTimeMillis();

        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so the tag line is skipped for
        // either.
        if (!TextUtils.isEmpty(tag)) {
            AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + tag);
        }

        if (detail != null) {
            // The fields are appended in a fixed order: errorCode, message, detail, extra. A null
            // field prints as "null".
            AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + detail.errorCode + StringCipher.decrypt("") + detail.message + StringCipher.decrypt("") + detail.detail + StringCipher.decrypt("") + detail.extra);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportDataStore(boolean isLegal) {
        long startTime = System.currentTimeMillis();

        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // A legal store logs the app version from the data store at info. Otherwise a fixed error
        // is logged without reading the version.
        if (isLegal) {
            AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + AppManager2.getDataStore().getAppVersion());
        } else {
            AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 上报配置的激活状态
     */
    public static void reportConfigState(boolean isDownloadResponse) {
        long startTime = System.currentTimeMillis();
        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // An error is logged only when this is not a download response and the held config is
        // disabled. A download response always logs info, and because of short-circuiting it never
        // reads ConfigHolder.
        if (!isDownloadResponse && !ConfigHolder.getConfig().isEnabled()) {
            AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } else {
            AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportText(String text1) {
        long startTime = System.currentTimeMillis();
        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616526L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The shape is the same as reportMessage: text1 sits between a prefix and a suffix, and
        // null prints as "null".
        AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + text1 + StringCipher.decrypt(""));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616526L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 上报广告加载器的状态
     */
    public static void reportLoader(String fn, AdLoader loader) {
        long startTime = System.currentTimeMillis();

        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // fn is always included. The source name is appended only when both the loader and its
        // request are non-null.
        String message = StringCipher.decrypt("") + fn + StringCipher.decrypt("");
        if (loader != null && loader.getAdRequest() != null) {
            message = message + StringCipher.decrypt("") + loader.getAdRequest().getSourceName();
        }

        AdLogger.i(StringCipher.decrypt(""), message);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 上报错误码及相关错误信息
     */
    public static void reportErrorCode(int code, String message, boolean emptyApp, boolean emptyDsp) {
        long startTime = System.currentTimeMillis();

        if (!AppManager2.isFeatureEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616525L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        String extra = "";
        // Only codes 5, 6, 7, 10, 10029 and 10030 get an extra fragment. Any other code leaves
        // extra empty.
        if (5 == code) {
            extra = StringCipher.decrypt("");
        } else if (6 == code) {
            extra = StringCipher.decrypt("");
        } else if (7 == code) {
            extra = StringCipher.decrypt("");
        } else if (10 == code) {
            extra = StringCipher.decrypt("");
        } else if (10029 == code) {
            extra = StringCipher.decrypt("");
        } else if (10030 == code) {
            extra = StringCipher.decrypt("");
        }
        // emptyApp takes priority over emptyDsp. Both true gives the first error branch, only
        // emptyDsp gives info, and neither gives the last error branch.
        if (emptyApp) {
            AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt("") + code + extra + StringCipher.decrypt("") + message + StringCipher.decrypt(""));
        } else if (emptyDsp) {
            AdLogger.i(StringCipher.decrypt(""), StringCipher.decrypt("") + code + extra + StringCipher.decrypt("") + message + StringCipher.decrypt(""));
        } else {
            AdLogger.e(StringCipher.decrypt(""), StringCipher.decrypt("") + code + extra + StringCipher.decrypt("") + message + StringCipher.decrypt(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616525L) {
            System.out.println(elapsed + "");
        }
    }

    /** Logs the config AppState loaded with the account token found for it (debug builds of the SDK only). */
    public static void report(Detail detail, String token) {
        // A null detail returns silently. The token's value is never written to the log, only
        // whether it is non-empty.
        if (!AppManager2.isFeatureEnabled() || detail == null) {
            return;
        }
        AdLogger.i("ReportUtil", "config " + detail.tag + " success " + detail.success + " category " + detail.category
                + " token " + !android.text.TextUtils.isEmpty(token));
    }

    /** Logs a status report the config did not allow (AppState.loadWithCache). */
    public static void reportEvent(int status, String url, boolean blocked, boolean sent) {
        if (!AppManager2.isFeatureEnabled()) {
            return;
        }
        // All four arguments are printed as they are, and a null url appears as "null".
        AdLogger.i("ReportUtil", "status " + status + " " + url + " blocked " + blocked + " sent " + sent);
    }

    /** Logs whether the call to the address went through (AppState.loadRemoteData). */
    public static void setStatus(String url, boolean success) {
        if (!AppManager2.isFeatureEnabled()) {
            return;
        }
        // The success flag becomes the word "ok" or "failed" after the url.
        AdLogger.i("ReportUtil", url + " " + (success ? "ok" : "failed"));
    }

    /** Logs a paid order (PayCacheManager). */
    public static void reportSuccess(String tradeNo) {
        if (!AppManager2.isFeatureEnabled()) {
            return;
        }
        // tradeNo is appended directly, so a null prints as "null".
        AdLogger.i("ReportUtil", "pay success " + tradeNo);
    }

    /** Logs a failed payment (PayCacheManager). */
    public static void reportFailure(int code, String message) {
        if (!AppManager2.isFeatureEnabled()) {
            return;
        }
        // Unlike reportSuccess, this uses the error level, with the code and message separated by
        // spaces.
        AdLogger.e("ReportUtil", "pay failure " + code + " " + message);
    }
}
