package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Entry point of the ad/analytics SDK part of the app: its application context, its switches and the consent step
 * of the launch.
 */
public final class AppManager2 {
    /** Code reported to {@link PageCallback#onFailure} when the user declines. */
    public static final int CODE_DECLINED = 2;

    private static final String PREFS = "sdk_consent";
    private static final String KEY_AGREED = "agreed";

    private AppManager2() {
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return getApplication();
    }

    /** The SDK's debug switch (verbose logs, debug requests); off in this build. */
    public static boolean isFeatureEnabled() {
        return false;
    }

    /** Ads are never switched off here: the ad gates stay in force. */
    public static boolean isAdFree() {
        return false;
    }

    public static boolean isDebug() {
        return false;
    }

    private static volatile AdConfig appConfig;

    /** The ad SDK's start configuration, once the SDK was started with one (null before). */
    public static AdConfig getAppConfig() {
        return appConfig;
    }

    /**
     * The consent step of the launch: once agreed, later launches go straight on; otherwise a plain consent page is
     * shown and agree reports {@link PageCallback#onSuccess}, decline {@code onFailure(2)}.
     */
    public static void bindPageCallback(Activity activity, PageCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            callback.onSuccess();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Agree to the user agreement and privacy policy to continue.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    callback.onSuccess();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onFailure(CODE_DECLINED))
                .show();
    }

    /** The SDK's own permission page: this build asks for nothing more, so the step completes at once. */
    public static void requestPageCallback(Activity activity, AdPageCallback callback) {
        callback.onComplete();
    }

    private static com.yao.guang.base.services.function.FunctionInnerBuy functionInnerBuy;

    /** The SDK's in-app purchase service (its stand-in answers unpaid). */
    public static synchronized com.yao.guang.base.services.function.FunctionInnerBuy getFunctionInnerBuy() {
        if (functionInnerBuy == null) {
            functionInnerBuy = new com.yao.guang.base.services.function.FunctionInnerBuy() {};
        }
        return functionInnerBuy;
    }

    /** The device's Android id (the SDK's device name), or "" when it cannot be read. */
    public static String getDeviceName(Application application) {
        try {
            String id = android.provider.Settings.Secure.getString(application.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's key at the SDK's server (the app's build configuration). */
    public static String getAppKey() {
        return AppBuildConfig2.INSTANCE.getAppKey();
    }

    /** What the SDK keeps about this install (OAID, app version, token). */
    public static SdkDataStore getDataStore() {
        return SdkDataStore.get();
    }

    /** Keeps the ad SDK's start configuration as the networks are initialised with it (see {@link AdRequest#init}). */
    static void setAppConfig(AdConfig config) {
        appConfig = config;
    }

    /** Folder prefix (inside the assets and the cache) of the ad SDK's preset strategy files. */
    public static String getPresetPathPrefix() {
        return StringCipher.decrypt("");
    }

    /** Whether the ad SDK was started (its start configuration is kept). */
    public static boolean isInitialized() {
        return appConfig != null;
    }

    /** The state of the SDK's start configuration: 1 once the SDK was started with one, 0 before. */
    public static int getConfigStatus() {
        return appConfig != null ? 1 : 0;
    }

    /** Whether the SDK's start data is in (the SDK was started). */
    public static boolean getPendingData() {
        return appConfig != null;
    }

    /** The device description the SDK sends its server. */
    public static org.json.JSONObject buildDeviceInfo() {
        return DeviceInfoHelper.buildDeviceJson(getApplication());
    }

    /** The device's region (its locale's country). */
    public static String getRegion() {
        return java.util.Locale.getDefault().getCountry();
    }

    /** Whether the user agreed to the consent step of the launch. */
    public static boolean isPrivacyAccepted() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    /** The platform the SDK runs on. */
    public static String getPlatform() {
        return "android";
    }

    /** The app's channel (the app's build configuration). */
    public static String getChannelId() {
        return AppBuildConfig2.getChannel();
    }

    /** The app's secret at the SDK's server: its app key. */
    public static String getAppSecret() {
        return getAppKey();
    }

    /** The SDK's current session: the user id it runs for. */
    public static final class Session {
        private volatile String userId;

        public String getUserId() {
            return userId;
        }

        void setUserId(String userId) {
            this.userId = userId;
        }
    }

    private static final Session SESSION = new Session();

    public static Session getSession() {
        return SESSION;
    }

    /** Sets the user id of the SDK's session. */
    public static void setUserId(String userId) {
        SESSION.setUserId(userId);
    }

    /** The id of this app install at the SDK's server (the SDK's device id). */
    public static String getClientId(Context context) {
        return IdProvider.getDeviceId(context);
    }

    /** Hands an SDK event with its parameters to the registered report policy (none: dropped). */
    public static void reportWithParams(String event, org.json.JSONObject params) {
        ReportPolicy policy = ServiceLocator.get(ReportPolicy.class);
        if (policy != null) {
            policy.report(event, params);
        }
    }

    /** The host's SDK parameters (its registered report policy; the defaults when none is registered). */
    public static ReportPolicy getSdkParams() {
        ReportPolicy policy = ServiceLocator.get(ReportPolicy.class);
        return policy != null ? policy : new ReportPolicy() {
        };
    }

    /** Version code of the ad SDK the server calls are made for; the stand-in SDK has none (0). */
    public static int getSdkCode() {
        return 0;
    }

    /** Whether the SDK's start is still to come (no start configuration kept yet); AppState defers module starts. */
    public static boolean isInitPending() {
        return !isInitialized();
    }
}
