/*
 * Answers an SDK or plugin host's queries about the app and its environment by delegating each one
 * to shared static helpers, mostly AppManager2, plus AdPositionCache, ReportManager and
 * ConfigHolder. It holds no state of its own: each call reads the current global state again. Two
 * methods pass events to ReportManager, and two read a strategy config from AdPositionCache and
 * log what they find. The one ordering need is that init must reach the superclass first. Every
 * method measures its own elapsed time and prints it only above a fixed threshold, which does not
 * change what it returns.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * Serves as a login plugin, through BaseLoginPlugin, and as a ReportPolicy. Every override reads
 * shared static state, so results can change between calls.
 */
public class SdkInfoImpl extends BaseLoginPlugin implements ReportPolicy {

    /**
     * Builds a log string from a decoded prefix, each item followed by a decoded separator, and a
     * decoded suffix. For [a, b] it gives prefix+a+sep+b+sep+suffix, so a separator also follows
     * the last item.
     */
    private String joinItems(List<?> list) {
    long _t=System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(StringCipher.decrypt(""));

        // A null or empty list skips the loop, so the result is just prefix+suffix.
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                builder.append(item).append(StringCipher.decrypt(""));
            }
        }

        // The suffix is appended after the loop, so it is present whether or not any items were
        // added.
        String result = builder.append(StringCipher.decrypt("")).toString();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return result;
    }

    @Override
    public String getDeviceId() {
    long _t=System.currentTimeMillis();
        // Reads the device name of the shared application context. The context comes from
        // AppManager2, not from a parameter.
        String deviceId = AppManager2.getDeviceName(AppManager2.getApplication());
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return deviceId;
    }

    @Override
    public int getSDKVersionCode() {
    long _t=System.currentTimeMillis();
        // Returns a hard-coded SDK version code instead of reading it from configuration.
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return 31013;
    }

    @Override
    public boolean isDebug() {
    long _t=System.currentTimeMillis();
        boolean debug = AppManager2.isFeatureEnabled();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return debug;
    }

    @Override
    public void init(Application application) {
    long _t=System.currentTimeMillis();
        // The superclass must initialise first. The elapsed-time check runs only after it returns.
        super.init(application);
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}
    }

    @Override
    public boolean isEnabled() {
    long _t=System.currentTimeMillis();
        // Uses getStrategyConfig, whereas getTags calls readStrategyConfig on the same cache.
        AdConfig2 config = AdPositionCache.getStrategyConfig();

        if (config == null) {
            AdLogger.log(null, StringCipher.decrypt(""));
        } else {
            // Picks between two decoded labels for the log line depending on whether status equals
            // 1.
            String value = config.status == 1 ? StringCipher.decrypt("") : StringCipher.decrypt("");
            AdLogger.log(null, StringCipher.decrypt("") + value);
        }

        // Only a status of exactly 1 enables. A missing config, status 0 or any other value
        // returns false.
        boolean enabled = config != null && config.status == 1;
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return enabled;
    }

    @Override
    public String getChannelId() {
    long _t=System.currentTimeMillis();
        // Guards against a missing app config and returns null rather than a channel.
        String channelId = AppManager2.getAppConfig() != null ? AppManager2.getAppConfig().getChannelId() : null;
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return channelId;
    }

    @Override
    public int getVersionCode() {
    long _t=System.currentTimeMillis();
        // The value returned as the version code is AppManager2's config status.
        int status = AppManager2.getConfigStatus();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return status;
    }

    @Override
    public void reportEvent(String type, JSONObject data) {
    long _t=System.currentTimeMillis();
        // Forwards the event type and payload to ReportManager unchanged.
        ReportManager.sendObject(type, data);
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}
    }

    @Override
    public void storeValue(Context context, String value) {
    long _t=System.currentTimeMillis();
        // Passes the value to ExternalLinkOpener with the given context, so this method opens it
        // rather than storing it.
        ExternalLinkOpener.open(context, value);
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}
    }

    @Override
    public String getToken() {
    long _t=System.currentTimeMillis();
        String token = AppManager2.getDataStore().getToken();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return token;
    }

    @Override
    public boolean isInitialized() {
    long _t=System.currentTimeMillis();
        // Reports AppManager2's own initialisation flag, not this plugin's.
        boolean active = AppManager2.isInitialized();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return active;
    }

    @Override
    public String getUserId() {
    long _t=System.currentTimeMillis();
        // The user id returned here is AppManager2's channel id.
        String userId = AppManager2.getChannelId();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return userId;
    }

    @Override
    public void onMessage(JSONObject data) {
    long _t=System.currentTimeMillis();
        EventParams event = new EventParams();
        // The event type is a fixed decoded string. Only the name and params come from the
        // incoming JSON.
        event.type = StringCipher.decrypt("");
        // optString returns an empty string for a missing key, so absent fields give empty name
        // and params instead of null.
        String eventName = data.optString(StringCipher.decrypt(""));
        String params = data.optString(StringCipher.decrypt(""));
        event.name = eventName;
        event.params = params;
        ReportManager.reportBean(event);
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}
    }

    @Override
    public String getChannel() {
    long _t=System.currentTimeMillis();
        // Returns a fixed decoded string, independent of any configuration.
        String channel = StringCipher.decrypt("");
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return channel;
    }

    @Override
    public String getExtra() {
    long _t=System.currentTimeMillis();
        // Always returns the empty string.
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return "";
    }

    @Override
    public int getAppCode() {
    long _t=System.currentTimeMillis();
        Context context = AppManager2.getApplication();
        // In debug mode a positive configured code takes precedence over the package version
        if (isDebug()) {
            String devCode = MainUiManager.getDevCode();
            // The dev code is parsed twice, once to test and once to use. A non-numeric code makes
            // Integer.parseInt throw NumberFormatException, which is not caught here. For example,
            // "5" returns 5, while "0" or a negative value falls through to the package version.
            if (devCode != null && Integer.parseInt(devCode) > 0) {
                int code = Integer.parseInt(devCode);
                long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}
                return code;
            }
        }
        // Used when not in debug, when no dev code is set, or when the dev code is not positive.
        // It reads the installed package's version code.
        int versionCode = AppInfoHelper.getVersionCode(context, context.getPackageName());
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return versionCode;
    }

    @Override
    public String getGameName() {
    long _t=System.currentTimeMillis();
        String gameName = AppManager2.getDataStore().getGameName();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return gameName;
    }

    @Override
    public boolean isReady() {
    long _t=System.currentTimeMillis();
        // Readiness is whatever AppManager2.getPendingData returns.
        boolean pending = AppManager2.getPendingData();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return pending;
    }

    @Override
    public String getAccountId() {
    long _t=System.currentTimeMillis();
        // Unlike getChannelId and getSecretKey, this calls getAppConfig without a null check.
        String accountId = AppManager2.getAppConfig().getAccountId();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return accountId;
    }

    @Override
    public boolean isLogin() {
    long _t=System.currentTimeMillis();
        boolean login = AppManager2.getAppConfig().isLogin();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return login;
    }

    @Override
    public String getSessionId() {
    long _t=System.currentTimeMillis();
        // The session id returned is AppManager2's app secret.
        String sessionId = AppManager2.getAppSecret();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return sessionId;
    }

    @Override
    public JSONObject getConfig() {
    long _t=System.currentTimeMillis();
        // The config returned is a device-info JSON object that AppManager2 builds.
        JSONObject deviceInfo = AppManager2.buildDeviceInfo();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return deviceInfo;
    }

    @Override
    public List<String> getTags() {
    long _t=System.currentTimeMillis();
        AdConfig2 config = AdPositionCache.readStrategyConfig();
        List<String> tags = null;

        // With no config the method logs once and returns null, not an empty list.
        if (config == null) {
            AdLogger.log(null, StringCipher.decrypt(""));
        } else {
            tags = config.tags;
            // Tags are logged only when non-empty, but the list is returned as is, so an empty
            // list is returned rather than null.
            if (tags != null && tags.size() > 0) {
                AdLogger.log(null, StringCipher.decrypt("") + joinItems(tags));
            }
        }

        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return tags;
    }

    @Override
    public String getRegion() {
    long _t=System.currentTimeMillis();
        String region = AppManager2.getRegion();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return region;
    }

    @Override
    public boolean isPrivacyAccepted() {
    long _t=System.currentTimeMillis();
        boolean privacyAccepted = AppManager2.isPrivacyAccepted();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return privacyAccepted;
    }

    @Override
    public boolean hasNoProfile() {
    long _t=System.currentTimeMillis();
        // True exactly when AppManager2 has no app config. Getters that dereference it without a
        // check depend on this being false.
        boolean empty = AppManager2.getAppConfig() == null;
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return empty;
    }

    @Override
    public String getPlatform() {
    long _t=System.currentTimeMillis();
        String platform = AppManager2.getPlatform();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return platform;
    }

    @Override
    public String getSecretKey() {
    long _t=System.currentTimeMillis();
        // Returns null when no app config exists, otherwise that config's secret key.
        String secretKey = AppManager2.getAppConfig() != null ? AppManager2.getAppConfig().getSecretKey() : null;
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return secretKey;
    }

    @Override
    public String getUnionId() {
    long _t=System.currentTimeMillis();
        String unionId = AppManager2.getAppConfig().getUnionId();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return unionId;
    }

    @Override
    public String getCountry() {
    long _t=System.currentTimeMillis();
        String country = AppManager2.getDataStore().getCountry();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return country;
    }

    @Override
    public boolean isEnabledFlag() {
    long _t=System.currentTimeMillis();
        // Reads the flag from the ConfigHolder singleton, not from AppManager2 or the strategy
        // config used by isEnabled.
        boolean enabled = ConfigHolder.getInstance().isEnabled();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return enabled;
    }

    @Override
    public int getLevel() {
    long _t=System.currentTimeMillis();
        int level = AppManager2.getAppConfig().getLevel();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return level;
    }

    @Override
    public Class<? extends ResponseHandler> getServiceClass() {
    long _t=System.currentTimeMillis();
        // Returns the response-handler class that the current app config supplies.
        Class<? extends ResponseHandler> serviceClass = AppManager2.getAppConfig().getServiceClass();
        long _e=System.currentTimeMillis()-_t;if(_e>1779188616550L){System.out.println(_e+"");}return serviceClass;
    }
}
