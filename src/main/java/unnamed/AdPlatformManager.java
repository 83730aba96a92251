/*
 * Keeps one process-wide registry of ad platform request objects, keyed by platform name. create
 * builds the single instance, and its constructor runs initPlatforms. That step registers a fixed
 * series of platforms whose configuration values are all non-empty, starts the initial platforms
 * when the environment check passes, and then registers any extra providers. loadAdSourceConfigs
 * can add more platforms later from source ID configs. Callers then use getPlatform, initPlatform
 * or requestPlatform to initialise or load one entry, and loadedNames records the upper-cased
 * names that loaded.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告平台管理器
 */
public class AdPlatformManager {

    /**
     * Set once by create under a class lock and returned by getInstance; no other code assigns it.
     */
    private static AdPlatformManager  instance;

    /**
     * Maps a source id to a request class that loadPlatformClass instantiates reflectively;
     * loadAdSourceConfigs also consults it to choose between reflective loading and tryRegister.
     */
    private static final Map<String, Class<? extends AdRequest>> platformClasses = new HashMap<>();

    /**
     * Static and shared by all callers, filled by registerInfo and read by getConfig; a later
     * entry with the same signature replaces the earlier one.
     */
    private static final Map<String, ReflectInfo>      registeredInfos = new HashMap<>();
    /**
     * Entries stored by tryLoadPlatform use the requested name as key, while createPlatform and
     * loadPlatformClass use the name the instance reports about itself.
     */
    private Map<String, AdRequest>        platforms;
    /**
     * The one name startAll tries to initialise.
     */
    private final String[]                             initialPlatformNames = {StringDecoder.decode("")};
    /**
     * Becomes true after the first full pass of startAll, so later calls return at once.
     */
    private boolean                                    initialized = false;
    private AdConfig                                config;
    /**
     * Holds upper-cased names, so registerProviders can match provider names regardless of case.
     */
    private Set<String>                                loadedNames;

    /**
     * loadedNames must exist before initPlatforms runs, because tryRegister adds to it.
     */
    private AdPlatformManager(AdConfig config) {
        this.config = config;
        loadedNames = new HashSet<>();
        initPlatforms();
    }

