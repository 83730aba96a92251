package com.dalritro.pipi.wallpaper.widget_new.act

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.dalritro.pipi.wallpaper.widget_new.AppStartRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WidgetDetailActTest {
    @get:Rule
    val start = AppStartRule()

    private val app = RuntimeEnvironment.getApplication()

    /** The editor as the catalog opens it for a style. */
    private fun openFromCatalog(vipStatus: Int): WidgetDetailAct {
        val bean = WidgetInfoBean().apply {
            widgetCode = WidgetType.Creativity_Fan1_22.code
            widgetName = "Fan"
            this.vipStatus = vipStatus
        }
        WidgetDetailAct.startFromBean(app, "catalog", bean)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(WidgetDetailAct::class.java, intent).setup().get()
    }

    @Test
    fun catalogStyleOpensItsPreviewWithTitleAndEditOptions() {
        val act = openFromCatalog(2)

        assertEquals("Fan", act.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(1, act.findViewById<RecyclerView>(R.id.rvWidgetPreview).adapter?.itemCount)
        assertTrue(act.findViewById<LinearLayout>(R.id.llEditOptions).childCount > 0)
    }

    @Test
    fun savingAVipStyleAsAnUnpaidUserOpensThePaywall() {
        val act = openFromCatalog(1)

        act.findViewById<android.view.View>(R.id.abSaveWidget).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(GrantVipAct::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
