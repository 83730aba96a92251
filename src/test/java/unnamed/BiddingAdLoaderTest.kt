/*
 * Builds a bidding loader whose bid response JSON is empty, sends a bid request, drains the main
 * looper, and then checks that the listener's onAdFailed was called.
 */
package unnamed

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BiddingAdLoader.requestBidding: a server-side bid that ends without an ad. */
@RunWith(RobolectricTestRunner::class)
class BiddingAdLoaderTest {

    @Test
    fun aServerBidWithoutRequestDataFailsTheLoad() {
        var failed = false
        val listener = object : AdListener3 {
            override fun onAdFailed() {
                failed = true
            }
        }
        // The only behaviour this subclass changes is that getBidResponseJson returns an empty
        // string, and the test expects that input alone to end in a failed load.
        val loader = object : BiddingAdLoader(RuntimeEnvironment.getApplication(), null, null, listener, null, "p") {
            override fun getBidResponseJson() = ""
        }
        loader.setSilentAd(true)
        loader.requestBidding()
        // Runs the work posted to the main thread before the assertion, so a failure that is
        // posted rather than called at once is still counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(failed)
    }
}
