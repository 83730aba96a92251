/*
 * Seeds the ad position cache with one sync item under key other, then runs processList on a
 * missing item k with a stub downloader. The stub's fetch reports success at once with the file
 * name as its value. Its download records each name and key pair. The test expects exactly one
 * download, of strategy.pb for key k.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AdStrategyCache.processList: the strategy files the cache misses are fetched and then read. */
@RunWith(RobolectricTestRunner::class)
class AdStrategyCacheTest {

    @Test
    fun aFetchedStrategyThatCannotBeReadIsDownloadedAgainUnderItsFileName() {
        AdPositionCache.saveAdConfig(EcpmValue().apply {
            items = listOf(EcpmValue.SyncItem().apply { key = "other"; items = arrayListOf(EcpmValue.AdItem()) })
        })
        val downloads = ArrayList<Pair<String, String>>()
        val cache = AdStrategyCache.getInstance()
        cache.setDownloader(object : StrategyDownloader {
            override fun fetch(key: String, name: String, callback: BiddingCallback<*>) {
                // The callback's type argument is unknown here; the cast lets onSuccess take the
                // name string.
                @Suppress("UNCHECKED_CAST")
                (callback as BiddingCallback<Any?>).onSuccess(name)
            }

            override fun download(name: String, strategyKey: String) {
                downloads.add(name to strategyKey)
            }
        })
        val missing = EcpmValue.SyncItem().apply { key = "k"; name = "strategy.pb" }
        cache.processList(arrayListOf(missing), ResultCallback2<List<EcpmValue.SyncItem>> { })
        assertEquals(listOf("strategy.pb" to "k"), downloads)
    }
}
