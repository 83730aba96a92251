package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowView

/**
 * The slide animations on a shown view, run as Android runs view animations: on the redraws of the view (Robolectric
 * draws no frames, so the test checks that a redraw is asked for).
 */
@RunWith(RobolectricTestRunner::class)
class SlideAnimationsTest {

    @After
    fun restoreShadowAnimations() {
        ShadowView.setUseRealViewAnimations(false)
    }

    @Test
    fun slideOutUpAsksForTheRedrawThatStartsIt() {
        ShadowView.setUseRealViewAnimations(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))) // as a frame draws it
        assertFalse(view.isDirty)

        SlideAnimations.slideOutUp(view, 200L)
        assertTrue(view.isDirty)
    }
}
