package unnamed

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's signature check against the expected digest. */
@RunWith(RobolectricTestRunner::class)
class AppSignatureUtilsTest {

    @Test
    fun signatureThatCannotBeReadDoesNotPass() {
        // the app here is not signed: reading its certificate fails
        assertFalse(AppSignatureUtils.checkSignature(RuntimeEnvironment.getApplication(), "expected-digest"))
    }
}
