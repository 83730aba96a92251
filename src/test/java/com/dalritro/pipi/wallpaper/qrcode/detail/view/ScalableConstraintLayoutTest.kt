/*
 * Checks that ScalableConstraintLayout does not keep a scaled width after scaling back. A child
 * with base params 100×40 is measured at scale 1, then 2, then 1 again. Its layout params width
 * must then be 100 once more.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The QR overlay's layout, which WallpaperQRContainer rescales each time it places the overlay. */
@RunWith(RobolectricTestRunner::class)
class ScalableConstraintLayoutTest {

    /** Measures and lays [layout] out at 160×160, the overlay's base size. */
    private fun measure(layout: ScalableConstraintLayout) {
        val spec = View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY)
        layout.measure(spec, spec)
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
    }

    @Test
    fun scalingBackToOneGivesAChildItsBaseWidth() {
        val layout = ScalableConstraintLayout(RuntimeEnvironment.getApplication())
        val child = View(layout.context)
        layout.addView(child, ConstraintLayout.LayoutParams(100, 40))
        measure(layout)
        // A measure follows each scaleFactor change, so the layout has a pass at 2 before
        // returning to 1. The final width must equal the base 100, not a value carried over from
        // scale 2.
        layout.scaleFactor = 2f
        measure(layout)
        layout.scaleFactor = 1f
        measure(layout)
        assertEquals(100, child.layoutParams.width)
    }
}
