package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AlipayLoginPlugin reads the Alipay authorisation answer through this parser. */
@RunWith(RobolectricTestRunner::class)
class AdConfigParser2Test {

    @Test
    fun anAnswerWithoutItsResultStillGivesItsStatus() {
        // only the status the constructor reads first: no raw result to split
        val parser = AdConfigParser2(mapOf(StringCipher.decrypt("") to "6001"), true)
        assertEquals("6001", parser.appId)
    }
}
