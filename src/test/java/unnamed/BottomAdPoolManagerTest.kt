/*
 * Gives the shared bottom pool manager a config with one pool that needs at least one cached ad
 * and asks it to load. It then drains the main looper and checks that its private flag says
 * nothing is left pending.
 */
package unnamed

import android.os.Looper
import com.yao.guang.adcore.ad.data.BottomAdPoolConfig
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.atomic.AtomicBoolean

/** BottomAdPoolManager.requestAds: the bottom pools that need ads are loaded one after another. */
@RunWith(RobolectricTestRunner::class)
class BottomAdPoolManagerTest {

    @Test
    fun aPoolThatNeedsAdsIsLoadedAndNoLoadStaysPending() {
        val pool = BottomAdPoolConfig.SuccessPositionConfigItem().apply {
            adPositionType = 7
            adPoolId = "pool"
            minCacheAdCount = 1
        }
        val manager = BottomAdPoolManager.getInstance()
        manager.updateConfig(BottomAdPoolConfig(listOf(pool), null))
        manager.requestAds()
        shadowOf(Looper.getMainLooper()).idle()
        // hasPendingItems is read by reflection as an AtomicBoolean, so renaming or retyping that
        // field breaks this test at run time rather than at compile time.
        assertFalse(ReflectionHelpers.getField<AtomicBoolean>(manager, "hasPendingItems").get())
    }
}
