/*
 * Preloads ads whose loaders match a remotely fetched per-platform rule list, but only when the
 * caller's ecpm reaches a configurable floor. loadAds takes a shared in-progress flag, checks the
 * floor, and then calls fetchRiskPlatforms, which sends one HTTP request and hands the parsed rule
 * list to a callback. That callback keys the rules by lowercased platform (buildParamMap), has
 * selectLoaders walk the loader sets of the four shared AdLoaderCache2 stores to collect matching
 * loaders by slot key, and has startAll pass each one through shouldLoad before startLoader begins
 * a fresh load. The flag is cleared on every exit path, including inside the asynchronous
 * callback, so a second loadAds call is refused until the current round finishes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPreloadManager2 {

    public static final String TAG = StringCipher.decode("");
    /**
     * Shared across all callers; true from the moment a round starts until its early return or its
     * request callback finishes, so at most one round is normally in flight.
     */
    private static final AtomicBoolean loading = new AtomicBoolean(false);

    static {
        ConfigLogger.setTagLevel(StringCipher.decode(""), 2);
    }


    /**
     * Entry point; returns as soon as the request is issued, and the selection and loading happen
     * later inside the request callback.
     */
    public static void loadAds(Context context, double ecpm) {
        long startTime = System.currentTimeMillis();
        // A round is already running (possibly still waiting on the network), so this call is
        // dropped rather than queued.
        if (loading.get()) {
            AdLogger.log(TAG, StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616462L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Set before the threshold check, so every return below, and both request callbacks, must
        // reset it or later calls would be refused forever.
        loading.set(true);
        AdLogger.log(TAG, StringCipher.decode(""));

        // Default floor, replaced by the configured minEcpm when a threshold config exists.
        double minOutlierValue = 500;
        AdConfig2.ThresholdConfig filterConfig = FeatureFlags2.getInstance().getThresholdConfig();
        if(filterConfig != null){
            minOutlierValue = filterConfig.minEcpm;
            AdLogger.log(TAG, StringCipher.decode("") + minOutlierValue);
        }

        // Strictly below the floor is rejected: with the default 500, an ecpm of 300 returns here
        // and clears the flag, while exactly 500 goes on to fetch the rules.
        if(ecpm < minOutlierValue){
            AdLogger.log(TAG, StringCipher.decode("") + ecpm + StringCipher.decode("") + minOutlierValue);
            loading.set(false);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616462L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 1. 拉取风控配置
        fetchRiskPlatforms(riskPlatforms -> {
            long callbackStartTime = System.currentTimeMillis();
            // A failed request, an unparseable body and an empty list all arrive here as null or
            // empty, and each ends the round without loading anything.
            if (riskPlatforms == null || riskPlatforms.size() < 1) {
                AdLogger.log(TAG, StringCipher.decode(""));
                loading.set(false);
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1779188616463L) {
                    System.out.println(callbackElapsed + "");
                }
                return;
            }
            // 2. 转为 Map
            ArrayMap<String, AbnormalParamResp.AbnormalParam> paramMap = buildParamMap(riskPlatforms);
            // The full rule map is serialised to JSON for the log only when this feature switch is
            // on, which avoids that cost otherwise.
            if (AppManager2.isFeatureEnabled())
                AdLogger.log(TAG, StringCipher.decode("") + JSON.toJSONString(paramMap));
            // 3. 收集已过滤广告
            ArrayMap<String, AdLoader> toLoadMap = new ArrayMap<>();
            // Four passes share one toLoadMap keyed by slot key, so a loader from a later store
            // (store, then policy, then queue) replaces an earlier one with the same key.
            selectLoaders(AdLoaderCache2.getSharedSource().getLoaderSets(), paramMap, toLoadMap, StringCipher.decode(""));
            selectLoaders(AdLoaderCache2.getSharedStore().getLoaderSets(), paramMap, toLoadMap, StringCipher.decode(""));
            selectLoaders(AdLoaderCache2.getSharedPolicy().getLoaderSets(), paramMap, toLoadMap, StringCipher.decode(""));
            selectLoaders(AdLoaderCache2.getSharedQueue().getLoaderSets(), paramMap, toLoadMap, StringCipher.decode(""));
            // 4. 依次发起加载
            startAll(context, toLoadMap);
            // Reached after startAll returns, so the flag clears once every load has been started,
            // not when the loads complete.
            loading.set(false);
            AdLogger.log(TAG, StringCipher.decode(""));
            long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
            if (callbackElapsed > 1779188616463L) {
                System.out.println(callbackElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616462L) {
            System.out.println(elapsed + "");
        }
    }



    /**
     * Issues the rule request and reports exactly one result to the observer: the parsed list on
     * success, or null on a null response, a null parse or a failure.
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        long startTime = System.currentTimeMillis();
        // The request URL comes from three decoded parts, and the first part is chosen by whether
        // the ReportPolicy service reports type 0.
        String DEVICE_ID = DeviceInfoHelper.buildSignature(
                StringCipher.decode(ServiceLocator.get(ReportPolicy.class).getType() == 0 ? "" : ""),
                StringCipher.decode(""),
                StringCipher.decode("")
        );
        ((ApiRequest2) HttpClient.with(AppManager2.getApplication())
                .setUrl(DEVICE_ID)
                .onSuccess(response -> {
                    long callbackStartTime = System.currentTimeMillis();
                    List<AbnormalParamResp.AbnormalParam> riskPlatforms = null;
                    // The body is parsed from response.toString() with fastjson, so the response
                    // object's text form must be the JSON of an AbnormalParamResp.
                    if (response != null) {
                        if (AppManager2.isFeatureEnabled()) {
                            AdLogger.log(TAG, StringCipher.decode("") + response.toString());
                        }
                        AbnormalParamResp abnormalParam = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                        if (abnormalParam != null) {
                            riskPlatforms = abnormalParam.getRiskPlatforms();
                        }
                    }
                    // A null observer just drops the result; loadAds always passes one, and it
                    // relies on this call to reset the loading flag.
                    if (observer != null) {
                        observer.onChanged(riskPlatforms);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                    if (callbackElapsed > 1779188616463L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .onFail(error -> {
                    long callbackStartTime = System.currentTimeMillis();
                    // A failure is reported the same way as an empty result, which lets the caller
                    // handle both on one path.
                    if (observer != null) {
                        observer.onChanged(null);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                    if (callbackElapsed > 1779188616463L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                .build()).execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616462L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a case-insensitive lookup by lowercasing each platform name; when two entries share a
     * platform, ignoring case, the later one wins. Every entry must have a non-null platform.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> buildParamMap(List<AbnormalParamResp.AbnormalParam> list) {
        long startTime = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> paramMap = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam param : list) {
            paramMap.put(param.getPlatform().toLowerCase(), param);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616462L) {
            System.out.println(elapsed + "");
        }
        return paramMap;
    }

    /**
     * Adds to toLoadMap each loader that passes every rule for its platform, marks it selected and
     * gives it priority 2; a loader that fails any rule is skipped and logged.
     */
    private static void selectLoaders(Collection<? extends SortedSet<ExpiringLoader>> allSets,
                                      ArrayMap<String, AbnormalParamResp.AbnormalParam> paramMap,
                                      ArrayMap<String, AdLoader> toLoadMap,
                                      String sourceTag) {
        long startTime = System.currentTimeMillis();
        // A store without loader sets only logs its tag, and the other stores are still scanned.
        if (allSets == null || allSets.isEmpty()) {
            AdLogger.log(TAG, StringCipher.decode("") + sourceTag + StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616462L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Null sets, null entries and entries without an AdLoader are skipped rather than treated
        // as errors.
        for (SortedSet<ExpiringLoader> expiringLoaders : allSets) {
            if (expiringLoaders == null) {
                continue;
            }
            for (ExpiringLoader expiringLoader : expiringLoaders) {
                if (expiringLoader == null) {
                    continue;
                }
                AdLoader adLoader = expiringLoader.adLoader;
                if (adLoader == null) {
                    continue;
                }
                if(AdLogger.isEnabled()){
                    AdLogger.log(TAG, StringCipher.decode("") + sourceTag + StringCipher.decode("") + expiringLoader.toString());
                }
                String platformName;
                if (adLoader.getPlatformInfo() != null) {
                    platformName = adLoader.getPlatformInfo().getPlatformName();
                } else {
                    platformName = StringCipher.decode("");
                }
                // A loader with no platform info is looked up under a decoded fallback name, and a
                // platform with no rule is never loaded.
                if (!paramMap.containsKey(platformName.toLowerCase())) {
                    if(AdLogger.isEnabled()){
                        AdLogger.log(TAG, StringCipher.decode("") + paramMap.keySet().toString());
                    }
                    continue;
                }
                AbnormalParamResp.AbnormalParam abnormalParam = paramMap.get(platformName.toLowerCase());
                if (abnormalParam == null) {
                    continue;
                }
                // 1. 是否命中风控广告位
                if (!abnormalParam.getAdIds().contains(StringCipher.decode("")) && !abnormalParam.getAdIds().contains(adLoader.getAdId())) {
                    AdLogger.log(TAG, StringCipher.decode("") + sourceTag + StringCipher.decode("") + adLoader.getAdId());
                    continue;
                }
                // 2. 是否命中风控广告位类型
                if (!abnormalParam.getAdPosTypes().contains(-99) && !abnormalParam.getAdPosTypes().contains(adLoader.getAdPosType())) {
                    AdLogger.log(TAG, StringCipher.decode("") + sourceTag + StringCipher.decode("") + adLoader.getAdPosType());
                    continue;
                }
                // 3. 是否命中风控 ecpm
                if (abnormalParam.getEcpm() >= adLoader.getEcpm()) {
                    AdLogger.log(TAG, StringCipher.decode("") + sourceTag + StringCipher.decode("") + adLoader.getEcpm() + StringCipher.decode("") + abnormalParam.getEcpm());
                    continue;
                }
                // 4. 是否包含竞价
                if (!abnormalParam.isIncludeBid() && (adLoader.isBidding() || adLoader.isBidReady())) {
                    AdLogger.log(TAG, StringCipher.decode("") + sourceTag + StringCipher.decode(""));
                    continue;
                }
                // 5. 符合条件
                String slotKey = TextUtils.isEmpty(adLoader.getSlotKey()) ? adLoader.getSlotId() : adLoader.getSlotKey();
                AdLogger.logWithLevel(TAG, StringCipher.decode("") + sourceTag + StringCipher.decode("") + slotKey, 1);
                // The selected flag and priority are set on the cached loader itself, before
                // shouldLoad runs, so they stay set even when no load is started for it.
                adLoader.setSelected(true);
                adLoader.setPriority(2);
                toLoadMap.put(slotKey, adLoader);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616463L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Walks the collected slots and starts only those that shouldLoad accepts; an empty or null
     * map does nothing.
     */
    private static void startAll(Context context, ArrayMap<String, AdLoader> toLoadMap) {
        long startTime = System.currentTimeMillis();
        if (toLoadMap == null || toLoadMap.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        for (String slotKey : toLoadMap.keySet()) {
            AdLoader adLoader = toLoadMap.get(slotKey);
            if (adLoader == null) {
                continue;
            }
            if (!shouldLoad(adLoader)) {
                continue;
            }
            startLoader(context, adLoader);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616463L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns true only when the loader has a controller and none of the checks below finds an
     * existing, in-progress or queued ad for it; the first check that matches decides the result.
     */
    private static boolean shouldLoad(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if(adLoader == null || adLoader.getController() == null ){
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        AdLoadController controller =  adLoader.getController();
        // Three controller-state checks come first: already cached, the flag-1024 state, and
        // already loading.
        if (controller.isCached()) {
            AdLogger.log(TAG, StringCipher.decode("") + adLoader.getSlotId() + StringCipher.decode("") + adLoader.getAdId() + StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (controller.isFlag1024Set()) {
            AdLogger.log(TAG, StringCipher.decode("") + adLoader.getSlotId() + StringCipher.decode("") + adLoader.getAdId() + StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // 正在加载的广告不再加载
        if (controller.isLoading()) {
            AdLogger.log(TAG, StringCipher.decode("") + adLoader.getSlotId() + StringCipher.decode("") + adLoader.getAdId() + StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // Then each shared store is asked whether it already holds this ad: the source store by
        // cache key here, and then the store, policy and queue stores.
        if (AdLoaderCache2.getSharedSource().find(controller.getCacheKey()) != null) {
            AdLogger.log(TAG, StringCipher.decode("") + adLoader.getSlotId() + StringCipher.decode("") + adLoader.getAdId() + StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // 加载未在 store 缓存中的广告
        boolean skipCache = controller.getPositionConfig() != null && controller.getPositionConfig().isSkipCache();
        if (skipCache == false && AdLoaderCache2.getSharedStore().get(controller.getStatusDisplay(), true) != null) {
            AdLogger.log(TAG, StringCipher.decode("") + adLoader.getSlotId() + StringCipher.decode("") + adLoader.getAdId() + StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // 加载未在 policy 缓存中的广告
        if (AdLoaderCache2.getSharedPolicy().findMatch(controller.getStatusName(), controller.getPosId(), controller.getSceneName(), true) != null) {
            AdLogger.log(TAG, StringCipher.decode("") + adLoader.getSlotId() + StringCipher.decode("") + adLoader.getAdId() + StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // 加载未占用队列的广告
        if (AdLoaderCache2.getSharedQueue().match(controller.getStatusText()) != null) {
            AdLogger.log(TAG, StringCipher.decode("") + adLoader.getSlotId() + StringCipher.decode("") + adLoader.getAdId() + StringCipher.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616463L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Builds a new controller from only the loader's slot id and starts it, so the existing
     * controller that shouldLoad inspected is not the one that loads.
     */
    private static void startLoader(Context context, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (context == null || adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616463L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.log(TAG, StringCipher.decode("") + adLoader.getSlotId() + StringCipher.decode(""));
        // A null context or loader returns earlier with nothing started.
        AdUnit adUnit = new AdUnit(adLoader.getSlotId());
        AdLoadController controller = new AdLoadController(context, adUnit);
        controller.start();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616463L) {
            System.out.println(elapsed + "");
        }
    }
}
