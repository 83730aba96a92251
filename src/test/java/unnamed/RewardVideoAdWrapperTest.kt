/*
 * Replaces the SDK's ad factory and loaded ad with proxies and captures the load listener that the
 * wrapper passes to loadRewardVideoAd. It delivers a loaded ad through that listener by hand, then
 * reports a failed reward through the wrapper's reward listener. Reaching the final assertion
 * shows the failed reward did not throw, and the assertion checks that exactly one load was
 * reported.
 */
package unnamed

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.yao.guang.adcore.ad.data.PositionConfigBean
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** RewardVideoAdWrapper: a Pangle reward video's load and its reward, as the SDK reports them. */
@RunWith(RobolectricTestRunner::class)
class RewardVideoAdWrapperTest {

    /**
     * Makes a proxy of interface T whose every call is answered by the lambda from the method name
     * and arguments. reified keeps T's class at run time, and crossinline is required because the
     * lambda runs inside the proxy's handler.
     */
    private inline fun <reified T> stand(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    @Test
    fun aFailedRewardForAListenerWithoutErrorEventsIsNotACrash() {
        var loadListener: TTAdNative.RewardVideoAdListener? = null
        val adNative = stand<TTAdNative> { name, args ->
            if (name == "loadRewardVideoAd") loadListener = args!![1] as TTAdNative.RewardVideoAdListener
            null
        }
        // getExpirationTimestamp must return a real long, because a null for a primitive result
        // throws. getMediaExtraInfo gets an empty map rather than null, and every other method
        // returns null.
        val ad = stand<TTRewardVideoAd> { name, _ ->
            when (name) {
                "getMediaExtraInfo" -> emptyMap<String, Any>()
                "getExpirationTimestamp" -> 0L
                else -> null
            }
        }
        var loaded = 0
        val listener = object : AdListener3 {
            override fun onAdLoaded() {
                loaded++
            }
        }
        val wrapper = object : RewardVideoAdWrapper(
            RuntimeEnvironment.getApplication(), null, PositionConfigBean.PositionConfigItem(), listener, null, "slot"
        ) {
            // This override is what makes loadAd talk to the proxy instead of the SDK.
            override fun createAdNative2(): TTAdNative = adNative
        }
        wrapper.loadAd()
        loadListener!!.onRewardVideoAdLoad(ad)

        // The failed reward is sent to a listener object that implements only onAdLoaded, with
        // false, 0 and an empty bundle.
        RewardVideoAdWrapper.getRewardListener(wrapper).onRewardArrived(false, 0, Bundle())

        // Exactly one load is expected, so the failed reward must not report a second onAdLoaded.
        assertEquals(1, loaded)
    }
}
