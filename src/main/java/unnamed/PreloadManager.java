/*
 * Preloads ads from a remote config. fetchPreloadConfig requests a PreLoadBean at most once while
 * a request is outstanding or has succeeded. On success it stores the bean and applyPreLoadBean
 * starts up to maxLoadCount loads from its positionList. Each load's success or failure callback
 * drops its entry from pendingConfigs, starts the next entry from the same list and rechecks, so
 * the list drains a few loads at a time until nothing is pending and startPreload runs once.
 * loadedPositions, guarded by positionLock, holds the keys of loads in flight; both loadAdConfig
 * and loadAd use it to skip a position already being loaded.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理器类
 * 负责拉取预加载配置并按配置依次预加载广告位
 */
@SuppressWarnings({"FieldCanBeLocal", "UnusedReturnValue", "unused", "ConstantConditions"})
public class PreloadManager {
    /**
     * 日志标签
     */
    private static final String TAG = StringCipher.decrypt("");

    /**
     * 正在加载的广告位集合
     * 记录已提交加载的广告位标识，用于去重
     */
    private final Set<String> loadedPositions = new HashSet<>();

    /**
     * 正在预加载的广告配置列表
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();

    /**
     * 预加载配置
     */
    private PreLoadBean preLoadBean;

    /**
     * 读写锁 - 保护正在加载的广告位集合
     */
    private final ReadWriteLock positionLock = new ReentrantReadWriteLock();

    /**
     * 预加载标志
     * 标识是否已开始预加载
     */
    private final AtomicBoolean preloading = new AtomicBoolean(false);

    /**
     * 加载标志
     * 标识是否已请求预加载配置
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    /**
     * 清理标志
     * 标识是否已开始清理
     */
    private final AtomicBoolean cleanupStarted = new AtomicBoolean(false);

    /**
     * 每次预加载的数量
     */
    private int maxLoadCount = 3;

    /**
     * 单例模式实现
     */
    public static class SingletonHolder {
        /**
         * 单例实例
         */
        private static final PreloadManager INSTANCE = new PreloadManager();

        private SingletonHolder() {
        }

