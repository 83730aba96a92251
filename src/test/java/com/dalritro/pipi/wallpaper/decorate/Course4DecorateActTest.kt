/*
 * Robolectric test that walks from PermissionForDecorateViewActivity's course button to
 * Course4DecorateAct and then into its video dialog. The checklist is only created. Its click
 * records a started intent on the shadow application, and that intent builds the course page. The
 * dialog is then looked up among the decor view's children instead of through a dialog API.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The skin permissions' course list as the checklist's "Course" opens it. */
@RunWith(RobolectricTestRunner::class)
class Course4DecorateActTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listsTheBrandsAndATapOpensThatBrandsCourseVideo() {
        // the checklist stops at a hidden colour when it starts, after its taps are joined
        val checklist = Robolectric.buildActivity(PermissionForDecorateViewActivity::class.java).create().get()
        checklist.findViewById<View>(R.id.tvCourse).performClick()
        // nextStartedActivity pops the intent that the click recorded, so the course page receives
        // exactly what the checklist put into it.
        val course = Robolectric.buildActivity(Course4DecorateAct::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        ShadowLooper.idleMainLooper()

        val list = course.findViewById<RecyclerView>(R.id.rcvList)
        // Five brand entries are expected. Position 1 below is the second of them, and it must
        // lead to the vivo course type.
        assertEquals(5, list.adapter?.itemCount)
        // The !! makes the test fail if no holder is bound at position 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        val decor = course.window.decorView as ViewGroup
        // This scans only the decor view's direct children, so the dialog is found only if it was
        // added straight to the decor view; otherwise firstOrNull gives null and the next
        // assertion fails.
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<CourseVideoDialog>().firstOrNull()
        assertNotNull(dialog)
        assertEquals(CourseType.PERMISSION_FOR_DECORATE_VIVO, dialog!!.type)
    }
}
