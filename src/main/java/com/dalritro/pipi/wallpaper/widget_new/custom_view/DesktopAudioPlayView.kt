/*
 * Shows the play, pause or download control for one desktop audio item, or its download
 * percentage. `update` stores an `AudioItem`, and `refreshState` picks exactly one of the four
 * views to show from the item's flags. The click handlers pass the item's `DesktopAudioBean` to
 * `callback` and do not change the view themselves. The shown state changes only when the caller
 * calls `update` again.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import unnamed.AudioItem

/**
 * 桌面音频播放自定义View
 */
class DesktopAudioPlayView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = -1,
) : FrameLayout(context, attr, defStyle) {

    /** 播放 */
    private val playIcon: ImageView
    /** 暂停 */
    private val stopIcon: ImageView
    /** 下载按钮 */
    private val downloadIcon: ImageView
    /** 下载进度 **/
    private val progressText: TextView

    /** 音频资源 */
    private var audioItem: AudioItem? = null

    /** 内部开放的监听 */
    var callback: AudioActionListener? = null

    /**
     * The layout is inflated first because the `findViewById` calls below need its children. A
     * click on any control does nothing until `update` has set an item.
     */
    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.view_desktop_audio_play, this)
        // 初始化控件
        // 播放
        playIcon = findViewById(R.id.ivStatusPlay)
        // 暂停
        stopIcon = findViewById(R.id.ivStatusPlayStop)
        // 下载图标
        downloadIcon = findViewById(R.id.ivStatusDownload)
        // 下载进度
        progressText = findViewById(R.id.tvStatusDownloadProgress)

        /** 播放按钮点击监听 */
        playIcon.setOnClickListener { v ->
            val item = audioItem?.bean() ?: return@setOnClickListener
            // Playing needs only a local audio path, while the play icon is shown only when both
            // the audio and icon paths are present.
            if(item.localVoicePath.isNotEmpty()){
                callback?.onPlay(item)
            }
        }
        stopIcon.setOnClickListener { v ->
            val item = audioItem?.bean() ?: return@setOnClickListener
            // Passes the pause request on unconditionally; switching back to the play icon waits
            // for the next `update`.
            callback?.onPause(item)
        }
        downloadIcon.setOnClickListener { v ->
            val item = audioItem?.bean() ?: return@setOnClickListener
            callback?.onDownload(item)
        }
    }

    /**
     * Checked in priority order: playing, then downloading, then fully downloaded, otherwise not
     * downloaded. An item that is both playing and downloading shows the pause icon.
     */
    private fun refreshState() {
        val data = audioItem ?: return
        val item = data.bean()
        // 是否在播音频
        if (data.isPlaying) {
            playIcon.visibility = GONE
            stopIcon.visibility = VISIBLE
            downloadIcon.visibility = GONE
            progressText.visibility = GONE
            // The progress text is cleared in every non-download state, so an old percentage
            // cannot reappear when the text is shown again.
            progressText.text = ""
        } else if (data.isDownloading) {
            playIcon.visibility = GONE
            stopIcon.visibility = GONE
            downloadIcon.visibility = GONE
            progressText.visibility = VISIBLE
            // Example: a `downloadProgress` of 42 shows "42%".
            progressText.text = "${data.downloadProgress}%"
        } else if (item.localVoicePath.isNotEmpty() && item.localIconPath.isNotEmpty()) {
            playIcon.visibility = VISIBLE
            stopIcon.visibility = GONE
            downloadIcon.visibility = GONE
            progressText.visibility = GONE
            progressText.text = ""
        } else {
            playIcon.visibility = GONE
            stopIcon.visibility = GONE
            downloadIcon.visibility = VISIBLE
            progressText.visibility = GONE
            progressText.text = ""
        }
    }

    /**
     * 更新数据源
     */
    fun update(audioItem: AudioItem) {
        this.audioItem = audioItem
        refreshState()
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * A found view stays cached until `clearViewCache` is called; a missing id returns null and is
     * not cached.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The click handlers here call only `onPlay`, `onPause` and `onDownload`; this view never
     * calls `onApply`.
     */
    interface AudioActionListener {
        /** 播放 */
        fun onPlay(bean: DesktopAudioBean)

        /** 暂停 */
        fun onPause(bean: DesktopAudioBean)

        /** 下载 */
        fun onDownload(bean: DesktopAudioBean)

        /** 应用 */
        fun onApply(bean: DesktopAudioBean)
    }

}
