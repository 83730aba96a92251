/*
 * Drives the video community detail screen the way the list's item tap does. A DataBean with two
 * videos and a start position goes to the static start method, and the recorded intent is built
 * into the activity. The file downloader's separate-process service is first registered with its
 * real binder, so binding to it succeeds in the sandbox. A second test passes null to
 * updateDataBean and checks that the screen finishes during setup.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.liulishuo.filedownloader.services.FileDownloadService
import org.robolectric.RuntimeEnvironment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoCommunityDetailActTest {

    private fun video(id: String) = VideoCommunityBean().apply { videoId = id; videoUrl = "file:///$id.mp4"; thumbUrl = "" }

    @Test
    fun videoTappedInTheListOpensTheDetailAtThatVideoAndCloseLeaves() {
        // The video download service answers its bind with its own binder, as Android does.
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        val binder = Robolectric.buildService(service).create().get().onBind(Intent(app, service))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), binder)
        // What the list's item tap does (VideoCommunityListAct); the list screen itself needs the server's page.
        val list = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        VideoCommunityDetailAct.start(list, VideoCommunityDetailAct.DataBean(pos = 1, list = arrayListOf(video("a"), video("b"))))
        val intent = shadowOf(list).nextStartedActivity
        val detail = Robolectric.buildActivity(VideoCommunityDetailAct::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rcvList).adapter?.itemCount)
        // pos = 1 selects the second video, "b", and currentPosition reports that index once setup
        // and one second of main-looper time have run.
        assertEquals(1, detail.currentPosition)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.imgPreView).visibility)
        detail.findViewById<View>(R.id.imgClose).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun openedWithoutItsVideosAsAfterAProcessRestartTheScreenCloses() {
        // With no data bean set, the screen has no videos to show, as when the process restarted
        // and the held list is gone. setup alone must already leave it finishing.
        VideoCommunityDetailAct.updateDataBean(null)
        val detail = Robolectric.buildActivity(VideoCommunityDetailAct::class.java).setup().get()
        assertTrue(detail.isFinishing)
    }
}
