/*
 * Decides which ad loaders get activated, and what sale price a loader carries when it is
 * repriced. Two shared counters, written only by setCounters, cap how many loaders dispatchLoaders
 * activates from a set on the primary or secondary path. Both counters at -1, or both at 0, block
 * activation completely, and because both start at 0 nothing is activated until setCounters stores
 * another pair. handleLoaderResult sends a single loader through optional repricing in
 * refreshLoader and then to activateLoader, which calls activate() only for one source type. A
 * separate limit set by setLimit gates isPreferredLoader, which refreshLoader consults when
 * picking the competing loader whose bid bounds the sale price.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoaderScheduler {
    private static final String TAG = StringCipher.decrypt("");
    /**
     * Counter value that, when both counters hold it, makes isUnset true and stops all activation.
     */
    private static final int UNSET_COUNT = -1;
    /**
     * Start value of both counters and the threshold used by isExhausted and isLimitActive.
     */
    private static final int DEFAULT_COUNT = 0;

    public static final int READY_COUNT = 0;

    public static final int IDLE_COUNT = 0;

    /**
     * Stays null until the first setLimit call; isLimitActive and isDualLimit treat null as no
     * limit.
     */
    private static AtomicInteger concurrencyLimit = null;
    /**
     * Per-path activation caps read by dispatchLoaders; this class never decrements them, so every
     * dispatch call may again activate up to the full stored value.
     */
    private static final AtomicInteger primaryCounter = new AtomicInteger(DEFAULT_COUNT);
    private static final AtomicInteger secondaryCounter = new AtomicInteger(DEFAULT_COUNT);

    static {
        // Runs once when the class is initialized, registering level 2 for a log tag before any
        // method here executes.
        ConfigLogger.setTagLevel(StringCipher.decrypt(""), 2);
    }
    /**
     * Handles one finished loader: reprices it against competing loaders when the controller
     * allows, then activates it unless the counters block activation.
     */
    public static void handleLoaderResult(AdLoadController controller, AdLoader loader) {
        // Timing bookkeeping repeated in every method: on each return path the elapsed
        // milliseconds since entry are printed to stdout only if they exceed a fixed threshold.
        long _startTimeForLog = System.currentTimeMillis();
        if (loader == null || loader.getAdSource() == null) {
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }

        // Only loaders of one fixed source type are repriced or activated; any other type skips
        // straight to the end with no effect.
        if (StringCipher.decrypt("").equals(loader.getAdSource().getSourceType())) {
            if(controller != null){
                // Repricing needs the controller to enable price adjustment and the loader itself
                // to be adjustable; otherwise the loader is only logged.
                if (controller.isPriceAdjustEnabled()) {
                    if (loader.isPriceAdjustable()) {
                        refreshLoader(controller, loader);
                    } else {
                        logLoader(StringCipher.decrypt(""), loader,"");
                    }
                }else if(AppManager2.isFeatureEnabled()){
                    AdLogger.log(StringCipher.decrypt(""),StringCipher.decrypt("")+controller.isPriceAdjustEnabled());
                }
            }
            // This check comes after repricing, so a sale price can already be set on the loader
            // even when activation is then refused.
            if(isUnset() || isExhausted()){
                long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
                if (_totalTimeForLog > 1779188616461L) {
                    System.out.println(_totalTimeForLog + "");
                }
                return;
            }

           // Index -1 marks a direct activation rather than a position in a dispatched set;
           // activateLoader uses the index only in log text.
           activateLoader(loader,-1);
        }

        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
    }

    /**
     * 按计数上限依次激活集合中的广告加载器
     */
    public static void dispatchLoaders(Set<ExpiringLoader> loaders, boolean isPrimaryLoader) {
        long _startTimeForLog = System.currentTimeMillis();
        // A null or empty set is logged and ignored.
        if (loaders == null || loaders.size() < 1) {
            AdLogger.log(TAG, StringCipher.decrypt(""));
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }
        if(AppManager2.isFeatureEnabled()){
            AdLogger.log(TAG, StringCipher.decrypt("")+loaders.toString());
        }
        // Blocks when both counters are -1 or both are 0, before the per-path cap is even read.
        if (isUnset() || isExhausted()) {
            if(AppManager2.isFeatureEnabled()){
                AdLogger.log(TAG, StringCipher.decrypt("")+primaryCounter.get()+StringCipher.decrypt("")+ secondaryCounter.get());
            }
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }

        AtomicInteger counter = isPrimaryLoader ? primaryCounter : secondaryCounter;
        // The cap is read once, so a setCounters call during the loop does not change how many
        // loaders this call activates.
        int limit = counter.get();
        if(AppManager2.isFeatureEnabled()){
            AdLogger.log(TAG,StringCipher.decrypt("")+ limit +StringCipher.decrypt("")+(isPrimaryLoader?StringCipher.decrypt(""):StringCipher.decrypt("")));
        }
        // A cap of zero or less on the chosen path ends the call even if the other path is
        // positive; e.g. primary 2 and secondary 0 passes the check above, but a secondary
        // dispatch stops here.
        if (limit < 1) {
            if(AppManager2.isFeatureEnabled()){
                AdLogger.log(TAG,StringCipher.decrypt("")+ limit +StringCipher.decrypt("")+(isPrimaryLoader?StringCipher.decrypt(""):StringCipher.decrypt("")));
            }
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }

        // Counts loaders handed to activateLoader, not positions in the set; skipped entries do
        // not advance it.
        int index = 0;
        // Loaders are visited in the set's own iteration order, which decides which ones fit under
        // the cap.
        for (ExpiringLoader expiringLoaderLoader : loaders) {
            // Null or timed-out wrappers are skipped without using up the cap.
            if (expiringLoaderLoader == null || expiringLoaderLoader.isTimedOut()) {
                if(AppManager2.isFeatureEnabled()){
                    AdLogger.log(TAG, StringCipher.decrypt("")+index+StringCipher.decrypt("")+(expiringLoaderLoader!=null?expiringLoaderLoader.toString():StringCipher.decrypt("")));
                }
                continue; // 跳过不合法的项
            }

            AdLoader targetLoader = expiringLoaderLoader.adLoader;
            // A wrapper whose inner loader is null or destroyed is also skipped without counting.
            if (targetLoader == null || targetLoader.isDestroyed()) {
                if(AppManager2.isFeatureEnabled()){
                    AdLogger.log(TAG, StringCipher.decrypt("")+index+StringCipher.decrypt(""));
                }
                continue;
            }

            if(AppManager2.isFeatureEnabled()){
                logLoader(StringCipher.decrypt(""), targetLoader,targetLoader.getStatusInfo());
            }
            // The index advances even if activateLoader then declines the loader because of its
            // source type, so such loaders still use up a slot.
            activateLoader(targetLoader,index);
            index+=1;
            // Example: with limit 2 and entries [timed out, A, B, C], A is activated at index 0, B
            // at index 1, then the loop breaks and C is left alone.
            if(index >= limit){
                if(AppManager2.isFeatureEnabled()){
                    AdLogger.log(TAG, StringCipher.decrypt(""));
                }
                break;
            }
        }
        if(AppManager2.isFeatureEnabled()){
            AdLogger.log(TAG, StringCipher.decrypt(""));
        }
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
    }

    /**
     * Sets usedLoader's sale price from the best competing loader found in the cache and, when
     * present, in the controller's LoaderSource; returns without setting any price if a competitor
     * is priced above usedLoader.
     */
    private static void refreshLoader( AdLoadController controller, AdLoader usedLoader){
        long _startTimeForLog = System.currentTimeMillis();
        if(controller == null){
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }
        // A loader already in use keeps its current sale price.
        if(usedLoader.isInUse()){
            AdLogger.log(StringCipher.decrypt(""),StringCipher.decrypt(""));
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }

        String targetId = controller.getPosId();
        String type = controller.getType();
        logLoader(StringCipher.decrypt(""), usedLoader, type);
        AdLoader externalCacheLoader = null;
        // Only slots 0 and 1 of the result are read; slot 0 is compared with usedLoader first and
        // slot 1 is the fallback candidate.
        AdLoader[] cacheLoaders = AdLoaderChooser.fetchLoaders(targetId, controller, null,true, true);
        if (cacheLoaders != null && cacheLoaders[0]!=null) {
            logLoader(StringCipher.decrypt(""), cacheLoaders[0], type);
            logLoader(StringCipher.decrypt(""), cacheLoaders[1], type);
            // A cached loader priced higher than the used one ends repricing with no sale price
            // set.
            if(cacheLoaders[0].getPrice() > usedLoader.getPrice()){
                AdLogger.log(StringCipher.decrypt(""),StringCipher.decrypt(""));
                long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
                if (_totalTimeForLog > 1779188616461L) {
                    System.out.println(_totalTimeForLog + "");
                }
                return;//当前缓存的loader中有价格更高的，不需要更新现用loader,直接返回
            }

            // Slot 0 becomes the competitor unless it is usedLoader itself or isPreferredLoader
            // pairs it with usedLoader, in which case slot 1 is taken instead, even if that slot
            // is null.
            if(!cacheLoaders[0].equals(usedLoader) && !isPreferredLoader(StringCipher.decrypt(""), usedLoader, cacheLoaders[0])){
                externalCacheLoader = cacheLoaders[0];
            }else{
                externalCacheLoader = cacheLoaders[1];
            }
            logLoader(StringCipher.decrypt(""), cacheLoaders[1], type);
        }

        // Material loaders from the controller's LoaderSource can replace the cache competitor if
        // they bid higher.
        if(controller.getLoaderSource() instanceof LoaderSource){
            AdLoader[] materialLoaders = ((LoaderSource)controller.getLoaderSource()).getLoaders(controller.getPosConfig(), null, true);
            if (materialLoaders != null && materialLoaders[0]!=null) {
                logLoader(StringCipher.decrypt(""), materialLoaders[0], type);
                logLoader(StringCipher.decrypt(""), materialLoaders[1], type);
                // As with the cache, a higher-priced material loader ends repricing without
                // setting a sale price.
                if(materialLoaders[0].getPrice() > usedLoader.getPrice()){
                    AdLogger.log(StringCipher.decrypt(""),StringCipher.decrypt(""));
                    long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
                    if (_totalTimeForLog > 1779188616461L) {
                        System.out.println(_totalTimeForLog + "");
                    }
                    return;
                }
                if(!materialLoaders[0].equals(usedLoader)){
                    // Material slot 0 replaces the competitor only when there is none yet or it is
                    // priced higher than the current one.
                    if(externalCacheLoader == null || externalCacheLoader.getPrice() < materialLoaders[0].getPrice()){
                        // When usedLoader and the top cached loader form a preferred pair,
                        // material slot 1 is taken instead of slot 0.
                        if (isPreferredLoader(StringCipher.decrypt(""), usedLoader, cacheLoaders != null ? cacheLoaders[0] : null)) {
                            externalCacheLoader = materialLoaders[1];
                        } else {
                            externalCacheLoader = materialLoaders[0];
                        }
                    }
                }else{
                    // When material slot 0 is usedLoader itself, slot 1 is used only if it exists
                    // and beats the current competitor's price.
                    if(materialLoaders[1]!=null && ( externalCacheLoader ==null || externalCacheLoader.getPrice()< materialLoaders[1].getPrice())){
                        externalCacheLoader = materialLoaders[1];
                    }
                }
            }
        }
        logLoader(StringCipher.decrypt(""), externalCacheLoader, type);
        // With no competitor at all, the sale price is simply the loader's own price.
        if(externalCacheLoader == null){
            AdLogger.log(StringCipher.decrypt(""),StringCipher.decrypt("")+usedLoader.getPrice());
            usedLoader.setSalePrice(usedLoader.getPrice());
        }else{
              // 使用 BigDecimal 进行精确的加法运算
              BigDecimal maxPrice = BigDecimal.valueOf(externalCacheLoader.getBidPrice()).add(BigDecimal.valueOf(1.0));
              // Competitors are ranked by getPrice but the cap uses getBidPrice plus 1.0; e.g. own
              // price 10 and competitor bid 6.5 give 7.5, while a bid of 9.5 gives 10.5, so the
              // sale price stays 10.
              double salePrice = Math.min(usedLoader.getPrice(),maxPrice.doubleValue());
              AdLogger.log(StringCipher.decrypt(""),StringCipher.decrypt("")+salePrice);
              usedLoader.setSalePrice(salePrice);
        }
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
    }

    /**
     * 设置广告加载器的并发数
     */
    public static void setLimit(int concurrentCount){
        long _startTimeForLog = System.currentTimeMillis();
        // 初始化时使用传入的值
        if (concurrencyLimit == null) {
            // The AtomicInteger is created on the first call; later calls overwrite the same
            // instance, so any positive value turns isLimitActive on and zero or less turns it
            // off.
            concurrencyLimit = new AtomicInteger(concurrentCount);
        } else {
            concurrencyLimit.set(concurrentCount);
        }
        if(AppManager2.isFeatureEnabled()){
            AdLogger.log(TAG,StringCipher.decrypt("")+concurrentCount );
        }
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
    }

    /**
     * 是否已设置大于0的并发数
     */
    public static boolean isLimitActive() {
        long _startTimeForLog = System.currentTimeMillis();
        // True only for a limit set above 0; it gates isPreferredLoader.
        boolean result = concurrencyLimit != null && concurrencyLimit.get() > DEFAULT_COUNT;
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
        return result;
    }

    /**
     * True when both counters are 0, which is also the state before any setCounters call.
     */
    public static boolean isExhausted() {
        long _startTimeForLog = System.currentTimeMillis();
        boolean result = primaryCounter.get() == DEFAULT_COUNT && secondaryCounter.get() == DEFAULT_COUNT;
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
        return result;
    }

    /**
     * True only when the limit is exactly 2, not for other values above 0.
     */
    public static boolean isDualLimit() {
        long _startTimeForLog = System.currentTimeMillis();
        boolean result = concurrencyLimit != null && concurrencyLimit.get() == 2;
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
        return result;
    }

    /**
     * True only when both counters are -1; one counter at -1 with the other at 0 is neither unset
     * nor exhausted.
     */
    public static boolean isUnset() {
        long _startTimeForLog = System.currentTimeMillis();
        boolean result = primaryCounter.get() == UNSET_COUNT && secondaryCounter.get() == UNSET_COUNT;
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
        return result;
    }

    /**
     * The only writer of the counters; any pair other than 0/0 or -1/-1 lets each path in
     * dispatchLoaders activate up to its own value.
     */
    public static void setCounters(int primary, int secondary) {
        long _startTimeForLog = System.currentTimeMillis();
        primaryCounter.set(primary);
        secondaryCounter.set(secondary);
        if(AppManager2.isFeatureEnabled()){
            AdLogger.log(TAG,StringCipher.decrypt("")+primaryCounter.get()+StringCipher.decrypt("")+secondaryCounter.get());
        }
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
    }

    /**
     * 输出 AdLoader 的状态信息
     */
    private static void logLoader(String tag ,AdLoader adLoader,String sourceInfo) {
        long _startTimeForLog = System.currentTimeMillis();
        // A null loader produces no output, so callers can pass possibly absent array slots
        // directly.
        if (adLoader == null) {
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }
        // The message is built only when the feature flag is on; sourceInfo is appended as given,
        // whether a type, status text or an empty string.
        if(AppManager2.isFeatureEnabled()){
            AdLogger.log(StringCipher.decrypt(""),StringCipher.decrypt("")+ tag + StringCipher.decrypt("") +(adLoader.getAdSource()!=null? adLoader.getAdSource().getSourceType():StringCipher.decrypt(""))+ StringCipher.decrypt("") + adLoader.getPrice() + StringCipher.decrypt("") + adLoader.getLoadState() + StringCipher.decrypt("") + adLoader.getSessionId() +
                    StringCipher.decrypt("") + adLoader.getCreateTime() + StringCipher.decrypt("")+ adLoader.getExpireTime()+ StringCipher.decrypt("") + adLoader.getPriority() +
                    StringCipher.decrypt("") + adLoader.getStatusInfo() + StringCipher.decrypt("") +(sourceInfo));
        }
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
    }
    /**
     * Returns true only when the limit is active and both loaders have the required source types
     * and neither is in use; refreshLoader uses it to skip a cached loader as the competitor.
     */
    public static boolean isPreferredLoader(String tag, AdLoader usedLoader, AdLoader calibratedLoader){
        long _startTimeForLog = System.currentTimeMillis();
        if(!isLimitActive()){
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return false;
        }
        // Without a used loader or its ad source there is nothing to compare, so the answer is
        // false.
        if(usedLoader == null || usedLoader.getAdSource() == null){
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return false;
        }
        String usedType =usedLoader.getAdSource().getSourceType();
        // The calibrated side is examined only when usedLoader has the required type and is not in
        // use; a null calibrated loader or one without a source gives false.
        if(StringCipher.decrypt("").equals(usedType) && !usedLoader.isInUse() && calibratedLoader!=null && calibratedLoader.getAdSource()!=null ){
            String calibratedType = calibratedLoader.getAdSource().getSourceType();
            // A type mismatch or an in-use calibrated loader is logged with its type and falls
            // through to false.
            if(StringCipher.decrypt("").equals(calibratedType) && !calibratedLoader.isInUse()){
                if(AppManager2.isFeatureEnabled()){
                    AdLogger.log(tag,StringCipher.decrypt(""));
                }
                long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
                if (_totalTimeForLog > 1779188616461L) {
                    System.out.println(_totalTimeForLog + "");
                }
                return true;
            }else{
                if(AppManager2.isFeatureEnabled()){
                    AdLogger.log(tag,StringCipher.decrypt("")+calibratedType);
                }
            }
        }
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
        return false;
    }

    /**
     * Activates one loader if it is live and of the matching source type; the index appears only
     * in log messages.
     */
    public static void activateLoader(AdLoader loader,int index){
        long _startTimeForLog = System.currentTimeMillis();
        // Null, destroyed or source-less loaders are logged and left inactive.
        if(loader == null || loader.isDestroyed() || loader.getAdSource() == null ){
            if(AppManager2.isFeatureEnabled()){
                AdLogger.log(TAG, StringCipher.decrypt("")+index+StringCipher.decrypt(""));
            }
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }
        // Only this source type leads to activate(); other types are logged with their type and
        // not activated.
        if(StringCipher.decrypt("").equals(loader.getAdSource().getSourceType())){
            if(AppManager2.isFeatureEnabled()){
                AdLogger.log(TAG, StringCipher.decrypt("")+index+StringCipher.decrypt(""));
            }
            loader.activate();
            long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
            if (_totalTimeForLog > 1779188616461L) {
                System.out.println(_totalTimeForLog + "");
            }
            return;
        }else{
            if(AppManager2.isFeatureEnabled()){
                AdLogger.log(TAG, StringCipher.decrypt("")+index+StringCipher.decrypt("")+loader.getAdSource().getSourceType());
            }
        }
        long _totalTimeForLog = System.currentTimeMillis() - _startTimeForLog;
        if (_totalTimeForLog > 1779188616461L) {
            System.out.println(_totalTimeForLog + "");
        }
    }

}
