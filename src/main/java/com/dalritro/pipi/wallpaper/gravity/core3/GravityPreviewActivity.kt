/*
 * Previews 4D wallpapers one full page at a time in a vertical list that PagerSnapHelper snaps to
 * pages. start parks the list in a static field and opens the activity, and initViews fills the
 * adapter, scrolls to the chosen position and selects that page after layout. Each time scrolling
 * settles, the fully visible page is selected, which releases the previous preview before the
 * adapter prepares the new one. onDestroy releases the last preview.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity

/**
 * The 4D (gravity) wallpaper preview: the chosen wallpapers one page each; the page on screen is downloaded and
 * previewed in GL, its button sets it (through the adapter's VIP / ad gate).
 */
class GravityPreviewActivity : BaseActivity() {

    private val adapter = GravityPreviewAdapter()
    /**
     * The selected page; it stays -1 until the first select, so position 0 is not skipped.
     */
    private var current = -1

    override fun getLayoutId(): Int = R.layout.activity_gravity_preview

    override fun initViews() {
        super.initViews()
        // When nothing was parked, the screen opens with an empty list.
        val beans = pending ?: GravityBeanList()
        val list = findViewById<RecyclerView>(R.id.rcvGravityPreview)
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.layoutManager = manager
        adapter.setActivity(this)
        list.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(list)
        adapter.setList(beans.listData)
        // The start is clamped into the list: position 7 with 3 items starts at 2, and an empty
        // list gives 0.
        val start = beans.position.coerceIn(0, (beans.listData.size - 1).coerceAtLeast(0))
        list.scrollToPosition(start)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // findFirstCompletelyVisibleItemPosition gives -1 when no page is fully visible,
                // and select ignores that.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) select(manager.findFirstCompletelyVisibleItemPosition())
            }
        })
        // This is posted so the selection runs after the list has laid out the start page, and it
        // is skipped for an empty list.
        if (beans.listData.isNotEmpty()) list.post { select(start) }
        findViewById<ImageView>(R.id.imgGravityPreviewBack)?.setOnClickListener { finish() }
    }

    private fun select(position: Int) {
        // Invalid positions and the page already selected are ignored, so settling again on the
        // same page doesn't restart its preview.
        if (position < 0 || position == current || position >= adapter.data.size) return
        current = position
        adapter.releasePreview()
        adapter.selectItem(position)
    }

    override fun onDestroy() {
        adapter.releasePreview()
        super.onDestroy()
    }

    companion object {
        /**
         * start sets this before the activity opens, and initViews reads it.
         */
        private var pending: GravityBeanList? = null

        @JvmStatic
        fun start(context: Context?, beans: GravityBeanList) {
            context ?: return
            pending = beans
            val intent = Intent(context, GravityPreviewActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** How the lists open the preview, and the user's VIP state reported with its events. */
    object launcher {
        val instance: launcher get() = this

        /** "1" for a VIP user, "0" otherwise. */
        val info: String get() = if (AppManager.isVip()) "1" else "0"

        fun start(context: Context?, beans: GravityBeanList) = GravityPreviewActivity.start(context, beans)

        fun launch(context: Context?, beans: GravityBeanList) = GravityPreviewActivity.start(context, beans)
    }
}
