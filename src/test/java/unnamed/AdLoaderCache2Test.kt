/*
 * Checks that AdLoaderCache2.filterValid drops a loader carrying flag 4 but keeps a valid loader
 * in the same set. Each loader is an anonymous AdLoader subclass with a place id, a weight, a
 * 30-minute cache time and an empty position config.
 */
package unnamed

import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentSkipListSet

/** AdLoaderCache2.filterValid: a slot's cached loaders with the expired and flagged ones taken out. */
@RunWith(RobolectricTestRunner::class)
class AdLoaderCache2Test {

    private fun loader(key: String, weight: Int) = object : AdLoader() { init { adPlaceId = key } }.apply {
        setWeight(weight)
        setCacheMinutes(30)
        setPositionConfig(PositionConfigBean())
    }

    @Test
    fun aValidLoaderAfterAFlaggedOneStaysCached() {
        val flagged = loader("a", 2).apply { addFlag(4) }
        val valid = loader("b", 1)
        // The skip-list set orders its entries by ExpiringLoader's own comparison, not by this
        // list's order.
        val slot = ConcurrentSkipListSet<ExpiringLoader>(listOf(ExpiringLoader.create(flagged), ExpiringLoader.create(valid)))
        // An empty anonymous subclass is enough to reach filterValid.
        val left = object : AdLoaderCache2() {}.filterValid(slot)
        assertEquals(listOf(valid), left.map { it.adLoader })
    }
}
