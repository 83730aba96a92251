/*
 * Holds the detail screen's data and opens that screen. Every launcher variant ends in
 * DetailLauncher.launch, which settles the page tag, start position and wallpaper kind, builds a
 * DetailPresenter and parks it in the static pending field before starting the activity by class
 * name. DetailActivity takes it once with takePending in onCreate and calls release when it is
 * destroyed. The category of the latest launch is also kept statically, and the companion getters
 * all read that same field.
 */
package com.dalritro.pipi.wallpaper.detail.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.IntentTagHelper
import unnamed.PresenterContract
import unnamed.WallPaperListState

/**
 * The detail screen's data: the list it pages through, where it starts, the kind of wallpaper (0 video, 1 image),
 * what the screen is for ([TargetScene]) and the category. The lists open it through [launch] (also reached as
 * openDetail / start / startDetail / showDetail and through [DetailLauncher]).
 */
class DetailPresenter(
    private val listState: WallPaperListState,
    val pageTag: PageTag,
    private val wallpaperType: Int,
    private val targetScene: TargetScene,
    private val categoryBean: CategoryBean?
) : PresenterContract {

    enum class TargetScene(val code: Int) {
        COMMON(0),
        SET_TEXT_LOCK(1),
        SET_CHARGE_ANIM(2)
    }

    /** The list and start position as the detail view reads them. */
    class ListState(private val state: WallPaperListState) {
        fun getList(): ArrayList<WallPaperBean> = state.list
        fun getPosition(): Int = state.position
    }

    private var released = false

    /**
     * Each call returns a new wrapper over the same state.
     */
    fun getListState(): ListState = ListState(listState)

    fun getWallpaperType(): Int = wallpaperType

    fun getTargetScene(): TargetScene = targetScene

    fun getCategoryBean(): CategoryBean? = categoryBean

    /**
     * This only sets the flag that isReleased reports; nothing is freed here.
     */
    override fun release() {
        released = true
    }

    fun isReleased(): Boolean = released

    /** Opens the detail screen; every list reaches this (the other names and [DetailLauncher] hand on to it). */
    object DetailLauncher {

        fun launch(
            activity: Context,
            wallPaperState: WallPaperListState,
            pageTag: PageTag = PageTag.UNKNOWN,
            category: CategoryBean? = null,
            source: PageTag? = null,
            sourcePage: PageTag? = null,
            baseApp: PageTag? = null,
            tag: PageTag? = null,
            wallpaperType: Int = -1,
            type: Int = -1,
            channel: Int = -1,
            fromType: Int = -1,
            position: Int = -1,
            targetScene: TargetScene = TargetScene.COMMON,
            makeMode: Int = 0,
            tagId: Int = 0,
            listType: Int = 0,
            sourceType: Int = 0,
            contentType: Int = 0,
            tabPosition: Int = -1,
            extra: IntArray? = null
        ) {
            // The first non-null of sourcePage, source, baseApp and tag wins, and pageTag comes
            // last: with only source and tag given, source is used.
            val page = sourcePage ?: source ?: baseApp ?: tag ?: pageTag
            // A non-negative position replaces the state's own start and keeps its list.
            val state = if (position >= 0) WallPaperListState(wallPaperState.list, position) else wallPaperState
            // The kind is the first non-negative of wallpaperType, type, channel and fromType, so
            // -1, -1, 1, 0 gives 1. When all are negative, the bean at the start position decides:
            // no videoUrl gives 1 (image) and otherwise 0 (video). A start position outside the
            // list gives 0.
            val kind = listOf(wallpaperType, type, channel, fromType).firstOrNull { it >= 0 }
                ?: state.list.getOrNull(state.position)?.let { if (it.videoUrl.isNullOrEmpty()) 1 else 0 }
                ?: 0
            val presenter = DetailPresenter(state, page, kind, targetScene, category)
            // This is overwritten on every launch, with null too, so the category getters report
            // the latest launch.
            currentCategory = category
            // This replaces any presenter not yet taken; only the next DetailActivity to call
            // takePending gets it.
            pending = presenter
            val intent = Intent().setClassName(activity, DETAIL_ACTIVITY)
            IntentTagHelper.attachTag(intent, page)
            if (extra != null) intent.putExtra(EXTRA_UNLOCKED_ACTIONS, extra)
            // The six values go in this fixed order, and every reader of EXTRA_INFO must index
            // them the same way.
            intent.putExtra(EXTRA_INFO, intArrayOf(tagId, listType, sourceType, contentType, tabPosition, makeMode))
            // A non-Activity context needs a new task to start the screen.
            if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        fun openDetail(
            context: Context,
            state: WallPaperListState,
            pageTag: PageTag = PageTag.UNKNOWN,
            category: CategoryBean? = null,
            wallpaperType: Int = -1,
            type: Int = -1,
            listType: Int = 0,
            sourceType: Int = 0,
            tabPosition: Int = -1
        ) = launch(context, state, pageTag = pageTag, category = category, wallpaperType = wallpaperType, type = type,
            listType = listType, sourceType = sourceType, tabPosition = tabPosition)

        fun startDetail(context: Context, state: WallPaperListState, pageTag: PageTag = PageTag.UNKNOWN, fromType: Int = -1) =
            launch(context, state, pageTag = pageTag, fromType = fromType)

        fun start(
            context: Context,
            state: WallPaperListState,
            pageTag: PageTag = PageTag.UNKNOWN,
            category: CategoryBean? = null,
            contentType: Int = 0,
            extra: IntArray? = null,
            channel: Int = -1
        ) = launch(context, state, pageTag = pageTag, category = category, contentType = contentType, extra = extra, channel = channel)
    }

    companion object {
        /** The detail screen (named, so the presenter compiles before the screen does). */
        const val DETAIL_ACTIVITY = "com.dalritro.pipi.wallpaper.detail.activity.DetailActivity"
        const val EXTRA_UNLOCKED_ACTIONS = "detail_unlocked_actions"
        const val EXTRA_INFO = "detail_info"

        /** The presenter the next DetailActivity takes up. */
        @Volatile
        private var pending: DetailPresenter? = null

        private var currentCategory: CategoryBean? = null

        /**
         * The field is cleared as it is read, so a recreated or second DetailActivity gets null
         * and finishes itself in initViews.
         */
        fun takePending(): DetailPresenter? {
            val p = pending
            pending = null
            return p
        }

        val launcher: DetailLauncher
            get() = DetailLauncher

        /** The category of the list the detail screen was opened from. */
        @get:JvmName("categoryOfList")
        val category: CategoryBean?
            get() = currentCategory

        /**
         * This, getCategoryBean, getCategory and the category property all return the same field.
         */
        fun getCurrentCategory(): CategoryBean? = currentCategory

        fun getCategoryBean(): CategoryBean? = currentCategory

        fun getCategory(): CategoryBean? = currentCategory

        /**
         * The companion variants forward a subset of the parameters to DetailLauncher.launch and
         * leave the rest at its defaults; position -1, for instance, keeps the state's own start.
         */
        fun launch(
            context: Context,
            state: WallPaperListState,
            pageTag: PageTag = PageTag.UNKNOWN,
            category: CategoryBean? = null,
            source: PageTag? = null,
            baseApp: PageTag? = null,
            wallpaperType: Int = -1,
            type: Int = -1,
            makeMode: Int = 0,
            targetScene: TargetScene = TargetScene.COMMON
        ) = DetailLauncher.launch(context, state, pageTag = pageTag, category = category, source = source, baseApp = baseApp,
            wallpaperType = wallpaperType, type = type, makeMode = makeMode, targetScene = targetScene)

        fun openDetail(
            context: Context,
            state: WallPaperListState,
            pageTag: PageTag = PageTag.UNKNOWN,
            category: CategoryBean? = null,
            type: Int = -1,
            sourceType: Int = 0,
            tabPosition: Int = -1
        ) = DetailLauncher.launch(context, state, pageTag = pageTag, category = category, type = type,
            sourceType = sourceType, tabPosition = tabPosition)

        fun start(
            context: Context,
            state: WallPaperListState,
            pageTag: PageTag = PageTag.UNKNOWN,
            category: CategoryBean? = null,
            contentType: Int = 0
        ) = DetailLauncher.launch(context, state, pageTag = pageTag, category = category, contentType = contentType)

        fun startDetail(context: Context, state: WallPaperListState, pageTag: PageTag = PageTag.UNKNOWN, fromType: Int = -1) =
            DetailLauncher.launch(context, state, pageTag = pageTag, fromType = fromType)

        fun showDetail(context: Context, state: WallPaperListState, pageTag: PageTag = PageTag.UNKNOWN, listType: Int = 0) =
            DetailLauncher.launch(context, state, pageTag = pageTag, listType = listType)
    }
}
