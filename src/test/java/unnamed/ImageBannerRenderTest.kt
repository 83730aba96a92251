/*
 * Lays out a container holding a video view of height 0 and dispatches a global layout. It then
 * gives the video a height of 160, lays out and dispatches again, and expects the container's
 * layout params to take the video's height.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ImageBannerRender: sizes a native ad's container to its picture or video. */
@RunWith(RobolectricTestRunner::class)
class ImageBannerRenderTest {

    /**
     * Measures and lays out the container at exactly 320 by 100, as a parent would, so its
     * children have their sizes before each global-layout dispatch.
     */
    private fun layOut(container: FrameLayout) {
        container.measure(
            View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        )
        container.layout(0, 0, 320, 100)
    }

    @Test
    fun aVideoWithNoHeightYetAtItsFirstLayoutSizesTheContainerOnceItHasOne() {
        val context = RuntimeEnvironment.getApplication()
        val container = FrameLayout(context).apply { layoutParams = FrameLayout.LayoutParams(320, 100) }
        val video = View(context)
        container.addView(video, 320, 0)
        ImageBannerRender(container).adjustHeightToRatio(video)

        layOut(container)
        // This first dispatch sees a video height of 0. The expected 160 can only come from the
        // second dispatch, so the render's listener must still be registered after a zero-height
        // layout.
        video.viewTreeObserver.dispatchOnGlobalLayout()
        video.layoutParams = FrameLayout.LayoutParams(320, 160)
        layOut(container)
        video.viewTreeObserver.dispatchOnGlobalLayout()

        // 160 is the height the video had at the second layout, and it is read from the
        // container's layout params rather than from its measured size.
        assertEquals(160, container.layoutParams.height)
    }
}
