/*
 * Binds a list of community videos to rows that each hold a video surface, a cover image and one
 * of three layouts for linked source items, on top of a base play-list adapter that drives
 * playback. createItemHolder gives the base a PlayItem for each row with the remote URL and a
 * local cache path, and convert fills in the cover, the source layout and the click handlers. The
 * playback callbacks work on the first completely visible position: onPlayStart hides that row's
 * cover and stamps the bean's start time, and onPlayEnd shows the neighbouring covers again and
 * reports an event. Taps either toggle the player or open a linked source, and both report
 * analytics built from the joined source types and config IDs.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.PlayItem
import unnamed.StringCipher

class VideoCommunityDetailListAdapter(mContext: Context
): BasePlayListAdapter<VideoCommunityBean>(R.layout.item_video_community_detail_list) {

    /**
     * Set once in init from the constructor argument. It is the context used for the video cache
     * path and the main cover image.
     */
    var appContext: Context

    /**
     * Bean whose playback most recently started, written by onPlayStart. The local variable of the
     * same name inside onPlayStart shadows it.
     */
    var currentBean: VideoCommunityBean? = null

    init {
        this.appContext = mContext
    }

    /**
     * Called by the base adapter to build the per-row playback record. A null videoUrl becomes an
     * empty string, so PlayItem always gets a non-null URL next to the cache path from
     * WallPaperModuleHelper.
     */
    override fun createItemHolder(holder: BaseViewHolder, item: VideoCommunityBean): PlayItem {
        var localCacheUrl = WallPaperModuleHelper.getVideoCachePath(appContext, item)

        return PlayItem(holder, item.videoUrl ?:"", localCacheUrl)
    }

    override fun convert(holder: BaseViewHolder, item: VideoCommunityBean) {
        // The base convert runs first so its playback bookkeeping for this holder is in place
        // before the row's views are filled.
        super.convert(holder, item)
        bindExtra(holder, item)
        bindCover(holder, item)
        bindClickListeners(holder, item)
    }

    /**
     * Fired when playback begins. playItemMap is looked up by the same index
     * getFirstVisiblePosition returns, so only the completely visible row has its cover hidden. If
     * no entry exists for that index, nothing here runs.
     */
    override fun onPlayStart() {
        var firstVisibleItemIndex = getFirstVisiblePosition()

        if (playItemMap.containsKey(firstVisibleItemIndex)) {
            val playItem = playItemMap[firstVisibleItemIndex];
            playItem?.apply {

                val holder = playItem.itemHolder
                val imgCover = holder.itemView.findViewById<ImageView>(R.id.imgCover)
                // Hiding the cover exposes the video surface underneath it. onPlayEnd shows the
                // covers of the neighbouring rows again.
                imgCover?.visibility = View.GONE

                // getCurrentItem reads the same visible position again. It gives null when that
                // position is out of range, and in that case no start time is recorded.
                var currentBean = getCurrentItem()
                currentBean?.apply {

                    var now = System.currentTimeMillis()

                    this.startTime = now

                    // The label is needed because the local currentBean shadows the field. Without
                    // it, the field would never be updated.
                    this@VideoCommunityDetailListAdapter.currentBean = currentBean

                    // Logs the video id and the formatted start time between decoded labels.
                    Tag.log(StringCipher.decode("") + this.videoId + StringCipher.decode("") + TimeUtils.millis2String(now))
                }
            }
        }
    }

    fun bindCover(
        holder: BaseViewHolder,
        item: VideoCommunityBean
    ) {
        // The grey colour is set before the async load so that a recycled row does not show the
        // previous item's thumbnail while the new one arrives.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader2.with(appContext)
            .load(item.thumbUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))

        // Zoom mode fills the surface and crops the video instead of letterboxing it. The player
        // controls are also turned off, so tapping the cover is the only way to toggle playback.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        bindStyleViews(holder, item)
    }
    
    private fun bindStyleViews(
        holder: BaseViewHolder,
        item: VideoCommunityBean
    ) {
        // All three layouts are hidden first because holders are recycled. A row that had three
        // sources and now has none would otherwise keep the old layout visible.
        holder.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.GONE
        val list = item.sourceVideoConfigList
        if (list.isNullOrEmpty()) {
            return
        }
        // The layout follows the list size: 1 gives style 1, 2 gives style 2, and 3 or more gives
        // style 3. Style 3 shows only the first three entries, and an item with five sources still
        // shows just indices 0 to 2.
        when (list.size) {
            1 -> {
                holder.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.VISIBLE
                val resource = list[0]
                ImageLoader2.with(context).load(resource.thumbUrl).into(holder.itemView.findViewById(R.id.imgCoverStyle11))
                holder.itemView.findViewById<TextView>(R.id.tvTitle).text = resource.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNum).text = resource.setNumStr ?: ""
                val res = tagIconRes(resource.sourceType)
                // A -1 result means the type is unknown, and then the tag's background is left as
                // it was.
                if (res != -1) holder.itemView.findViewById<TextView>(R.id.tv11).setBackgroundResource(res)
            }
            2 -> {
                holder.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.VISIBLE
                val r1 = list[0]
                ImageLoader2.with(context).load(r1.thumbUrl).into(holder.itemView.findViewById(R.id.imgCoverStyle21))
                holder.itemView.findViewById<TextView>(R.id.tvTitleStyle21).text = r1.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle21).text = r1.setNumStr ?: ""
                val res1 = tagIconRes(r1.sourceType)
                if (res1 != -1) holder.itemView.findViewById<TextView>(R.id.tv21).setBackgroundResource(res1)
                val r2 = list[1]
                ImageLoader2.with(context).load(r2.thumbUrl).into(holder.itemView.findViewById(R.id.imgCoverStyle22))
                holder.itemView.findViewById<TextView>(R.id.tvTitleStyle22).text = r2.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle22).text = r2.setNumStr ?: ""
                val res2 = tagIconRes(r2.sourceType)
                if (res2 != -1) holder.itemView.findViewById<TextView>(R.id.tv22).setBackgroundResource(res2)
            }
            else -> {
                // Unlike styles 1 and 2, this layout fills in only the set number and the tag,
                // with no title text.
                holder.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.VISIBLE
                val s1 = list[0]
                ImageLoader2.with(context).load(s1.thumbUrl).into(holder.itemView.findViewById(R.id.imgCoverStyle31))
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle31).text = s1.setNumStr ?: ""
                val r1 = tagIconRes(s1.sourceType)
                if (r1 != -1) holder.itemView.findViewById<TextView>(R.id.tv31).setBackgroundResource(r1)
                val s2 = list[1]
                ImageLoader2.with(context).load(s2.thumbUrl).into(holder.itemView.findViewById(R.id.imgCoverStyle32))
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle32).text = s2.setNumStr ?: ""
                val r2 = tagIconRes(s2.sourceType)
                if (r2 != -1) holder.itemView.findViewById<TextView>(R.id.tv32).setBackgroundResource(r2)
                val s3 = list[2]
                ImageLoader2.with(context).load(s3.thumbUrl).into(holder.itemView.findViewById(R.id.imgCoverStyle33))
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle33).text = s3.setNumStr ?: ""
                val r3 = tagIconRes(s3.sourceType)
                if (r3 != -1) holder.itemView.findViewById<TextView>(R.id.tv33).setBackgroundResource(r3)
            }
        }
    }

    // Dispatches on the hash first, then confirms with an exact match.
    fun tagIconRes(type: String): Int {
        // Returns a mipmap resource id for the thirteen recognised source types and -1 for
        // everything else. That includes a string whose hash matches a case but whose text
        // differs, and any hash not listed.
        return when (type.hashCode()) {
            48 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_dynamic else -1
            49 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_static else -1
            50 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_3d else -1
            51 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_magic else -1
            52 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_grivaty else -1
            53 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_pet else -1
            54 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_tra else -1
            55 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_theme else -1
            56 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_widget else -1
            57 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_charge else -1
            1567 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_decorate else -1
            1568 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_text_lock else -1
            1569 -> if (type == StringCipher.decode("")) R.mipmap.icon_video_community_tag_mul else -1
            else -> -1
        }
    }

    // Dispatches on the hash first, then confirms with an exact match.
    fun toSourceTypeName(type: String) = when (type.hashCode()) {
        // Maps a source type to a decoded display name for analytics. It returns an empty string
        // for any type not matched, so joinSourceTypes still adds a separator after such entries.
        48 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        49 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        50 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        51 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        52 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        53 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        54 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        55 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        56 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        57 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        1567 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        1568 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        1569 -> if (type == StringCipher.decode("")) StringCipher.decode("") else ""
        else ->{
            ""
        }
    }

    /**
     * Listeners are attached to every layout whether it is visible or not. Only the visible one
     * can be tapped, and playConfig checks the index against the list anyway.
     */
    fun bindClickListeners(holder: BaseViewHolder, item: VideoCommunityBean) {
        holder.itemView.findViewById<View>(R.id.vCover)
            .setOnClickListener { v ->
                val bean = getCurrentItem()
                bean?.apply {
                    EventTracker.report(
                        StringCipher.decode(""),
                        EventTracker.buildEvent(
                            fromApp = StringCipher.decode(""),
                            fromPage = StringCipher.decode(""),
                            fromModule = StringCipher.decode(""),
                            eventType = StringCipher.decode(""),
                            eventId = videoId ?: "",
                            contentSourceType = joinSourceTypes(bean),
                            contentId = joinConfigIds(bean)
                        )
                    )
                }

                // player belongs to the base adapter. A tap pauses it when playing and starts it
                // otherwise.
                if (player.isPlaying()) {
                    pausePlayback()

                } else {
                    startPlayback()
                }
            }

        // In style 1 the whole include is the tap target. Styles 2 and 3 attach listeners to their
        // inner ConstraintLayouts, one for each slot.
        holder.itemView.findViewById<View>(R.id.includeStyle1).setOnClickListener { v ->
            playConfig(item, 0)
        }
        holder.itemView.findViewById<View>(R.id.includeStyle2).findViewById<ConstraintLayout>(R.id.clStyle21).setOnClickListener { v -> playConfig(item, 0) }
        holder.itemView.findViewById<View>(R.id.includeStyle2).findViewById<ConstraintLayout>(R.id.clStyle22).setOnClickListener { v -> playConfig(item, 1) }
        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle31).setOnClickListener { v -> playConfig(item, 0) }
        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle32).setOnClickListener { v -> playConfig(item, 1) }
        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle33).setOnClickListener { v -> playConfig(item, 2) }
    }

    /**
     * Returns silently when the bean has no source list or the index is past its end. When it
     * proceeds, the event is reported before the detail screen is opened.
     */
    private fun playConfig(item: VideoCommunityBean, index: Int) {
        val list = item.sourceVideoConfigList ?: return
        if (index >= list.size) return
        val resource = list[index]
        EventTracker.report(
            StringCipher.decode(""),
            EventTracker.buildEvent(
                fromApp = StringCipher.decode(""),
                fromPage = StringCipher.decode(""),
                fromModule = StringCipher.decode(""),
                eventType = StringCipher.decode(""),
                eventId = item.videoId ?: "",
                contentType = toSourceTypeName(resource.sourceType),
                sourceId = resource.id
            )
        )
        VideoCommunityPresenter.openDetail(context, resource)
    }

    /**
     * Fired when playback ends. It shows the covers of the rows just above and below the visible
     * position, so with position 5 the covers of rows 4 and 6 come back. The visible row's own
     * cover is not touched.
     */
    override fun onPlayEnd() {
        var firstVisibleItemIndex = getFirstVisiblePosition()

        if (playItemMap.containsKey(firstVisibleItemIndex -1)) {
            val playItem = playItemMap[firstVisibleItemIndex - 1];
            playItem?.apply {

                val holder = playItem.itemHolder
                val imgCover = holder?.itemView?.findViewById<ImageView>(R.id.imgCover)
                imgCover?.visibility = View.VISIBLE

            }
        }

        if (playItemMap.containsKey(firstVisibleItemIndex + 1)) {
            val playItem = playItemMap[firstVisibleItemIndex + 1];
            playItem?.apply {

                val holder = playItem.itemHolder
                val imgCover = holder?.itemView?.findViewById<ImageView>(R.id.imgCover)
                imgCover?.visibility = View.VISIBLE

            }
        }

        // The end event is sent for the item at the current visible position, and nothing is sent
        // when that position is out of range.
        var currentBean = getCurrentItem()

        currentBean?.apply {

            EventTracker.report(
                StringCipher.decode(""),
                EventTracker.buildEvent(
                    fromApp = StringCipher.decode(""),
                    fromPage = StringCipher.decode(""),
                    eventType = StringCipher.decode(""),
                    eventId = videoId ?: "",
                    contentSourceType = joinSourceTypes(currentBean),
                    contentId = joinConfigIds(currentBean)
                    )
            );
        }
    }

    /**
     * Returns null when the position is -1, which is what the layout manager gives when no row is
     * completely visible. It also returns null when the position is past the end of the data.
     */
    fun getCurrentItem(): VideoCommunityBean? {
        val position = getFirstVisiblePosition()
        if (position >= 0 && position < data.size) return data[position]
        return null
    }

    /**
     * Joins the display names of all sources with a decoded separator placed only between entries.
     * For three sources the result is name0, separator, name1, separator, name2. A null list, or
     * an empty list, gives an empty string.
     */
    fun joinSourceTypes(item: VideoCommunityBean): String {
        val list = item.sourceVideoConfigList ?: return ""
        var result = ""

        for (i in 0 until list.size) {
            if (i == list.size - 1) {
                result += "${toSourceTypeName(list[i].sourceType)}"
            } else {
                result += "${toSourceTypeName(list[i].sourceType)}" + StringCipher.decode("")
            }
        }
        return result
    }

    /**
     * Builds the config IDs the same way as joinSourceTypes, in list order, with the separator
     * only between entries.
     */
    fun joinConfigIds(item: VideoCommunityBean): String {
        val list = item.sourceVideoConfigList ?: return ""
        var result = ""

        for (i in 0 until list.size) {
            if (i == list.size - 1) {
                result += "${list[i].configId}"
            } else {
                result += "${list[i].configId}" + StringCipher.decode("")
            }
        }
        return result
    }

    fun bindExtra(holder: BaseViewHolder, item: VideoCommunityBean) {

    }

    /**
     * Uses the first completely visible position, not the first partly visible one. That can be
     * -1, for example in the middle of a swipe. If the layout manager is not a
     * LinearLayoutManager, it falls back to position 0.
     */
    override fun getFirstVisiblePosition(): Int {

        var firstVisibleItemIndex = 0;

        if (recyclerView.getLayoutManager() is LinearLayoutManager) {
            firstVisibleItemIndex = (recyclerView.getLayoutManager() as LinearLayoutManager).findFirstCompletelyVisibleItemPosition();
        }

        return firstVisibleItemIndex;

    }
}
