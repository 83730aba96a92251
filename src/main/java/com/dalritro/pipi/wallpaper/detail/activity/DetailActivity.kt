package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import android.os.Bundle
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.DetailView

/**
 * The wallpaper detail screen: pages through the list a [DetailPresenter] holds with a [DetailView] (play, set,
 * download, charging animation, like, collect). Opened by [DetailPresenter.DetailLauncher.launch].
 */
class DetailActivity : BaseActivity() {

    /** Whether a detail screen is alive: the dialogs it shows only then send their events to it. */
    object ActivityFlags {
        @Volatile
        private var alive = 0

        fun shouldTrack(): Boolean = alive > 0

        internal fun created() {
            alive++
        }

        internal fun destroyed() {
            if (alive > 0) alive--
        }
    }

    private var presenter: DetailPresenter? = null
    private var detailView: DetailView? = null

    /** Actions already unlocked by the caller (1: opened from the text-lock edit function). */
    val intArrayExtra2: IntArray?
        get() = intent?.getIntArrayExtra(EXTRA_UNLOCKED_ACTIONS)

    fun getUnlockedActions(): IntArray? = intArrayExtra2

    override fun getLayoutId(): Int = R.layout.activity_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = DetailPresenter.takePending()
        ActivityFlags.created()
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        val p = presenter
        if (p == null) {
            // Nothing to show (e.g. the process was restarted): back to where the user came from.
            finish()
            return
        }
        val view = DetailView()
        view.setPresenter(p)
        view.attachView(this)
        detailView = view
    }

    override fun onStart() {
        super.onStart()
        detailView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        detailView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        detailView?.onStop()
    }

    override fun onDestroy() {
        detailView?.onDestroy()
        presenter?.release()
        ActivityFlags.destroyed()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The live-wallpaper preview returned: the video wallpaper is set when it is now active.
        WallPaperModuleHelper.onVideoWallpaperResult(this)
    }

    companion object {
        const val EXTRA_UNLOCKED_ACTIONS = DetailPresenter.EXTRA_UNLOCKED_ACTIONS
        const val EXTRA_INFO = DetailPresenter.EXTRA_INFO

        val activityFlags: ActivityFlags
            get() = ActivityFlags
    }
}