        /**
         * 获取单例实例
         *
         * @return PreloadManager实例
         */
        public static PreloadManager getInstance() {
            long startTime = System.currentTimeMillis();
            // INSTANCE is built when SingletonHolder is first initialized, which the JVM does
            // once, on the first call here, so no extra locking is needed for the single instance.
            PreloadManager result = INSTANCE;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616453L) {
                System.out.println(endTime - startTime + "");
            }
            return result;
        }
    }

    /**
     * 获取PreloadManager单例实例
     *
     * @return PreloadManager实例
     */
    public static PreloadManager getInstance() {
        long startTime = System.currentTimeMillis();
        // Delegates to the holder, so every caller of either getInstance gets the same object.
        PreloadManager result = SingletonHolder.getInstance();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * 执行预加载
     * 开始预加载流程
     */
    public void preload() {
        long startTime = System.currentTimeMillis();
        // Only the first call has an effect, because startPreload is guarded by the preloading
        // flag.
        startPreload();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 请求预加载
     * 请求预加载配置，并自动执行预加载
     */
    public void requestPreload() {
        long startTime = System.currentTimeMillis();
        // Passes true so that, once the config is applied and nothing is left pending,
        // checkPendingAndPreload goes on to startPreload; with false that last step only logs a
        // warning.
        fetchPreloadConfig(true);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 执行预加载
     * 开始预加载流程，只执行一次
     */
    private void startPreload() {
        long startTime = System.currentTimeMillis();
        // compareAndSet lets exactly one caller across threads past this point; nothing in this
        // class sets preloading back to false, so refreshConfig is requested once per instance.
        if (preloading.compareAndSet(false, true)) {
            AdLogger.debug(TAG, StringCipher.decrypt(""));
            // maxLoadCount is 3 until applyPreLoadBean overwrites it with the config's
            // adLoadQueueSize, so the value passed depends on whether the config arrived first.
            AdPositionManager.getInstance().refreshConfig(this.maxLoadCount);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 请求广告
     * 使用缓存中的AdLoader信息为克隆的加载控制器设置参数
     *
     * @param adLoadController 广告加载控制器
     */
    public void requestAd(AdLoadController adLoadController) {
        long startTime = System.currentTimeMillis();
        // A null controller returns at once, with nothing looked up or logged.
        if (adLoadController == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616454L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        String adPosId = adLoadController.getPosId();
        // A missing position config ends the method silently; only a present config leads to a
        // warning or a listener.
        PositionConfigBean cfg = AdPositionCache.getPositionConfigWithFallback(adPosId);
        if (cfg != null) {
            // The cached loader is used only when the position config reports
            // isCacheNotEmptyAutoBidding; otherwise a warning is logged and the controller is left
            // alone.
            if (cfg.isCacheNotEmptyAutoBidding()) {
                AdLoader adLoader;
                // The policy cache is tried first, keyed by status name, position id and scene
                // name with the flag false. Only when it has nothing is the source cache tried by
                // the controller's source key.
                adLoader = AdLoaderCache2.getSharedPolicy().getLoaderFlagged(
                        adLoadController.getStatusName(),
                        adLoadController.getPosId(),
                        adLoadController.getSceneName(),
                        false
                );
                if (adLoader == null) {
                    adLoader = AdLoaderCache2.getSharedSource().getLoader(adLoadController.getSourceKey());
                }
                if (adLoader != null) {
                    String type = StringCipher.decrypt(adLoader.isBidding() ? "" : "");
                    AdLogger.debug(StringCipher.decrypt("") + adPosId, StringCipher.decrypt("") + type + StringCipher.decrypt("") + adLoader.getAdInfo().getValue() + StringCipher.decrypt("") + adLoader.getEcpm() + StringCipher.decrypt("") + adLoader.getChannel());
                    // 克隆加载控制器
                    AdLoadController controller = AdLoadController.cloneManager(adLoadController);
                    // The listener carries the cached loader's ecpm, ad value, channel, config id
                    // and session id, so later reporting can refer to the cached ad.
                    LoaderListener listener = new LoaderListener();
                    listener.setEcpm(adLoader.getEcpm());
                    listener.setValue(adLoader.getAdInfo().getValue());
                    listener.setChannel(adLoader.getChannel());
                    listener.setConfigId(adLoader.getAdConfig().getConfigId());
                    listener.setSessionId(adLoader.getSessionId());
                    controller.setLoaderListener(listener);
                } else {
                    AdLogger.warn(TAG, StringCipher.decrypt(""));
                }
            } else {
                AdLogger.warn(TAG, StringCipher.decrypt(""));
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 获取预加载状态
     *
     * @return 是否已开始预加载
     */
    public boolean isPreloading() {
        long startTime = System.currentTimeMillis();
        boolean result = preloading.get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * 获取虚拟广告位ID
     *
     * @param adPosId 广告位ID
     * @return 虚拟广告位ID
     */
    public String getVAdPosId(String adPosId) {
        long startTime = System.currentTimeMillis();
        // 如果预加载配置为空或广告位列表为空，返回null
        if (preLoadBean == null || preLoadBean.positionList == null || preLoadBean.positionList.isEmpty() || TextUtils.isEmpty(adPosId)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616454L) {
                System.out.println(endTime - startTime + "");
            }
            return null;
        }
        // 遍历广告位列表，查找匹配的广告位
        for (PreLoadBean.AdConfigBean configBean : preLoadBean.positionList) {
            // The first matching entry in list order wins, and its vAdPosId is returned as is,
            // possibly null or empty. positionList is the same list loadAdConfig removes entries
            // from as it starts them, so once an entry has been dispatched it is no longer found
            // here and null is returned.
            if (adPosId.equals(configBean.adPosId)) {
                String result = configBean.vAdPosId;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1779188616454L) {
                    System.out.println(endTime - startTime + "");
                }
                return result;
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
        return null;
    }

    /**
     * 预加载广告
     *
     * @param adChain     广告链
     * @param checkCache  是否检查缓存
     */
    public void loadAd(final AdChain adChain, boolean checkCache) {
        long startTime = System.currentTimeMillis();
        // A null chain only logs an error; nothing is marked or loaded.
        if (adChain != null) {
            final String tagPosId = adChain.getPlacementId();
            final String positionKey = adChain.placementKey;
            // With checkCache true a load goes ahead in two cases: the position config is missing,
            // or it reports isCacheEmptyAutoPush and the chain has autoLoad set. A present config
            // that fails either test returns early. With checkCache false these tests are skipped.
            if (checkCache) {
                AdLogger.log(StringCipher.decrypt("") + positionKey, adChain.slotName + StringCipher.decrypt(""), 2);
                PositionConfigBean cfg = AdPositionCache.getPositionConfigWithFallback(tagPosId);
                if (cfg != null) {
                    if (!cfg.isCacheEmptyAutoPush()) {
                        AdLogger.debug(StringCipher.decrypt("") + positionKey, adChain.slotName + StringCipher.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1779188616454L) {
                            System.out.println(endTime - startTime + "");
                        }
                        return;
                    } else if (!adChain.autoLoad) {
                        AdLogger.debug(StringCipher.decrypt("") + positionKey, adChain.slotName + StringCipher.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1779188616454L) {
                            System.out.println(endTime - startTime + "");
                        }
                        return;
                    }
                } else {
                    AdLogger.debug(StringCipher.decrypt("") + positionKey, adChain.slotName + StringCipher.decrypt(""));
                }
            } else {
                AdLogger.debug(StringCipher.decrypt("") + positionKey, adChain.slotName + StringCipher.decrypt(""));
            }
            // De-duplication here is keyed by placementKey, not by the placement id used for the
            // config lookup, so it shares loadedPositions with loadAdConfig only where the two
            // keys coincide.
            if (isPositionLoaded(positionKey)) {
                AdLogger.debug(StringCipher.decrypt("") + positionKey, adChain.slotName + StringCipher.decrypt(""));
            } else {
                // The key is marked before the controller is cloned and loaded, so another loadAd
                // call for the same key made while this load is in flight takes the skip branch
                // above.
                addLoadedPosition(positionKey);
                AdLogger.debug(StringCipher.decrypt("") + positionKey, adChain.slotName + StringCipher.decrypt(""));

                AdLoadController adLoadController = adChain.getSlot();
                AdLoadController adLoadController2 = AdLoadController.cloneManager(adLoadController);
                // The callback is set on the clone, and both outcomes release the key, so the
                // position can be preloaded again after one attempt finishes either way.
                adLoadController2.setAdCallback(new AdCallbackTimer() {
                    @Override
                    public void onAdFailed(String error) {
                        long startTime = System.currentTimeMillis();
                        // The base timer behaviour runs before the key is released.
                        super.onAdFailed(error);
                        removeLoadedPosition(positionKey);
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1779188616453L) {
                            System.out.println(endTime - startTime + "");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        long startTime = System.currentTimeMillis();
                        super.onAdLoaded();
                        removeLoadedPosition(positionKey);
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1779188616453L) {
                            System.out.println(endTime - startTime + "");
                        }
                    }
                });
                // The branch follows the original controller's isVirtualPosition, while the
                // cache-checking variant is chosen by checkCache; the load itself runs on the
                // clone.
                if (adLoadController.isVirtualPosition()) {
                    if (checkCache) {
                        adLoadController2.loadVirtualWithCacheCheck();
                    } else {
                        adLoadController2.loadVirtual();
                    }
                } else {
                    if (checkCache) {
                        adLoadController2.loadWithCacheCheck();
                    } else {
                        adLoadController2.load();
                    }
                }
            }
        } else {
            AdLogger.error(TAG, StringCipher.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 以检查缓存的方式预加载广告
     *
     * @param adChain     广告链
     */
    public void loadAdWithCache(AdChain adChain) {
        long startTime = System.currentTimeMillis();
        // Same as loadAd with checkCache true, so the position config's push and autoLoad rules
        // decide whether a load starts.
        loadAd(adChain, true);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 获取预加载配置
     *
     * @param needAutoPreload 是否需要自动预加载
     */
    public void fetchPreloadConfig(boolean needAutoPreload) {
        long startTime = System.currentTimeMillis();
        // Only the caller that flips loadingFlag from false to true sends a request. The flag is
        // reset only in onFail, so after a success every later call just logs an error; after a
        // failure the next call fetches again.
        boolean canProceed = loadingFlag.compareAndSet(false, true);
        if (canProceed) {
            // The hook runs before the request is issued, on the calling thread.
            PreloadConfigHook.beforeFetch();
            // 拉取预加载配置
            AdConfigManager.getInstance(AppManager2.getApplication()).fetchPreLoadConfig(new BiddingCallback() {
                // The bean is stored before it is applied, so getVAdPosId can already see it while
                // the first loads are being started.
                public void handlePreLoadBean(PreLoadBean bean) {
                    long startTime = System.currentTimeMillis();
                    setPreLoadBean(PreloadManager.this, bean);
                    // needAutoPreload is passed on as checkCache, which decides whether an empty
                    // pending list ends in startPreload.
                    dispatchPreLoadBean(PreloadManager.this, bean, needAutoPreload);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1779188616453L) {
                        System.out.println(endTime - startTime + "");
                    }
                }

                @Override
                public void onFail(String error) {
                    long startTime = System.currentTimeMillis();
                    // Clearing the flag is all the failure path does, which allows a retry. No
                    // bean is stored and no loads are started.
                    loadingFlag.set(false);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1779188616453L) {
                        System.out.println(endTime - startTime + "");
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    long startTime = System.currentTimeMillis();
                    // The result is cast unchecked, so anything other than a PreLoadBean or null
                    // throws ClassCastException here.
                    handlePreLoadBean((PreLoadBean) result);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1779188616453L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            });
        } else {
            AdLogger.error(TAG, StringCipher.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 获取配置加载标志
     *
     * @return 是否已请求预加载配置
     */
    public boolean isLoadingConfig() {
        long startTime = System.currentTimeMillis();
        boolean result = loadingFlag.get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * 释放缓存
     * 只执行一次
     */
    public void releaseCache() {
        long startTime = System.currentTimeMillis();
        // Runs the pool release once per instance; cleanupStarted is never cleared in this class.
        if (cleanupStarted.compareAndSet(false, true)) {
            AdLogger.debug(TAG, StringCipher.decrypt(""));
            PendingAdPoolManager.getInstance().releaseAll();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 获取加载标志
     *
     * @param manager 管理器实例
     * @return 加载标志
     */
    public static AtomicBoolean getLoadingFlag(PreloadManager manager) {
        long startTime = System.currentTimeMillis();
        // Returns the live flag rather than its value, so a caller can reset it and allow another
        // fetchPreloadConfig.
        AtomicBoolean result = manager.loadingFlag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * 检查待处理配置和预加载
     *
     * @param checkCache 是否检查缓存
     */
    private void checkPendingAndPreload(boolean checkCache) {
        long startTime = System.currentTimeMillis();
        // startPreload runs only when checkCache is true and no preload is in flight. Example with
        // positionList [A,B,C,D] and maxLoadCount 2: A and B start, and pending is {A,B}. When A
        // finishes, C starts and pending is {B,C}. The list empties after D starts, and the check
        // passes only in the callback of whichever load finishes last.
        if (checkCache && pendingConfigs.isEmpty()) {
            startPreload();
        } else if (!checkCache) {
            // With checkCache false the chain never reaches startPreload through this method,
            // whatever is pending.
            AdLogger.warn(TAG, StringCipher.decrypt(""));
        } else {
            AdLogger.warn(TAG, StringCipher.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 分发预加载配置
     *
     * @param manager     管理器实例
     * @param preLoadBean 预加载配置
     * @param checkCache  是否检查缓存
     */
    public static void dispatchPreLoadBean(PreloadManager manager, PreLoadBean preLoadBean, boolean checkCache) {
        long startTime = System.currentTimeMillis();
        manager.applyPreLoadBean(preLoadBean, checkCache);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 加载广告配置
     *
     * @param preLoadBeanList 预加载配置列表
     * @param checkCache      是否检查缓存
     */
    private void loadConfigs(List<PreLoadBean.AdConfigBean> preLoadBeanList, boolean checkCache) {
        long startTime = System.currentTimeMillis();
        // Takes the head of the list because loadAdConfig removes each entry it handles. An empty
        // list ends the chain without touching pendingConfigs.
        if (!preLoadBeanList.isEmpty()) {
            PreLoadBean.AdConfigBean adConfigBean = preLoadBeanList.get(0);
            loadAdConfig(preLoadBeanList, adConfigBean, checkCache);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 加载指定的广告配置
     *
     * @param preLoadBeanList    预加载配置列表
     * @param configBean         预加载配置Bean
     * @param checkCache         是否检查缓存
     */
    private void loadAdConfig(final List<PreLoadBean.AdConfigBean> preLoadBeanList, final PreLoadBean.AdConfigBean configBean, boolean checkCache) {
        long startTime = System.currentTimeMillis();
        String adPosId = configBean.adPosId;
        String tempId = configBean.vAdPosId;
        // The dedup and cache key is vAdPosId when non-empty, otherwise adPosId. For example,
        // adPosId "P1" with an empty vAdPosId gives key "P1", and with vAdPosId "V1" gives key
        // "V1".
        String tagPosId = TextUtils.isEmpty(tempId) ? adPosId : tempId;
        final String positionKey = tagPosId;
        // 已有缓存时跳过
        if (AdLoaderCache2.getSharedSource().hasAdLoader(positionKey)) {
            AdLogger.debug(TAG, StringCipher.decrypt("") + adPosId + StringCipher.decrypt("") + tempId);
            preLoadBeanList.remove(configBean);
            loadConfigs(preLoadBeanList, checkCache);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616454L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // 判断是否已经发起请求广告
        if (isPositionLoaded(positionKey)) {
            AdLogger.debug(TAG, StringCipher.decrypt("") + adPosId + StringCipher.decrypt("") + tempId);
            preLoadBeanList.remove(configBean);
            loadConfigs(preLoadBeanList, checkCache);
        } else {
            // 开始处理广告配置
            addLoadedPosition(positionKey);
            // The unit is always built from adPosId, even when the load below goes through the
            // virtual id.
            AdUnit adUnit = new AdUnit(adPosId);
            AdCallbackTimer adCallback = new AdCallbackTimer() {
                @Override
                public void onAdFailed(String error) {
                    // Both outcomes run the same steps: release the key, drop the entry from
                    // pending, start the next list entry, then recheck pending. Each finished load
                    // therefore starts at most one new one, and about maxLoadCount loads stay in
                    // flight.
                    long startTime = System.currentTimeMillis();
                    super.onAdFailed(error);
                    removeLoadedPosition(positionKey);
                    pendingConfigs.remove(configBean);
                    AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + adPosId + StringCipher.decrypt("") + tempId);
                    AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + pendingConfigs.size() + StringCipher.decrypt("") + pendingConfigs.toString());
                    // Continues on the same list object that applyPreLoadBean passed in, which is
                    // the stored config's positionList.
                    dispatchLoadConfigs(PreloadManager.this, preLoadBeanList, checkCache);
                    triggerPendingCheck(PreloadManager.this, checkCache);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1779188616453L) {
                        System.out.println(endTime - startTime + "");
                    }
                }

                @Override
                public void onAdLoaded() {
                    long startTime = System.currentTimeMillis();
                    super.onAdLoaded();
                    removeLoadedPosition(positionKey);
                    pendingConfigs.remove(configBean);
                    AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + adPosId + StringCipher.decrypt("") + tempId);
                    AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + pendingConfigs.size() + StringCipher.decrypt("") + pendingConfigs.toString());
                    dispatchLoadConfigs(PreloadManager.this, preLoadBeanList, checkCache);
                    triggerPendingCheck(PreloadManager.this, checkCache);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1779188616453L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            };

            AdLoadController adLoadController = new AdLoadController(AppManager2.getApplication(), adUnit, new AdContainer(), adCallback);
            // The entry leaves the list and enters pendingConfigs before the load starts. A
            // callback that fires during load() then finds it in pending, and its loadConfigs
            // cannot pick the same entry again.
            preLoadBeanList.remove(configBean);
            pendingConfigs.add(configBean);

            // 有虚拟广告位ID时走单独的加载方式
            if (!TextUtils.isEmpty(tempId)) {
                adLoadController.markLoadStarted();
                adLoadController.loadVirtual();
            } else {
                adLoadController.clearData();
                adLoadController.load();
            }
            AdLogger.debug(TAG, StringCipher.decrypt("") + adPosId + StringCipher.decrypt("") + tempId);
            AdLogger.debug(TAG, StringCipher.decrypt("") + pendingConfigs.size() + StringCipher.decrypt("") + pendingConfigs.toString());
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 检查广告位是否已提交加载
     *
     * @param adSource 广告位识别号
     * @return 是否已发起请求广告
     */
    private boolean isPositionLoaded(String adSource) {
        long startTime = System.currentTimeMillis();
        // The read lock lets lookups run concurrently while add and remove take the write lock.
        // The finally block releases it after the return value has been computed.
        positionLock.readLock().lock();
        try {
            return loadedPositions.contains(adSource);
        } finally {
            positionLock.readLock().unlock();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616454L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    /**
     * 设置预加载配置
     *
     * @param manager     管理器实例
     * @param preLoadBean 预加载配置
     * @return 预加载配置
     */
    public static PreLoadBean setPreLoadBean(PreloadManager manager, PreLoadBean preLoadBean) {
        long startTime = System.currentTimeMillis();
        // A plain field write outside positionLock, with the same bean handed back to the caller.
        manager.preLoadBean = preLoadBean;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
        return preLoadBean;
    }

    /**
     * 应用预加载配置
     *
     * @param preLoadBean 预加载配置
     * @param checkCache  是否检查缓存
     */
    private void applyPreLoadBean(PreLoadBean preLoadBean, boolean checkCache) {
        long startTime = System.currentTimeMillis();
        // When the application isn't initialized nothing is applied: maxLoadCount stays as it was
        // and loadingFlag stays true, so later fetchPreloadConfig calls do not retry.
        if (!AppManager2.isInitialized()) {
            AdLogger.error(null, StringCipher.decrypt(""));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616454L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // Overwrites the default of 3. A value of 0 or less makes startSize below at most 0, so no
        // load starts, and the same value is later passed to refreshConfig.
        this.maxLoadCount = preLoadBean.adLoadQueueSize;
        AdLogger.log(TAG, StringCipher.decrypt("") + this.maxLoadCount, 2);
        List<PreLoadBean.AdConfigBean> adConfigBeans = preLoadBean.positionList;
        if (AdLogger.isDebugEnabled()) {
            AdLogger.debug(TAG, StringCipher.decrypt("") + String.valueOf(adConfigBeans));
        }
        // A missing or empty list goes straight to the pending check. With checkCache true and
        // nothing in flight, that leads to startPreload.
        if (adConfigBeans == null || adConfigBeans.isEmpty()) {
            AdLogger.debug(TAG, StringCipher.decrypt(""));
            checkPendingAndPreload(checkCache);
        } else {
            // startSize is min(maxLoadCount, list size). For example, 3 and 5 entries give 3, and
            // 3 and 2 entries give 2.
            int startSize = this.maxLoadCount;
            if (adConfigBeans.size() < startSize) {
                startSize = adConfigBeans.size();
            }
            for (int i = 0; i < startSize; i++) {
                // Entries skipped inside loadAdConfig can empty the list before startSize
                // iterations, so the loop stops early instead of calling get(0) on an empty list.
                if (adConfigBeans.isEmpty()) {
                    break;
                }
                // Index 0 every time, because loadAdConfig removes the entry it handles. Each
                // iteration starts at most one load, since skipped entries recurse only until one
                // is started.
                PreLoadBean.AdConfigBean cfg = adConfigBeans.get(0);
                loadAdConfig(adConfigBeans, cfg, checkCache);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 触发待处理检查
     *
     * @param manager    管理器实例
     * @param checkCache 是否检查缓存
     */
    public static void triggerPendingCheck(PreloadManager manager, boolean checkCache) {
        long startTime = System.currentTimeMillis();
        // Gives the anonymous callbacks in loadAdConfig a static route to the private check.
        manager.checkPendingAndPreload(checkCache);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 分发加载配置
     *
     * @param manager         管理器实例
     * @param preLoadBeanList 预加载配置列表
     * @param checkCache      是否检查缓存
     */
    @SuppressWarnings("unchecked")
    public static void dispatchLoadConfigs(PreloadManager manager, List preLoadBeanList, boolean checkCache) {
        long startTime = System.currentTimeMillis();
        // The raw List is passed through unchecked; callers here only pass the AdConfigBean list.
        manager.loadConfigs(preLoadBeanList, checkCache);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 移除正在加载的广告位
     *
     * @param manager     管理器实例
     * @param positionKey 广告位识别号
     */
    public static void releaseLoadedPosition(PreloadManager manager, String positionKey) {
        long startTime = System.currentTimeMillis();
        // Releases a key from outside the class; afterwards loadAd or loadAdConfig can start that
        // position again.
        manager.removeLoadedPosition(positionKey);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 添加正在加载的广告位
     *
     * @param positionKey 广告位识别号
     */
    private void addLoadedPosition(String positionKey) {
        long startTime = System.currentTimeMillis();
        // The write lock excludes readers and other writers while the HashSet is changed. Adding a
        // key that is already present leaves the set unchanged.
        positionLock.writeLock().lock();
        try {
            loadedPositions.add(positionKey);
        } finally {
            positionLock.writeLock().unlock();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616454L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    /**
     * 移除正在加载的广告位
     *
     * @param positionKey 广告位识别号
     */
    private void removeLoadedPosition(String positionKey) {
        long startTime = System.currentTimeMillis();
        // Removing a key that is not present is a no-op, so a repeated release does nothing.
        positionLock.writeLock().lock();
        try {
            loadedPositions.remove(positionKey);
        } finally {
            positionLock.writeLock().unlock();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616454L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    /**
     * 获取正在预加载的配置列表
     *
     * @param manager 管理器实例
     * @return 正在预加载的配置列表
     */
    public static List getPendingConfigs(PreloadManager manager) {
        long startTime = System.currentTimeMillis();
        // Returns the live CopyOnWriteArrayList, not a copy. Iterating it sees a snapshot, while
        // changes made through it affect the pending check.
        List<PreLoadBean.AdConfigBean> result = manager.pendingConfigs;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616454L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }
}
