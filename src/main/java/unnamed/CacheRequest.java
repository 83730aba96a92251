package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

/** Builds the cache's upload request: a statistics record stamped now and open for upload. */
public class CacheRequest {
    public Stat build() {
        Stat stat = new Stat();
        stat.statCacheTime = System.currentTimeMillis();
        stat.uploadEnable = true;
        return stat;
    }
}
