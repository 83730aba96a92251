package unnamed

import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The expiry filter of the cached loaders the preload report offers. */
@RunWith(RobolectricTestRunner::class)
class AdPreloadManagerTest {

    @Test
    fun loaderCachedJustNowPassesTheExpiryFilter() {
        val loader = object : AdLoader() {}.apply { cacheMinutes = 30 }
        assertTrue(AdPreloadManager.ExpiryFilter(null).accept(ExpiringLoader.create(loader)))
    }
}
