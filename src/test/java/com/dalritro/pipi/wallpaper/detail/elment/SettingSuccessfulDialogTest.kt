/*
 * Checks what follows WallPaperModuleHelper.reportSetSuccess and the success dialogs it shows. The
 * test instance registers on the default EventBus before each test and unregisters after, so each
 * SetSuccessEvent and HistoryChangedEvent posted in between lands in reported. A static set shows
 * SettingSuccessfulDialog at once. The first dynamic set shows SetSuccessHeadsUpGuideDialog, and a
 * second one shows the success dialog, whose rotation button holds back the report until
 * MulticlassWallpaperAct is destroyed. The text-lock case turns the switches on both dialogs on,
 * then off.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogFactory
import unnamed.HistoryChangedEvent
import unnamed.SetSuccessEvent

@RunWith(RobolectricTestRunner::class)
class SettingSuccessfulDialogTest {

    /**
     * Filled by both subscribers in posting order; JUnit builds a new instance for each test, so
     * each test starts with an empty list.
     */
    private val reported = ArrayList<Any>()

    @Subscribe
    fun onSet(event: SetSuccessEvent) {
        reported.add(event)
    }

    @Subscribe
    fun onHistory(event: HistoryChangedEvent) {
        reported.add(event)
    }

    @Before
    fun listen() = EventBus.getDefault().register(this)

    @After
    fun stopListening() = EventBus.getDefault().unregister(this)

    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun confirmingTheSuccessReportsTheSetToTheListsAndTheHistory() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = WallPaperBean().apply { id = 97 }
        // The last argument is null, and the success dialog must then appear in the activity's
        // window.
        WallPaperModuleHelper.reportSetSuccess(activity, SetSuccessScene.STATIC_WALLPAPER, bean, null)
        find(activity.window.decorView, SettingSuccessfulDialog::class.java)!!
            .findViewById<View>(R.id.tvSetCallSure).performClick()

        // The confirm button must also remove the dialog from the window.
        assertNull(find(activity.window.decorView, SettingSuccessfulDialog::class.java))
        // Exactly two events are expected: one SetSuccessEvent carrying this bean and the static
        // scene's code, and one HistoryChangedEvent.
        assertEquals(2, reported.size)
        val set = reported.filterIsInstance<SetSuccessEvent>().single()
        assertEquals(bean, set.bean)
        assertEquals(SetSuccessScene.STATIC_WALLPAPER.code, set.code)
        assertTrue(reported.any { it is HistoryChangedEvent })
    }

    @Test
    fun afterAVideoSetTheRotationButtonOpensTheRotationListAndTheSetIsReportedWhenItCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = WallPaperBean().apply { id = 98 }
        WallPaperModuleHelper.reportSetSuccess(activity, SetSuccessScene.DYNAMIC_WALLPAPER, bean, null)
        // The first dynamic report shows the heads-up guide rather than the success dialog. The
        // guide is dismissed and anything reported in this first round is cleared.
        find(activity.window.decorView, SetSuccessHeadsUpGuideDialog::class.java)!!.dismiss()
        reported.clear()
        WallPaperModuleHelper.reportSetSuccess(activity, SetSuccessScene.DYNAMIC_WALLPAPER, bean, null)
        find(activity.window.decorView, SettingSuccessfulDialog::class.java)!!
            .findViewById<View>(R.id.tvSetMulticlass).performClick()

        // The rotation list has been opened, and nothing may be reported yet.
        val rotation = shadowOf(activity).nextStartedActivity
        assertEquals(MulticlassWallpaperAct::class.java.name, rotation.component!!.className)
        assertTrue(reported.isEmpty())
        // Destroying the started rotation activity and draining the looper must produce a single
        // SetSuccessEvent with the dynamic scene's code.
        Robolectric.buildActivity(MulticlassWallpaperAct::class.java, rotation).setup().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SetSuccessScene.DYNAMIC_WALLPAPER.code, reported.filterIsInstance<SetSuccessEvent>().single().code)
    }

    @Test
    fun afterATextLockSetTurningTheQuickSettingOnThenOffLeavesItOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Shown directly, without reportSetSuccess, so the text-lock guide and the success dialog
        // are tested one after the other.
        val guide = SetSuccessHeadsUpGuideDialog(activity, SetSuccessScene.TEXT_LOCK)
        DialogFactory.DialogBuilder(activity).setDialog(guide).show()
        guide.findViewById<View>(R.id.optionOn).performClick()
        guide.findViewById<View>(R.id.optionOff).performClick()
        // Turning the option on and then off must leave text lock disabled.
        assertFalse(TextLockManager.isTextLockEnabled())

        val success = SettingSuccessfulDialog(activity, SetSuccessScene.TEXT_LOCK)
        DialogFactory.DialogBuilder(activity).setDialog(success).show()
        success.findViewById<View>(R.id.flOpenVoice).performClick()
        success.findViewById<View>(R.id.flCloseVoice).performClick()
        // The voice switch turned on and then off must leave the guide marked as not shown.
        assertFalse(TextLockManager.isGuideShown())
    }
}
