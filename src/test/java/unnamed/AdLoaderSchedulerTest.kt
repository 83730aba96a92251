/*
 * Sets the scheduler's two counters to 0 and 1, dispatches one cancelled loader with a 30-minute
 * cache time, and checks that the loader ends up active. The counters are shared state, so finally
 * sets them back to 0 and 0 before the assert.
 */
package unnamed

import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The activation of cached loaders by the scheduler's counters. */
@RunWith(RobolectricTestRunner::class)
class AdLoaderSchedulerTest {

    @Test
    fun counterWithCapacityActivatesItsLoaderWhileTheOtherIsZero() {
        val loader = object : AdLoader() {}.apply { cacheMinutes = 30; cancel() }
        AdLoaderScheduler.setCounters(0, 1)
        try {
            AdLoaderScheduler.dispatchLoaders(setOf(ExpiringLoader.create(loader)), false)
        } finally {
            AdLoaderScheduler.setCounters(0, 0)
        }
        assertTrue(loader.isActive)
    }
}