    /**
     * If newInstance fails, the stack trace is printed and neither the map nor loadedNames
     * changes.
     */
    private void createPlatform(String name, Class<? extends AdRequest> platformClass) {
        AdRequest platform = null;
        try {
            platform = platformClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (platform != null) {
            String platformName = platform.getPlatformName();
            platforms.put(platformName, platform);
            loadedNames.add(name.toUpperCase());
        }
    }

    /**
     * Stores whatever obtainPlatform returns, including a NoOpStrategy placeholder, so getPlatform
     * still finds the name; the result is false only for that placeholder.
     */
    private boolean tryLoadPlatform(String platformName) {
        AdRequest platform = obtainPlatform(platformName);
        platforms.put(platformName, platform);
        return !(platform instanceof NoOpStrategy);
    }

    /**
     * Throws IllegalArgumentException when no class is registered under the name. If any parameter
     * is empty, it logs an error and returns without creating anything. Reflective creation needs
     * an accessible no-argument constructor.
     */
    private void loadPlatformClass(String platformName, String... params) {
        Class<? extends AdRequest> platformClass = platformClasses.get(platformName);
        if (platformClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (anyEmpty(params)) {
            AdLogger.logError(null, StringDecoder.decode("") + platformClass.getSimpleName()
                    + StringDecoder.decode(""));
            return;
        }
        AdRequest adPlatform = null;
        try {
            adPlatform = platformClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logError(null, platformClass.getSimpleName() + StringDecoder.decode(""));
        }
        if (adPlatform != null) {
            String realPlatformName = adPlatform.getPlatformName();
            platforms.put(realPlatformName, adPlatform);
            loadedNames.add(platformName.toUpperCase());
            AdLogger.log(null, 
                    StringDecoder.decode("") + adPlatform.getClass().getSimpleName(), 2);
        }
    }

    /**
     * A null or zero-length argument list counts as not empty; for example, ("id", "") gives true
     * and () gives false.
     */
    private boolean anyEmpty(String... params) {
        if (params == null || params.length == 0) {
            return false;
        }
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws until create has been called at least once.
     */
    public static AdPlatformManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * Double-checked creation under the class lock; once an instance exists, later calls ignore
     * their config and return it.
     */
    public static AdPlatformManager create(AdConfig config) {
        if (instance == null) {
            synchronized (AdPlatformManager.class) {
                if (instance == null) {
                    instance = new AdPlatformManager(config);
                }
            }
        }
        return instance;
    }

    /**
     * Null infos and infos with an empty signature are silently ignored.
     */
    public static void registerInfo(ReflectInfo info) {
        if (info == null || TextUtils.isEmpty(info.signature)) {
            return;
        }
        registeredInfos.put(info.signature, info);
    }

    /**
     * Returns null when nothing is registered under the key.
     */
    @Nullable
    public static ReflectInfo getConfig(String sinatureKey) {
        return registeredInfos.get(sinatureKey);
    }

    /**
     * When any parameter is empty, it returns false without touching the map. checkVersion either
     * returns true or throws, so a successful load is recorded in loadedNames unless that
     * exception propagates out of this method.
     */
    private boolean tryRegister(String platformName, String... params) {
        if (anyEmpty(params)) {
            return false;
        }
        boolean success = tryLoadPlatform(platformName);
        if (success && checkVersion(platformName)) {
            loadedNames.add(platformName.toUpperCase());
        }
        return success;
    }

    private void initPlatforms() {
        // Reuses and clears an existing map, or creates one on the first run from the constructor.
        Map<String, AdRequest> map = platforms;
        if (map == null) {
            platforms = new HashMap<>();
        } else {
            map.clear();
        }
        // Each registration passes the config values that platform needs; where two values are
        // given, both must be non-empty for the platform to be loaded.
        tryRegister(StringDecoder.decode(""), config.getSettingA());
        tryRegister(StringDecoder.decode(""), config.getSecondSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getThirdSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getFourthSourceAppId(), config.getFourthSourceAppKey());
        tryRegister(StringDecoder.decode(""), config.getFifthSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getSixthSourceAppId(), config.getSixthSourceAppKey());
        tryRegister(StringDecoder.decode(""), config.getSeventhSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getEighthSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getNinthSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getTenthSourceAppId(), config.getTenthSourceAppKey());
        tryRegister(StringDecoder.decode(""), config.getEleventhSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getTwelfthSourceAppId());
        // This one passes a constant rather than a config value, so its outcome does not depend on
        // the config.
        tryRegister(StringDecoder.decode(""), StringDecoder.decode(""));
        tryRegister(StringDecoder.decode(""), config.getFourteenthSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getFifteenthSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getSixteenthSourceAppId(), config.getSixteenthSourceAppKey());
        tryRegister(StringDecoder.decode(""), config.getSeventeenthSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getEighteenthSourceAppId());
        tryRegister(StringDecoder.decode(""), config.getNineteenthSourceAppId(), config.getNineteenthSourceAppKey());
        
        // 环境正常时启动初始平台
        if (checkEnvironment()) {
            // Runs only after all fixed registrations, so startAll can find the initial platform
            // in the map.
            startAll();
        }
        
        // 注册其他提供者
        registerProviders();
    }
    
    /**
     * Providers with an empty name are logged and skipped, and names already in loadedNames are
     * logged instead of being registered twice. The rest go through tryRegister with one constant
     * parameter.
     */
    private void registerProviders() {
        List<AdItem> providers = ProviderRegistry.getProviders();
        for (AdItem provider : providers) {
            String name = provider.getName();
            if (TextUtils.isEmpty(name)) {
                AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + 
                        provider.getClass().getCanonicalName() + StringDecoder.decode(""));
                continue;
            }
            if (!loadedNames.contains(name.toUpperCase())) {
                tryRegister(name, StringDecoder.decode(""));
            } else {
                AdLogger.logError(StringDecoder.decode(""), "");
            }
        }
    }

    /**
     * The check is skipped entirely when the feature flag is off. A missing local version passes,
     * and a local version lower than the required one throws. For example, local 3 against
     * required 5 throws, while 5 against 5 returns true.
     */
    private boolean checkVersion(String platformName) {
        if (!AppManager2.isFeatureEnabled()) {
            return true;
        }
        VersionRegistry.VersionInfo localInfo = VersionRegistry.getLocalVersion(platformName);
        VersionRegistry.VersionInfo remoteInfo = VersionRegistry.getRequiredVersion(platformName);
        if (localInfo != null && localInfo.getVersion() < remoteInfo.getVersion()) {
            throw new RuntimeException(StringDecoder.decode("") + platformName + 
                    StringDecoder.decode("") + remoteInfo.getDescription());
        }
        return true;
    }

    /**
     * Returns false when there is no app config; otherwise it returns true only when the cache is
     * not enabled.
     */
    private boolean checkEnvironment() {
        if (AppManager2.getAppConfig() == null) {
            return false;
        }
        
        return !DataSyncManager.getInstance().isCacheEnabled();
    }

    /**
     * Static bridge that lets the anonymous load callback in requestPlatform reach notifyListener.
     */
    public static void dispatchCallback(
            AdPlatformManager manager,
            Callback3 callback, 
            boolean success, 
            String message) {
        manager.notifyListener(callback, success, message);
    }

    /**
     * A null callback is ignored, so callers may pass null.
     */
    private void notifyListener(Callback3 callback, boolean success, String message) {
        if (callback == null) {
            return;
        }
        callback.onResult(success, message);
    }
    
    /**
     * Configs that are null or whose source id is already in loadedNames are logged and skipped.
     */
    public void loadAdSourceConfigs() {
        // 获取从AdSourceRegistry加载的配置
        Map<String, AdSourceIDConfig> configMap = AdSourceRegistry.getInstance().getConfigs();
        
        for (String sourceId : configMap.keySet()) {
            AdSourceIDConfig sourceIDConfig = configMap.get(sourceId);
            if ( loadedNames.contains(sourceId) || sourceIDConfig == null) {
                AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + sourceId
                        + StringDecoder.decode(""));
                continue;
            }
            // Only non-empty values are added, in the order appId, appKey, appSecret, so anyEmpty
            // never rejects the array. For example, appId "a", an empty appKey and appSecret "s"
            // give ["a","s"]. A config with no values gives an empty array, which also passes.
            List<String> paramsList = new ArrayList<>();
            if (!TextUtils.isEmpty(sourceIDConfig.appId)) {
                paramsList.add(sourceIDConfig.appId);
            }
            if (!TextUtils.isEmpty(sourceIDConfig.appKey)) {
                paramsList.add(sourceIDConfig.appKey);
            }
            if (!TextUtils.isEmpty(sourceIDConfig.appSecret)) {
                paramsList.add(sourceIDConfig.appSecret);
            }
            String[] paramsArray = paramsList.toArray(new String[]{});
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + " " + sourceIDConfig.toString());
                // 只记录参数个数，不输出密钥内容
                AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + " " + paramsArray.length);
            }
            
