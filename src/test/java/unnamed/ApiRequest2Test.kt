/*
 * Builds a request through NetworkChain with only setCompressBody called. It checks that
 * compressBody is set while rawJson, allowNonAscii and useRawBody all stay false.
 */
package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The body and header settings a request takes from its builder. */
@RunWith(RobolectricTestRunner::class)
class ApiRequest2Test {

    @Test
    fun compressBodyOnTheBuilderCompressesTheRequestAndChangesNothingElse() {
        val request = NetworkChain.with(RuntimeEnvironment.getApplication()).setUrl("http://localhost/report")
            .setCompressBody().build()
        assertTrue(request.compressBody)
        assertFalse(request.rawJson)
        assertFalse(request.allowNonAscii)
        assertFalse(request.useRawBody)
    }
}
