/*
 * Installs a fresh app config and hands the shared preload manager a bean with one position "p"
 * and a load queue size of 1. After draining the main looper it checks that no configs remain
 * pending.
 */
package unnamed

import android.os.Looper
import com.yao.guang.adcore.ad.data.PreLoadBean
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** PreloadManager's preload config: its positions are loaded in turn. */
@RunWith(RobolectricTestRunner::class)
class PreloadManagerTest {

    /**
     * Captured when the test instance is built, before the test swaps the config, so that
     * restoreConfig can put the previous shared config back for other tests.
     */
    private val configBefore = AppManager2.getAppConfig()

    @After
    fun restoreConfig() {
        AppManager2.setAppConfig(configBefore)
    }

    @Test
    fun aPreloadedPositionIsLoadedAndLeavesThePendingList() {
        AppManager2.setAppConfig(AdConfig())
        val bean = PreLoadBean().apply {
            adLoadQueueSize = 1
            positionList = mutableListOf(PreLoadBean.AdConfigBean().apply { adPosId = "p" })
        }
        val manager = PreloadManager.getInstance()
        PreloadManager.dispatchPreLoadBean(manager, bean, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PreloadManager.getPendingConfigs(manager).isEmpty())
    }
}
