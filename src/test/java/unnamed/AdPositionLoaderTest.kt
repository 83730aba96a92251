/*
 * A plain JUnit test with no Robolectric runner. It checks that AdPositionLoader.EcpmComparator
 * returns 0 for two candidates whose configured items share an eCPM price of 5.0.
 */
package unnamed

import com.yao.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test

/** The price order of a position's configured ads. */
class AdPositionLoaderTest {

    private fun ad(ecpm: Double) = AdCandidate2().apply {
        item = PositionConfigBean.PositionConfigItem().apply { ecpmPrice = ecpm }
    }

    @Test
    fun adsOfTheSamePriceCompareEqual() {
        assertEquals(0, AdPositionLoader.EcpmComparator().compare(ad(5.0), ad(5.0)))
    }
}
