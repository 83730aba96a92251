/*
 * Places a native ad's view as the first of two children in a vertical LinearLayout, with a height
 * of 200, and wraps it in BannerAdWrapper. The test checks that the wrapper's container now sits
 * at index 0 of that parent and still has the 200 height. This shows the ad keeps its place before
 * its sibling and its original size.
 */
package unnamed

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BannerAdWrapper: puts a native ad's container into the network's ad container. */
@RunWith(RobolectricTestRunner::class)
class BannerAdWrapperTest {

    @Test
    fun wrappingAnAdWhoseContainerHasSiblingsKeepsItsPlaceAndSize() {
        val context = RuntimeEnvironment.getApplication()
        val parent = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val adView = NativeAdView(context, parent)
        parent.addView(adView.adView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        parent.addView(TextView(context))

        val wrapper = BannerAdWrapper(adView)

        assertSame(wrapper.adContainer, parent.getChildAt(0))
        assertEquals(200, wrapper.adContainer.layoutParams.height)
    }
}
