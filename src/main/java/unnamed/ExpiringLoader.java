/*
 * Wraps an AdLoader in a cache entry stamped with its creation time, decides when that entry has
 * outlived its cache time, and ranks entries against each other. The create method stamps
 * SystemClock.elapsedRealtime, while createAt takes a caller-supplied time. The constructor also
 * writes the stamp onto the loader, so the static isExpired can rebuild an entry from the loader
 * alone. isTimedOut compares elapsed realtime with a cache time in minutes, which may be replaced
 * by a strategy value for idle loaders. It then rechecks against the loader's own minutes when a
 * controller still holds the loader. Most methods are wrapped in a timer that prints only past a
 * fixed threshold.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * Uses the raw Comparable type, so compareTo casts its argument and throws ClassCastException for
 * anything that is not an ExpiringLoader.
 */
public class ExpiringLoader implements Comparable {
   public final AdLoader adLoader;
   /**
    * isTimedOut and getRemainingTime subtract this from SystemClock.elapsedRealtime, so any time
    * passed to createAt must use that same clock.
    */
   private final long createdAt;
   private boolean consumed; // 标识是否已被消费
   private final String logTag; // 日志标签

   private ExpiringLoader(AdLoader adLoader, long currentTime) {
      this.adLoader = adLoader;
      this.createdAt = currentTime;
      // Stores the stamp on the loader so that isExpired(AdLoader) can later rebuild an entry with
      // the same creation time.
      this.adLoader.setCacheTimestamp(currentTime);
      this.consumed = false; // 默认未消费
      this.logTag = StringCipher.decrypt("")+ this.adLoader.getPositionId();
   }

   // 判断 AdLoader 的缓存是否已超时
   public static boolean isExpired(AdLoader adLoad) {
      long l = System.currentTimeMillis();
      // A null loader, or a loader whose stamp is 0, counts as not expired, and no entry is built.
      if (adLoad == null || adLoad.getCacheTimestamp() == 0) {
         long l1 = System.currentTimeMillis() - l;
         if (l1>1779188616467L){
            System.out.println(l1+"");
         }
         return false;
      }
      // Builds a temporary entry from the loader's stored stamp and asks it. The constructor
      // passes that same stamp back to setCacheTimestamp.
      boolean expired = createAt(adLoad, adLoad.getCacheTimestamp()).isTimedOut();
      long l2 = System.currentTimeMillis() - l;
      if (l2>1779188616467L){
         System.out.println(l2+"");
      }
      return expired;
   }