            // When a class is registered under the source id, that class is loaded with the
            // config's platform name; otherwise the platform goes through the provider lookup in
            // tryRegister.
            if (platformClasses.containsKey(sourceId)) {
                AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                loadPlatformClass(sourceIDConfig.platform, paramsArray);
            } else {
                AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                tryRegister(sourceIDConfig.platform, paramsArray);
            }
        }
    }
    
    /**
     * Does nothing for unknown names. Readiness is checked again inside the lock, so a caller that
     * waited on the lock does not repeat an init another caller has already completed.
     */
    public void initPlatform(String name) {
        AdRequest sdkInstance = getPlatform(name);
        if (sdkInstance != null && !sdkInstance.isReady()) {
            synchronized (name) {
                if (!sdkInstance.isReady()) {
                    sdkInstance.init(AppManager2.getApplication(), AppManager2.getAppConfig());
                }
            }
        }
    }

    /**
     * Lookup order is a cached instance first, then a provider wrapped in a ListenerDispatcher,
     * then a NoOpStrategy placeholder. Every path returns a non-null object.
     */
    public AdRequest obtainPlatform(String platformName) {
        AdRequest adSdkInstance = CacheProvider.get(platformName);
        if (adSdkInstance != null) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + platformName, 2);
        } else {
            AdItem provider = ProviderRegistry.getProvider(platformName);
            if (provider != null) {
                AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + platformName);
                adSdkInstance = new ListenerDispatcher(provider);
            } else {
                AdLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + platformName
                        + StringDecoder.decode("") + platformName
                        + StringDecoder.decode("") + platformName
                        + StringDecoder.decode(""));
                adSdkInstance = new NoOpStrategy(platformName);
            }
        }
        return adSdkInstance;
    }

    /**
     * Returns a new list, so adding to or removing from it leaves the map unchanged; the elements
     * are the same objects.
     */
    public List<AdRequest> getPlatforms() {
        return new ArrayList<>(platforms.values());
    }

    /**
     * Applies the flag to every stored entry, NoOpStrategy placeholders included.
     */
    public void setAllEnabled(boolean enabled) {
        if (platforms == null) {
            AdLogger.logError(null, StringDecoder.decode(""));
            return;
        }
        for (AdRequest platform : platforms.values()) {
            platform.setEnabled(enabled);
        }
    }

    /**
     * Only entries that are neither ready nor loaded get init. The flag is set even when the name
     * is absent or init did not make the entry ready, so this runs at most once.
     */
    public void startAll() {
        if (initialized) {
            return;
        }
        for (String name : initialPlatformNames) {
            AdRequest sdkInstance = getPlatform(name);
            if (sdkInstance != null && !sdkInstance.isReady()) {
                synchronized (name) {
                    if (!sdkInstance.isReady()) {
                        if (!sdkInstance.isLoaded()) {
                            sdkInstance.init(AppManager2.getApplication(), AppManager2.getAppConfig());
                        }
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * Unknown names get a failure result and ready ones get an immediate success. Otherwise load
     * is started, and its result reaches the callback through dispatchCallback.
     */
    public void requestPlatform(final String name, final Callback3 callback) {
        AdRequest sdkInstance = getPlatform(name);
        if (sdkInstance == null) {
            notifyListener(callback, false, StringDecoder.decode(""));
            return;
        }
        if (sdkInstance.isReady()) {
            notifyListener(callback, true, "");
            return;
        }
        synchronized (name) {
            // Readiness is rechecked under the lock, so a load that another caller finished while
            // this one waited is reported as success instead of starting a second load.
            if (!sdkInstance.isReady()) {
                sdkInstance.load(AppManager2.getApplication(), AppManager2.getAppConfig(), new AdRequest.InitCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        AdPlatformManager.dispatchCallback(AdPlatformManager.this, callback, success, message);
                    }
                });
            } else {
                notifyListener(callback, true, "");
            }
        }
    }

    /**
     * Read-only view of the live set, so callers see names added after this call but cannot change
     * it.
     */
    public Set<String> getLoadedNames() {
        return Collections.unmodifiableSet(loadedNames);
    }

    /**
     * Can return a NoOpStrategy placeholder; it returns null only for names that were never
     * stored.
     */
    public AdRequest getPlatform(String adSdkName) {
        return platforms.get(adSdkName);
    }
}
