/*
 * Shows a bottom sheet that lists audio entries and keeps each row's playing and download state in
 * step with events posted on EventBus. The host fills the list through setAudioList, which wraps
 * each DesktopAudioBean in an AudioItem. The dialog subscribes to VoiceState and VoiceProgress
 * only while it is shown, and it matches each event to a row by voiceId. Each row passes its play
 * actions and apply taps to the listener given to the constructor. After an apply tap, the adapter
 * ignores further taps until the host calls refresh or clearList.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.DesktopAudioPlayView
import kotlinx.android.synthetic.main.dialog_widget_desktop_hot_audio.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AudioItem
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.StringCipher
import unnamed.VoiceProgress
import unnamed.VoiceState

@SuppressLint("ViewConstructor")
class DesktopHotAudioDialog(
    context: Context,
    private val callback: DesktopAudioPlayView.AudioActionListener,
) : BaseBottomPopupView(context) {

    private val adapter = HotAudioAdapter()

    override fun getImplLayoutId() = R.layout.dialog_widget_desktop_hot_audio

    override fun onCreate() {
        super.onCreate()
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
    }

    override fun onShow() {
        super.onShow()
        // Both values fall back to empty strings when no current detail screen is held, so the
        // tracking call still runs.
        val pageName = WidgetDetailAct.current?.activityRef?.get()?.getPageName() ?: ""
        val widgetCode = WidgetDetailAct.current?.widgetCode ?: ""
        EventTracker.track(
            pageId = StringCipher.decrypt(""),
            event = EventTracker.buildEvent(
                элемент = StringCipher.decrypt(""),
                actionId = StringCipher.decrypt(""),
                subActionId = StringCipher.decrypt(""),
                item = StringCipher.decrypt(""),
                pageId = pageName,
                widgetId = widgetCode
            )
        )
        // Registering here and unregistering in onDismiss limits event delivery to the time the
        // dialog is on screen.
        EventBus.getDefault().register(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        EventBus.getDefault().unregister(this)
    }

    fun refresh() {
        adapter.unlock()
        dismiss()
    }

    fun clearList() {
        adapter.unlock()
    }

    fun setAudioList(list: ArrayList<DesktopAudioBean>, ) {
        val items = ArrayList<AudioItem>()
        items.addAll(list.map { AudioItem(it) })
        adapter.setNewData(items)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VoiceState) {
        // The handler returns without redrawing when the event's voiceId matches no row in the
        // current list.
        val item = adapter.data.find { it.bean.voiceId == event.voiceId }
        if (item == null) {
            return
        }

        // State 3 marks the row as playing and state 4 marks it as not playing. Any other value
        // leaves the flag unchanged, but the list is still redrawn.
        when (event.playbackState) {
            3 -> {
                item.isPlaying = true
            }
            4 -> {
                item.isPlaying = false
            }
        }
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent2(event: VoiceProgress) {
        val item = adapter.data.find { it.bean.voiceId == event.voiceId }
        if (item == null) {
            return
        }

        if (event.error) {
            item.isDownloading = false
            adapter.notifyDataSetChanged()
            return
        }

        // A progress of 100 or more ends the downloading state. For example, 40 keeps the row
        // downloading at 40, while 100 clears the flag. Progress is stored in both cases. On
        // error, only the flag is cleared and the last progress value stays.
        if (event.progress >= 100) {
            item.isDownloading = false
        } else {
            item.isDownloading = true
        }
        item.progress = event.progress
        adapter.notifyDataSetChanged()
    }

    inner class HotAudioAdapter :
        BaseQuickAdapter<AudioItem, BaseViewHolder>(R.layout.item_widget_desktop_hot_audio) {

        /**
         * This one flag is shared by all rows, so a single apply tap blocks apply on every row,
         * not only the row that was tapped.
         */
        private var applying = false

        override fun convert(holder: BaseViewHolder, item: AudioItem) {
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.bean.voiceName ?: ""
            holder.itemView.findViewById<TextView>(R.id.tvSubTitle).text = item.bean.voiceDesc ?: ""
            ImageLoader2.with(context)
                .load(item.bean.iconUrl ?: "")
                .into(holder.itemView.findViewById<ImageView>(R.id.ivCover))

            holder.itemView.findViewById<DesktopAudioPlayView>(R.id.desktopAudioPlayView)
                .callback = callback
            // The lock is set before onApply runs, so a repeat tap that arrives while the apply is
            // pending is dropped.
            holder.itemView.findViewById<TextView>(R.id.tvApply).setOnClickListener {
                if (applying) {
                    return@setOnClickListener
                }
                lock()
                callback.onApply(item.bean)
            }
            // Passing the whole item lets the view draw the isPlaying, isDownloading and progress
            // values that the event handlers write.
            holder.itemView.findViewById<DesktopAudioPlayView>(R.id.desktopAudioPlayView).update(item)
        }

        fun lock() {
            applying = true
        }

        fun unlock() {
            applying = false
        }
    }
}