   public static ExpiringLoader create(AdLoader loader) {
      long start = System.currentTimeMillis();
      ExpiringLoader entry = createAt(loader, SystemClock.elapsedRealtime());
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed>1779188616467L){
         System.out.println(elapsed+"");
      }
      return entry;
   }

   public static ExpiringLoader createAt(AdLoader loader, long currentTime) {
      long start = System.currentTimeMillis();
      ExpiringLoader entry = new ExpiringLoader(loader, currentTime);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed>1779188616467L){
         System.out.println(elapsed+"");
      }
      return entry;
   }

   private boolean isIdle(AdLoader adLoader) {
      long l = System.currentTimeMillis();
      // Idle means status 0. A null loader is treated as not idle.
      boolean idle = adLoader != null && adLoader.getStatus() == 0;
      long l2 = System.currentTimeMillis() - l;
      if (l2>1779188616467L){
         System.out.println(l2+"");
      }
      return idle;
   }

   @Override
   public int compareTo(Object o) {
      long start = System.currentTimeMillis();
      // A null argument gets through the cast but then fails in compareLoaders when it reads
      // other.adLoader.
      int result = this.compareLoaders((ExpiringLoader) o);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed>1779188616467L){
         System.out.println(elapsed+"");
      }
      return result;
   }

   @Override
   public String toString() {
      long start = System.currentTimeMillis();
      // Joins the loader's name, status, order, source id, source name, weight, extra info and
      // controller name. The controller name is empty when the loader has no controller.
      String result = StringCipher.decrypt("") + this.adLoader.getLoaderName() + StringCipher.decrypt("") + this.adLoader.getStatus() + StringCipher.decrypt("") + this.adLoader.getOrder() + StringCipher.decrypt("") + this.adLoader.getSourceId() + StringCipher.decrypt("") + this.adLoader.getAdSource().getName() + StringCipher.decrypt("") + this.adLoader.getWeight() + StringCipher.decrypt("") + this.adLoader.getExtraInfo(false) + '}' + StringCipher.decrypt("") + (this.adLoader.getController() == null ? "" : this.adLoader.getController().getName()) + StringCipher.decrypt("");
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed>1779188616467L){
         System.out.println(elapsed+"");
      }
      return result;
   }

   public boolean isTimedOut() {
      long l = System.currentTimeMillis();
      boolean idle = this.isIdle(this.adLoader);
      // For an idle loader with dynamic cache time enabled, the strategy config's cachedId
      // replaces the loader's own minutes whenever a config exists. In every other case the
      // loader's getCacheMinutes is used.
      int cacheMinutes;

      // 获取动态调整的缓存时间
         if (idle && FeatureFlags2.getInstance().isDynamicCacheTimeEnabled()) {
            cacheMinutes = AdPositionCache.getStrategyConfig() != null ? AdPositionCache.getStrategyConfig().cachedId : this.adLoader.getCacheMinutes();
         } else {
            cacheMinutes = this.adLoader.getCacheMinutes();
         }
      // Example: created at 1,000,000 ms of realtime and checked at 1,400,000 ms with 5 cache
      // minutes. The elapsed 400,000 ms is at least the 300,000 ms limit, so the entry has timed
      // out. With 0 cache minutes, any non-negative elapsed time times out.
      long elapsedTime = SystemClock.elapsedRealtime() - this.createdAt;
      long cacheTime = TimeUnit.MINUTES.toMillis(cacheMinutes);
      boolean isTimeoutByCache = elapsedTime >= cacheTime;

      // Logs at level 2 with the position, source, this entry's hash in hex, the idle flag,
      // elapsed whole seconds and the cache minutes in use.
      AdLogger.log(this.logTag, StringCipher.decrypt("")
                              + this.adLoader.getPositionId() + StringCipher.decrypt("")
                              + this.adLoader.getSourceId() + StringCipher.decrypt("")
                              + Integer.toHexString(this.hashCode()) + StringCipher.decrypt("")
                              + idle + StringCipher.decrypt("")
                              + elapsedTime / 1000L + StringCipher.decrypt("")
                              + cacheMinutes + StringCipher.decrypt(""),
                      2);
      AdLoadController adLoadController = this.adLoader.getController();
      // The controller recheck runs only for an idle loader that timed out. A non-idle loader that
      // timed out is logged and stays timed out.
      if (isTimeoutByCache && idle) {
         // True when there is no controller, or the controller is bidding, preloading,
         // auto-refreshing, sharing a cache, has backup enabled or is in fill mode. In those cases
         // only the override controller can keep the loader. Otherwise the override controller is
         // preferred and the main controller is the fallback.
         boolean checkOverrideOnly = adLoadController == null || adLoadController.isBidding() || adLoadController.isPreloading() || adLoadController.isAutoRefresh() || adLoadController.isSharedCache() || adLoadController.isBackupEnabled() || adLoadController.isFillMode();

         boolean contained;
         if (checkOverrideOnly) {
            if (this.adLoader.getOverrideController() != null && this.adLoader.getOverrideController().containsLoader(this.adLoader)) {
               contained = true;
            } else {
               contained = false;
            }
            AdLogger.log(this.logTag, StringCipher.decrypt("")  + contained, 2);
         } else {
            adLoadController = this.adLoader.getOverrideController() != null ? this.adLoader.getOverrideController() : this.adLoader.getController();
            if (adLoadController != null && adLoadController.containsLoader(this.adLoader)) {
               contained = true;
            } else {
               contained = false;
            }
            AdLogger.log(this.logTag, StringCipher.decrypt("")  + contained, 2);
         }

         // When a controller still contains the loader, the verdict is recomputed against the
         // loader's own minutes. Example: a strategy value of 5, a loader value of 30 and 10
         // minutes elapsed. The first check says timed out, but the recheck says not.
         if (contained) {
            int loaderCacheMinutes = this.adLoader.getCacheMinutes();
            boolean timedOut = elapsedTime >= TimeUnit.MINUTES.toMillis(loaderCacheMinutes);
            isTimeoutByCache = timedOut;
            AdLogger.debug(this.logTag, StringCipher.decrypt("") + this.adLoader.getPositionId() + StringCipher.decrypt("") + this.adLoader.getSourceId() + StringCipher.decrypt("")
                                    + loaderCacheMinutes + StringCipher.decrypt("") + timedOut);
         } else {
            // Not contained, so the timeout from the first check stands.
            AdLogger.debug(this.logTag, StringCipher.decrypt("")  + this.adLoader.getPositionId() + StringCipher.decrypt("")  + this.adLoader.getSourceId() + StringCipher.decrypt("")  + cacheMinutes + StringCipher.decrypt(""));
         }
      } else if (isTimeoutByCache) {
         AdLogger.debug(this.logTag, StringCipher.decrypt("") + this.adLoader.getPositionId() + StringCipher.decrypt("") + this.adLoader.getSourceId() + StringCipher.decrypt("") + cacheMinutes + StringCipher.decrypt(""));
      }
      long l2 = System.currentTimeMillis() - l;
      if (l2>1779188616467L){
         System.out.println(l2+"");
      }
      return isTimeoutByCache;
   }

   public long getRemainingTime() {
      long l = System.currentTimeMillis();
      long elapsedTime = SystemClock.elapsedRealtime() - this.createdAt;
      long cacheTime = this.adLoader.getCacheMinutes();
      // Always uses the loader's own minutes, never the strategy value, so for idle loaders it can
      // disagree with isTimedOut. Example: 5 minutes with 120,000 ms elapsed gives 300,000 −
      // 120,000 = 180,000 ms. The result stays at 0 once the time has passed.
      long remainingTime = Math.max(0L, cacheTime * 60L * 1000L - elapsedTime);
      long l2 = System.currentTimeMillis() - l;
      if (l2>1779188616467L){
         System.out.println(l2+"");
      }
      return remainingTime;
   }


   public long getCreatedAt() {
      long start = System.currentTimeMillis();
      long created = this.createdAt;
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed>1779188616467L){
         System.out.println(elapsed+"");
      }
      return created;
   }

   // 判断是否已被消费
   public boolean isConsumed() {
      long start = System.currentTimeMillis();
      boolean result = this.consumed;
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed>1779188616467L){
         System.out.println(elapsed+"");
      }
      return result;
   }

   // 设置消费标志
   public void setConsumed(boolean consumed) {
      long start = System.currentTimeMillis();
      // A plain field write, unlike the volatile expired flag, so threads get no visibility
      // guarantee.
      this.consumed = consumed;
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed>1779188616467L){
         System.out.println(elapsed+"");
      }
   }

   /**
    * A negative result means this entry ranks first, and the same loader on both sides compares as
    * 0. If both loaders are bidding, both backup, or both preload types (checked in that order),
    * the heavier weight wins and equal weights favour the smaller stamp. Otherwise, if either
    * loader is idle, weight decides. If neither is idle, lower status, then lower order, then
    * hashCode decides.
    */
   public int compareLoaders(ExpiringLoader other) {
      long start = System.currentTimeMillis();
      if (this.adLoader == other.adLoader) {
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed>1779188616467L){
            System.out.println(elapsed+"");
         }
         return 0;
      } else {
         AdLoader this_w = this.adLoader;
         AdLoader other_w = other.adLoader;
         // Each type check needs both loaders to share the type; a mixed pair falls through to the
         // next check.
         if (!this_w.isBiddingType() || !other_w.isBiddingType()) {
            if (!this_w.isBackupType() || !other_w.isBackupType()) {
               if (!this_w.isPreloadType() || !other_w.isPreloadType()) {
                  // True only when neither loader is idle. If at least one is idle, the weight
                  // rule in the else branch applies.
                  if (!this.isIdle(this_w) && !this.isIdle(other_w)) {
                     if (this_w.getStatus() < other_w.getStatus()) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed>1779188616467L){
                           System.out.println(elapsed+"");
                        }
                        return -1;
                     } else if (this_w.getStatus() > other_w.getStatus()) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed>1779188616467L){
                           System.out.println(elapsed+"");
                        }
                        return 1;
                     } else if (this_w.getOrder() < other_w.getOrder()) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed>1779188616467L){
                           System.out.println(elapsed+"");
                        }
                        return -1;
                     } else if (this_w.getOrder() > other_w.getOrder()) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed>1779188616467L){
                           System.out.println(elapsed+"");
                        }
                        return 1;
                     } else {
                        // Last tie-break after equal status and equal order, using the loaders'
                        // hashCode values.
                        int hashOrder = Integer.compare(this_w.hashCode(), other_w.hashCode());
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed>1779188616467L){
                           System.out.println(elapsed+"");
                        }
                        return hashOrder;
                     }
                  } else {
                     // There is no equal case here: weights 3 and 3 return -1 whichever entry is
                     // asked.
                     int weightOrder = this_w.getWeight() >= other_w.getWeight() ? -1 : 1;
                     long elapsed = System.currentTimeMillis() - start;
                     if (elapsed>1779188616467L){
                        System.out.println(elapsed+"");
                     }
                     return weightOrder;
                  }
               } else if (this_w.getWeight() > other_w.getWeight()) {
                  long elapsed = System.currentTimeMillis() - start;
                  if (elapsed>1779188616467L){
                     System.out.println(elapsed+"");
                  }
                  return -1;
               } else if (this_w.getWeight() < other_w.getWeight()) {
                  long elapsed = System.currentTimeMillis() - start;
                  if (elapsed>1779188616467L){
                     System.out.println(elapsed+"");
                  }
                  return 1;
               } else {
                  // The smaller, older stamp ranks first. Equal stamps also return -1, so distinct
                  // loaders never compare as 0 on this path.
                  int ageOrder = this.createdAt <= other.getCreatedAt() ? -1 : 1;
                  long elapsed = System.currentTimeMillis() - start;
                  if (elapsed>1779188616467L){
                     System.out.println(elapsed+"");
                  }
                  return ageOrder;
               }
            } else if (this_w.getWeight() > other_w.getWeight()) {
               long elapsed = System.currentTimeMillis() - start;
               if (elapsed>1779188616467L){
                  System.out.println(elapsed+"");
               }
               return -1;
            } else if (this_w.getWeight() < other_w.getWeight()) {
               long elapsed = System.currentTimeMillis() - start;
               if (elapsed>1779188616467L){
                  System.out.println(elapsed+"");
               }
               return 1;
            } else {
               int ageOrder = this.createdAt <= other.getCreatedAt() ? -1 : 1;
               long elapsed = System.currentTimeMillis() - start;
               if (elapsed>1779188616467L){
                  System.out.println(elapsed+"");
               }
               return ageOrder;
            }
         } else if (this_w.getWeight() > other_w.getWeight()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1779188616467L){
               System.out.println(elapsed+"");
            }
            return -1;
         } else if (this_w.getWeight() < other_w.getWeight()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1779188616467L){
               System.out.println(elapsed+"");
            }
            return 1;
         } else {
            int ageOrder = this.createdAt <= other.getCreatedAt() ? -1 : 1;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed>1779188616467L){
               System.out.println(elapsed+"");
            }
            return ageOrder;
         }
      }
   }

   /**
    * Volatile, so a setExpired call on one thread is visible to isExpired on another.
    */
   private volatile boolean expired;

   /** Whether this entry is out of use: marked expired, or its cache time is over. */
   public boolean isExpired() {
      // Short-circuits: once the flag is set, isTimedOut and its logging are skipped.
      return expired || isTimedOut();
   }

   public void setExpired(boolean expired) {
      this.expired = expired;
   }

   /** What this entry carries: its loader. */
   public AdLoader getPayload() {
      return adLoader;
   }
}
