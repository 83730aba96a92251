/*
 * Loads a Baidu splash ad through BaiduSplashLoader and reaches, by reflection, the SDK listener
 * the loader registered on its SplashAd. It then plays a load followed by a cache failure and
 * expects exactly one failure reported to the loader's AdListener3. The app config is replaced
 * with a default AdConfig for the test and restored afterwards.
 */
package unnamed

import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.yao.guang.adcore.ad.data.PositionConfigBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BaiduSplashLoader: a Baidu splash ad's load, as the SDK reports it. */
@RunWith(RobolectricTestRunner::class)
class BaiduSplashLoaderTest {

    private val configBefore = AppManager2.getAppConfig()

    @After
    fun restoreConfig() {
        AppManager2.setAppConfig(configBefore)
    }

    @Test
    fun aLoadedAdWhoseMaterialFailsToCacheGoesOnToTheNextSource() {
        AppManager2.setAppConfig(AdConfig())
        var failures = 0
        val listener = object : AdListener3 {
            override fun onAdFailed() {
                failures++
            }
        }
        val loader = BaiduSplashLoader(
            RuntimeEnvironment.getApplication(), null, PositionConfigBean.PositionConfigItem(), listener,
            AdContainerParams(), "slot"
        )
        loader.loadAd()
        // The SplashAd's private listener field holds the callbacks the loader gave the SDK;
        // reflection reaches it so the test can call them directly.
        val sdkListener = SplashAd::class.java.getDeclaredField("listener")
            .apply { isAccessible = true }
            .get(BaiduSplashLoader.getSplashAdOf(loader)) as SplashInteractionListener
        // Resets the count so that failures reported during loadAd itself are not counted.
        failures = 0
        sdkListener.onADLoaded()
        sdkListener.onAdCacheFailed()
        assertEquals(1, failures)
    }
}
