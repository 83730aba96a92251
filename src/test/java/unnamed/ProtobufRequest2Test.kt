/*
 * Builds a request with asRaw, a default bidding response message and a local URL, then checks
 * through isRawResponse that the built request kept the raw setting.
 */
package unnamed

import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How a protobuf request reads its answer, as its builder set it. */
@RunWith(RobolectricTestRunner::class)
class ProtobufRequest2Test {

    @Test
    fun rawRequestReadsItsAnswerAsRaw() {
        val request = ProtobufRequest2.builder(RuntimeEnvironment.getApplication(), KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
            .asRaw().setUrl("http://localhost/bid").build()
        // The cast is needed for the static check. If build returns some other type, the test
        // fails here with a ClassCastException.
        assertTrue(ProtobufRequest2.isRawResponse(request as ProtobufRequest2<*>))
    }
}
