/*
 * Starts the TTAdSdk ad SDK once per process and reports the outcome to callers. Repeat calls are
 * gated by the atomic flag shared through BaseAdSource. The first call builds a TTAdConfig from
 * the app id and app label, attaching a privacy controller. It then either reports success at
 * once, if the SDK is already ready, or calls init and start and waits for start's callback.
 * Callers arriving while setup is still running are queued in the shared pending list, and callers
 * arriving after it has finished are answered at once. Every result, from any path, goes through
 * the inherited notifyInitResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PangleAdapter extends BaseAdSource {

    /**
     * Decrypted once when the class loads. getSourceType returns it, and getAppId uses it as a
     * fallback.
     */
    public static final String ADN_NAME = StringCipher.decrypt("");

    /**
     * Set only through setAppId. It stays null until then, and getAppId treats null and empty
     * alike.
     */
    private String appId;

    /**
     * Runs setup without a caller callback, so nothing caller-specific is queued or answered.
     */
    @Override
    public void init(Context context, AdConfig adConfig) {
        long initStartTimestamp = System.currentTimeMillis();
        AdLogger.debug(null,
                StringCipher.decrypt(""));
        doInit(context, adConfig, null);

        long costTime = System.currentTimeMillis() - initStartTimestamp;
        if (costTime > 1779188618585L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void doInit(Context context, AdConfig AdConfig, @Nullable AdRequest.InitCallback callback) {
        long initStartTimestamp = System.currentTimeMillis();

        // 如果当前已经在初始化中
        if (!BaseAdSource.initStarted.compareAndSet(false, true)) {
            // Only the first compareAndSet succeeds, so every later caller reaches this branch. A
            // later caller without a callback returns with nothing to do.
            if (callback != null) {
                // The list is locked because queueing can race with other callers of this method.
                if (!isInitialized()) {
                    // 初始化尚未完成，回调等待初始化结果
                    synchronized (BaseAdSource.pendingCallbacks) {
                        BaseAdSource.pendingCallbacks.add(callback);
                    }
                    AdLogger.debug(null, StringCipher.decrypt(""));
                } else {
                    // Setup has already finished, so this caller is answered synchronously with
                    // success.
                    callback.onResult(true, null);
                    AdLogger.debug(null, StringCipher.decrypt(""));
                }
            }
            long costTime = System.currentTimeMillis() - initStartTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return;
        }

        // The app id comes from the config tag. If it is null or empty, setup stops here and
        // failure is reported through the callback.
        String adId = AdConfig.adTag();
        if (TextUtils.isEmpty(adId)) {
            StringCipher.decrypt("");
            AdLogger.error(null,
                    StringCipher.decrypt(""));
            notifyInitResult(false,
                    StringCipher.decrypt(""),
                    callback);
            long costTime = System.currentTimeMillis() - initStartTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return;
        }

        String appName = "";
        // A failed label lookup is ignored on purpose: appName stays empty and the config can
        // still be built.
        try {
            appName = context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo())
                    .toString();
        } catch (Throwable t) {
            // ignore
        }

        // Debug logging follows AppManager2.isFeatureEnabled(), mediation is on, and decisions
        // about device data are delegated to PrivacyController.
        final TTAdConfig config = new TTAdConfig.Builder()
                .appId(adId)
                .appName(appName)
                .debug(AppManager2.isFeatureEnabled())
                .useMediation(true)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .directDownloadNetworkType(4, 3, 5, 6, 2)
                .customController(new PrivacyController(context))
                .build();
        // Requests permissions with whatever context was given. attachActivity can repeat the
        // request with an activity when needRequestPermission is set.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);

        // If the SDK is already ready, init and start are skipped. The adapter is marked
        // initialized and success is reported at once.
        if (TTAdSdk.isSdkReady()) {
            markInitialized();
            AdLogger.debug(null,
                    StringCipher.decrypt(""));
            notifyInitResult(true, null, callback);
            long costTime = System.currentTimeMillis() - initStartTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return;
        }

        // init must run before start. start's result arrives later through the callback, so this
        // method returns before the outcome is known.
        TTAdSdk.init(context, config);
        TTAdSdk.start(new TTAdSdk.Callback() {

            @Override
            public void fail(int code, String msg) {
                long startTimestamp = System.currentTimeMillis();
                // The SDK's code and message are formatted into one error string, with a fixed
                // locale so the number's formatting does not depend on the device.
                String errorMsg = String.format(
                        Locale.CHINA,
                        StringCipher.decrypt(""),
                        code,
                        msg);
                AdLogger.error(null, errorMsg);
                // Failure leaves markInitialized uncalled, then passes success false and the
                // formatted message.
                notifyInitFailed(PangleAdapter.this, false, errorMsg, callback);
                long costTime = System.currentTimeMillis() - startTimestamp;
                if (costTime > 1779188618585L) {
                    System.out.println(costTime + "");
                }
            }

            @Override
            public void success() {
                long startTimestamp = System.currentTimeMillis();
                // The adapter is marked initialized before callbacks run, so a doInit call that
                // checks isInitialized at that moment sees setup as finished.
                markInitialized();
                AdLogger.debug(null,
                        StringCipher.decrypt(""));
                notifyInitSucceeded(PangleAdapter.this, true, null, callback);
                long costTime = System.currentTimeMillis() - startTimestamp;
                if (costTime > 1779188618585L) {
                    System.out.println(costTime + "");
                }
            }
        });

        long costTime = System.currentTimeMillis() - initStartTimestamp;
        if (costTime > 1779188618585L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * The super call runs first. The permission request is then repeated once with the activity,
     * and the flag is cleared so later attachments do not ask again.
     */
    @Override
    public void attachActivity(Activity activity) {
        long initStartTimestamp = System.currentTimeMillis();

        super.attachActivity(activity);
        if (needRequestPermission) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
            needRequestPermission = false;
        }

        long costTime = System.currentTimeMillis() - initStartTimestamp;
        if (costTime > 1779188618585L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public String getSourceType() {
        long startTimestamp = System.currentTimeMillis();
        String sourceType = ADN_NAME;
        long costTime = System.currentTimeMillis() - startTimestamp;
        if (costTime > 1779188618585L) {
            System.out.println(costTime + "");
        }
        return sourceType;
    }

    @Override
    public String getAppId() {
        long startTimestamp = System.currentTimeMillis();
        // A null or empty appId falls back to the source name, so this never returns the unset
        // field.
        String result = !TextUtils.isEmpty(appId) ? appId : getSourceType();
        long costTime = System.currentTimeMillis() - startTimestamp;
        if (costTime > 1779188618585L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    @Override
    public void setAppId(String adId) {
        long startTimestamp = System.currentTimeMillis();
        appId = adId;
        long costTime = System.currentTimeMillis() - startTimestamp;
        if (costTime > 1779188618585L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Answers the SDK's questions about device data. alist, location, phone state, Android ID and
     * Wi-Fi state are all refused. For the Android ID, IMEI and OAID it supplies its own values
     * instead.
     */
    public static final class PrivacyController extends TTCustomController {

        private final Context appContext;

        private PrivacyController(Context context) {
            // Holds the application context so the controller does not keep an activity alive.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public boolean alist() {
            long startTimestamp = System.currentTimeMillis();
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return false;
        }

        @Override
        public boolean isCanUseLocation() {
            long startTimestamp = System.currentTimeMillis();
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            long startTimestamp = System.currentTimeMillis();
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return false;
        }

        @Override
        public String getAndroidId() {
            long startTimestamp = System.currentTimeMillis();
            // The value reported as the Android ID is whatever AppManager2.getDeviceName returns
            // for the application.
            String androidId = AppManager2.getDeviceName(AppManager2.getApplication());
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return androidId;
        }

        @Override
        public boolean isCanUseAndroidId() {
            long startTimestamp = System.currentTimeMillis();
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return false;
        }

        @Nullable
        @Override
        public String getDevImei() {
            long startTimestamp = System.currentTimeMillis();
            // The IMEI is read through DeviceInfo with the application context and may be null.
            String imei = DeviceInfo.getImei(appContext);
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return imei;
        }

        @Nullable
        @Override
        public String getDevOaid() {
            long startTimestamp = System.currentTimeMillis();
            // The OAID is taken from the app's data store rather than read by the SDK itself.
            String oaid = AppManager2.getDataStore().getOaid();
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return oaid;
        }

        @Override
        public boolean isCanUseWifiState() {
            long startTimestamp = System.currentTimeMillis();
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return false;
        }

        @Override
        public Map<String, Object> userPrivacyConfig() {
            long startTimestamp = System.currentTimeMillis();
            // Each call builds a new map holding one decrypted key and value pair.
            Map<String, Object> map = new HashMap<>();
            map.put(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            long costTime = System.currentTimeMillis() - startTimestamp;
            if (costTime > 1779188618585L) {
                System.out.println(costTime + "");
            }
            return map;
        }
    }

    /**
     * Forwards unchanged to the adapter's notifyInitResult. The outcome comes from the success
     * argument, not from this method's name, and the SDK callback passes PangleAdapter.this.
     */
    public static void notifyInitSucceeded(PangleAdapter adn, boolean success, @Nullable String errorMsg, @Nullable AdRequest.InitCallback callback) {
        long initStartTimestamp = System.currentTimeMillis();

        adn.notifyInitResult(success, errorMsg, callback);

        long costTime = System.currentTimeMillis() - initStartTimestamp;
        // 耗时过长时打印耗时
        if (costTime > 1779188618585L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Behaves exactly like notifyInitSucceeded. The fail callback passes false here, but any value
     * given is forwarded as is.
     */
    public static void notifyInitFailed(PangleAdapter adn, boolean success, @Nullable String errorMsg, @Nullable AdRequest.InitCallback callback) {
        long initStartTimestamp = System.currentTimeMillis();

        adn.notifyInitResult(success, errorMsg, callback);

        long costTime = System.currentTimeMillis() - initStartTimestamp;
        // 耗时过长时打印耗时
        if (costTime > 1779188618585L) {
            System.out.println(costTime + "");
        }
    }
}
