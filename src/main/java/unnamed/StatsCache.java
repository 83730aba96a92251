/*
 * Keeps ad display counters in three groups: per-string counts, per-type counts and per-source
 * counts. Each group is loaded lazily from AdPositionCache into a field of the single instance and
 * is reset by a TimeStore check on every load. recordLoad bumps the type and source counters and
 * persists them. incrementStringCount bumps the string counter and persists it. The getters only
 * read the counters, returning 0 when a key is absent or null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StatsCache {

    /**
     * INSTANCE is created when this holder class is first initialized, which happens on the first
     * getInstance call, so construction is deferred until then.
     */
    public static class InstanceHolder {
        private static final StatsCache INSTANCE = new StatsCache();

        private InstanceHolder() {}

        public static StatsCache getInstance() {
            // The elapsed time is printed only when it exceeds the fixed threshold, and the
            // returned instance is never affected; the same timing block recurs in every method
            // below.
            long startTime=System.currentTimeMillis();
            StatsCache instance=INSTANCE;
            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1779188616454L){
                System.out.println(elapsed+"");
            }
            return instance;
        }
    }

    /**
     * Delegates to the holder, so every caller receives the same StatsCache.
     */
    public static StatsCache getInstance() {
        long startTime=System.currentTimeMillis();
        StatsCache instance=InstanceHolder.getInstance();
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616454L){
            System.out.println(elapsed+"");
        }
        return instance;
    }

    /**
     * Each counter field stays null until its loader first runs, and after that the loaded object
     * is reused and mutated in place for the life of the singleton.
     */
    private AdPositionCache.PositionShowCount stringCounters = null;
    private AdPositionCache.SourceShowCount intCounters;
    private AdPositionCache.TypeShowCount mixedCounters;

    /**
     * Returns the live per-string map, not a copy, so callers that put into it are changing the
     * state that saveAdPositionShowCount later writes.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> loadStringCounts() {
        long startTime=System.currentTimeMillis();

        if (stringCounters == null) {
            stringCounters = AdPositionCache.loadAdPositionShowCounts();
        }

        long creationTime = stringCounters.creationTime;
        boolean expired = TimeStore.isExpired(System.currentTimeMillis(), creationTime);
        // When TimeStore.isExpired returns false for the stored creation time, the map is replaced
        // with an empty one and the creation time is restamped to now.
        if (!expired) {
            // 时间校验未通过时重置计数
            stringCounters.creationTime = System.currentTimeMillis();
            stringCounters.adPositionCurrentShowCounts = new ConcurrentHashMap<>();
            AdLogger.info(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
        }

        // A loaded record may carry a null map, so an empty one is put in place before it is
        // returned.
        if (stringCounters.adPositionCurrentShowCounts == null) {
            stringCounters.adPositionCurrentShowCounts = new ConcurrentHashMap<>();
        }

        ConcurrentHashMap<String, Integer> counts=stringCounters.adPositionCurrentShowCounts;
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return counts;
    }

    /**
     * Returns the TypeShowCount held in mixedCounters; its two per-day maps follow the same
     * TimeStore reset rule, while totalTypeShowCounts is never reset here.
     */
    private AdPositionCache.TypeShowCount loadIntCounts() {
        long startTime=System.currentTimeMillis();

        if (mixedCounters == null) {
            mixedCounters = AdPositionCache.loadTypeShowCount();
        }

        long creationTime = mixedCounters.creationTime;
        boolean expired = TimeStore.isExpired(System.currentTimeMillis(), creationTime);
        if (!expired) {
            // 时间校验未通过时重置当日计数
            mixedCounters.creationTime = System.currentTimeMillis();
            mixedCounters.todayTypeShowCounts = new ConcurrentHashMap<>();
            mixedCounters.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
            AdLogger.info(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
        }

        AdPositionCache.TypeShowCount counts=mixedCounters;
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return counts;
    }

    /**
     * Returns the SourceShowCount held in intCounters, resetting only todaySourcesShowCounts under
     * the TimeStore rule.
     */
    private AdPositionCache.SourceShowCount loadMixedCounts() {
        long startTime=System.currentTimeMillis();
        if (intCounters == null) {
            intCounters = AdPositionCache.loadSourceShowCount();
        }

        long creationTime = intCounters.creationTime;
        boolean expired  = TimeStore.isExpired(System.currentTimeMillis(), creationTime);
        if (!expired) {
            // 时间校验未通过时重置计数
            intCounters.creationTime = System.currentTimeMillis();
            intCounters.todaySourcesShowCounts = new ConcurrentHashMap<>();
            AdLogger.info(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
        }

        AdPositionCache.SourceShowCount counts=intCounters;
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return counts;
    }

    /**
     * Updates three per-type maps and saves them, then, when the loader has a request, updates the
     * per-placement and aggregate source counts and saves those as well.
     */
    public void recordLoad(AdLoader loader) {
        long startTime=System.currentTimeMillis();

        final int adType = loader.getAdType();
        final AdPositionCache.TypeShowCount typeCounts = loadIntCounts(); // 加载当前数据
        final ConcurrentHashMap<Integer, Integer> todayCounts = typeCounts.todayTypeShowCounts;
        final ConcurrentHashMap<Integer, Integer> filteredCounts = typeCounts.todayTypeShowCountExcludeBingomobi;
        int todayCount;
        // A missing key or a null value starts the count at 1, and otherwise it adds one: a stored
        // 4 becomes 5.
        if (!todayCounts.isEmpty()) {
            if (todayCounts.containsKey(adType)) {
                Integer i = todayCounts.get(adType);
                if(i!=null){
                    todayCount = i + 1;
                }else {
                    todayCount = 1;
                }
            } else {
                todayCount = 1;
            }
        } else {
            todayCount = 1;
        }
        todayCounts.put(adType, todayCount);

        final String excludedPlacementId = StringCipher.decrypt("");
        final String loaderPlacementId=loader.getAdRequest().getPlacementId();
        // Loads whose placement id equals the fixed excluded id skip the filtered map but still
        // count in the today and total maps.
        if(!excludedPlacementId.equals(loaderPlacementId)){
            if (!filteredCounts.isEmpty()) {
                if (filteredCounts.containsKey(adType)) {
                    Integer i = filteredCounts.get(adType);
                    if (i != null) {
                        filteredCounts.put(adType, i + 1);
                    } else {
                        filteredCounts.put(adType, 1);
                    }
                } else {
                    filteredCounts.put(adType, 1);
                }
            } else {
                filteredCounts.put(adType, 1);
            }
        }

        // Unlike the per-day maps, this running total survives resets, so getThirdIntCount can
        // exceed getIntCountByKey.
        final ConcurrentHashMap<Integer, Integer> totalCounts = typeCounts.totalTypeShowCounts;
        int totalCount = 0;
        if (!totalCounts.isEmpty()) {
            if (totalCounts.containsKey(adType)) {
                Integer i = totalCounts.get(adType);
                if (i != null) {
                    totalCount = i + 1;
                    totalCounts.put(adType, totalCount);
                } else {
                    totalCount = 1;
                    totalCounts.put(adType, totalCount);
                }
            } else {
                totalCount = 1;
                totalCounts.put(adType, totalCount);
            }
        } else {
            totalCount=1;
            totalCounts.put(adType, totalCount);
        }
        AdLogger.info(StringCipher.decrypt(""),
                StringCipher.decrypt("") + adType + StringCipher.decrypt("") + todayCount);

        AdLogger.info(StringCipher.decrypt(""),
                StringCipher.decrypt("") + adType + StringCipher.decrypt("") + totalCount);

        // The type counts are persisted before the source branch, so they are saved even when the
        // request is null.
        AdPositionCache.saveTypeShowCount(typeCounts);

        final AdRequest adRequest =loader.getAdRequest();
        if(adRequest!=null){
            final String placementId = adRequest.getPlacementId();
            AdPositionCache.SourceShowCount sourceCounts = loadMixedCounts(); // 加载当前数据

            int sourceCount;
            int allSourcesCount = 1;
            final ConcurrentHashMap<String, Integer> sourceMap = sourceCounts.todaySourcesShowCounts;
            // With {p: 2, aggregate key: 5}, a load for p gives sourceCount 3 and allSourcesCount
            // 6. On an empty map, both become 1.
            if (!sourceMap.isEmpty()) {
                if (sourceMap.containsKey(placementId)) {
                    Integer i = sourceMap.get(placementId);
                    if (i != null) {
                        sourceCount = i + 1;
                    } else {
                        sourceCount = 1;
                    }
                } else {
                    sourceCount = 1;
                }
                if (sourceMap.containsKey(StringCipher.decrypt(""))) {
                    Integer i2 = sourceMap.get(StringCipher.decrypt(""));
                    if (i2 != null) {
                        allSourcesCount = i2 + 1;
                    }
                }
            } else {
                sourceCount = 1;
            }
            // The aggregate is written before the placement id, so a placement id equal to the
            // aggregate key would have its value overwritten by sourceCount.
            sourceMap.put(StringCipher.decrypt(""), allSourcesCount);
            sourceMap.put(placementId,sourceCount);
            // 记录统计信息
            AdLogger.info(StringCipher.decrypt(""),
                    StringCipher.decrypt("")+ allSourcesCount
                    );

            AdLogger.info(StringCipher.decrypt(""),
                    StringCipher.decrypt("")+ placementId+StringCipher.decrypt("")+ sourceCount);

            AdPositionCache.saveSourceShowCount(sourceCounts);
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
    }


    /**
     * Reads today's count from the filtered per-type map, the one that leaves out the excluded
     * placement.
     */
    public int getMixedIntCount(int adType) {
        long startTime=System.currentTimeMillis();
        int count=0;
        final AdPositionCache.TypeShowCount typeCounts = loadIntCounts(); // 加载当前数据

        final ConcurrentHashMap<Integer, Integer> counts = typeCounts.todayTypeShowCountExcludeBingomobi;
        if (!counts.isEmpty()) {
            if(counts.containsKey(adType)){
                Integer n = counts.get(adType);
                if(n!=null){
                    count=n;
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1779188616455L){
                        System.out.println(elapsed+"");
                    }
                    return count;
                }
            }
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return count;
    }

    /**
     * Every read goes through loadStringCounts, so it can trigger the lazy load and the TimeStore
     * reset.
     */
    public int getStringCount(String key) {
        long startTime=System.currentTimeMillis();
        int count=0;
        final ConcurrentHashMap<String, Integer> counters = loadStringCounts();
        if (!counters.isEmpty()) {
            if (counters.containsKey(key)) { // 使用containsKey而非getOrDefault
                final Integer n = counters.get(key);
                if(n!=null){
                    count=n;
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1779188616455L){
                        System.out.println(elapsed+"");
                    }
                    return count;
                }
            }
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return count;
    }

    /**
     * Reads today's per-source count for a placement id, or for the aggregate key, from the
     * SourceShowCount map.
     */
    public int getMixedStringCount(String key) {
        long startTime=System.currentTimeMillis();
        int count=0;
        final ConcurrentHashMap<String, Integer> counters = loadMixedCounts().todaySourcesShowCounts;
        if (!counters.isEmpty()) {
            if (counters.containsKey(key)) {
                final Integer n = counters.get(key);
                if(n!=null){
                    count=n;
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1779188616455L){
                        System.out.println(elapsed+"");
                    }
                    return count;
                }
            }
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return count;
    }




    // 导出统计信息
    public String dumpCounts() {
        // Builds one entry for each non-null count: the key, a fixed separator, the count, then
        // two newlines. The order follows the key set of the ConcurrentHashMap.
        long startTime=System.currentTimeMillis();
        final StringBuilder builder = new StringBuilder();
        final ConcurrentHashMap<String, Integer> counters = loadStringCounts();
        final Set<String> keys = counters.keySet();
        for (final String key : keys) {
            final Integer count = counters.get(key);
            if(count!=null){
                builder.append(key);
                builder.append(StringCipher.decrypt(""));
                builder.append(count);
                builder.append("\n");
                builder.append("\n");
            }
        }
        final String result=builder.toString();
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * Returns the aggregate entry that recordLoad increments once for every load with a request.
     */
    public int getTotalCount() {
        long startTime=System.currentTimeMillis();
        int totalCount = getMixedStringCount(StringCipher.decrypt(""));
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return totalCount;
    }

    /**
     * Reads the unfiltered per-day count for a type, which includes loads from the excluded
     * placement.
     */
    public int getIntCountByKey(final int adType) {
        long startTime=System.currentTimeMillis();
        int count=0;
        final ConcurrentHashMap<Integer, Integer> counts = loadIntCounts().todayTypeShowCounts;
        if (!counts.isEmpty()) {
            if (counts.containsKey(adType)) {
                final Integer n = counts.get(adType);
                if(n!=null){
                    count=n;
                        long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1779188616455L){
                        System.out.println(elapsed+"");
                    }
                    return count;
                }
            }
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return count;
    }

    // 字符串计数增量
    public void incrementStringCount(String key) {
        long startTime=System.currentTimeMillis();
        // A null key returns at once, with nothing loaded, counted or saved.
        if(key==null){

            long elapsed=System.currentTimeMillis()-startTime;
            if(elapsed>1779188616455L){
                System.out.println(elapsed+"");
            }
            return;
        }
        ConcurrentHashMap<String, Integer> map = loadStringCounts();
        // The count starts at 1 and becomes the stored value plus one when present: a stored 2 is
        // written back as 3.
        Integer addFirst=1;
        if(!map.isEmpty()){
            if (map.containsKey(key)){
                Integer i = map.get(key);
                if(i!=null){
                    addFirst=i+1;
                }
            }
        }
        map.put(key, addFirst);

        AdLogger.info(StringCipher.decrypt(""),
                key + StringCipher.decrypt("") + addFirst);

        // Saves the whole stringCounters object, whose map was mutated in place above.
        AdPositionCache.saveAdPositionShowCount(stringCounters);

        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
    }


    /**
     * Reads the never-reset total per-type count that recordLoad maintains.
     */
    public int getThirdIntCount(int adType) {
        long startTime=System.currentTimeMillis();
        int count=0;
        final ConcurrentHashMap<Integer, Integer> counts = loadIntCounts().totalTypeShowCounts;
        if (!counts.isEmpty()) {
            if(counts.containsKey(adType)){
                Integer n = counts.get(adType);
                if(n!=null){
                    count=n;
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1779188616455L){
                        System.out.println(elapsed+"");
                    }
                    return count;
                }
            }
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1779188616455L){
            System.out.println(elapsed+"");
        }
        return count;
    }


    /**
     * The private constructor means that instances come only from InstanceHolder.
     */
    private StatsCache() {}
}
