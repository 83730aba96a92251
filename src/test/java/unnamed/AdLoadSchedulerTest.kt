/*
 * Checks that once an AdLoadScheduler has been given an empty item list and then destroyed,
 * computeLoadRange returns null instead of a range to load.
 */
package unnamed

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AdLoadScheduler: the background load attempt (computeLoadRange) against the candidate list. */
@RunWith(RobolectricTestRunner::class)
class AdLoadSchedulerTest {

    @Test
    fun aLoadAttemptRunningAfterDestroyFindsNothingToLoad() {
        val scheduler = AdLoadScheduler(null)
        scheduler.setItems(ArrayList())
        scheduler.destroy()
        assertNull(scheduler.computeLoadRange())
    }
}
