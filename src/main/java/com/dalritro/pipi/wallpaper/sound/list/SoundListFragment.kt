/*
 * Shows a paged, pull-to-refresh list of sounds found by keyword and lets the user preview or set
 * each one. The arguments from newInstance are read in initView and passed to the fragment's view
 * model. The refresh started in initData then posts the keyword, the page index and the page size,
 * and appends the page that comes back. Play and set taps go to the activity-scoped SoundVM. This
 * fragment observes SoundVM's current sound and playback state so that only the rows affected by a
 * change are bound again. Each row also fills a small horizontal list of icons for the sound types
 * it supports.
 */
package com.dalritro.pipi.wallpaper.sound.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.brimelor.wallpaper.networkv2.SerializationConverter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.FragmentSoundListBinding
import com.dalritro.pipi.wallpaper.databinding.LayoutItemSoundListBinding
import com.dalritro.pipi.wallpaper.sound.SoundVM
import com.dalritro.pipi.wallpaper.sound.dialog.SoundSetDialog
import com.dalritro.pipi.wallpaper.sound.enums.PlaybackState
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import unnamed.Base64JsonRequestBody
import unnamed.DensityUtils
import unnamed.StringCipher
import unnamed.loadRoundedImage

class SoundListFragment : BaseVBFragment<FragmentSoundListBinding, SoundListVM>() {

    // Set from the last loaded page: true when that page was shorter than pageSize
    private var hasMore = false

    /**
     * Copy of SoundVM.currentSound from the observer's last run. The observer uses it to find the
     * row to redraw when the selection moves away, and the play handler compares against it.
     */
    private var currentSound: SoundBean? = null

    companion object {
        private const val pageSize = 20
        private val argKeyOne = StringCipher.decrypt("")
        private val argKeyTwo = StringCipher.decrypt("")

        /**
         * Keyword and source are stored in the arguments bundle under the two keys above, so they
         * outlast recreation of the fragment and are read back in initView.
         */
        fun newInstance(keyword: String, source: String): SoundListFragment =
            SoundListFragment().apply {
                arguments = Bundle().apply {
                    putString(argKeyOne, keyword)
                    putString(argKeyTwo, source)
                }
            }
    }

    /**
     * Lazy, so the activity-scoped model is looked up only on first use.
     */
    private val soundVm by lazy {
        getActivityViewModel(SoundVM::class.java)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSoundListBinding {
        return FragmentSoundListBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        // Starting a refresh runs the onRefresh block registered in initList, which loads the
        // first page.
        binding.refreshLayout.refresh()
    }

    override fun initView() {
        // If there are no arguments, the view model's keyword and source are left unchanged. If
        // only one key is missing, that value falls back to a default.
        arguments?.let {
            val key = it.getString(argKeyOne) ?: StringCipher.decrypt("")
            val source = it.getString(argKeyTwo) ?: StringCipher.decrypt("")
            viewModel.setKeywordAndSource(key, source)
        }
        viewModel.trackEvent("", StringCipher.decrypt(""))
        initList()

        // Refreshes the rows of the previously and the currently selected sound
        val swc = Observer<Any?> {
            val adapter = binding.list.adapter as? BindingAdapter ?: return@Observer
            val list = adapter.models ?: return@Observer

            val old = currentSound
            val newSound = soundVm.currentSound.value

            if (old != newSound && old != null) {
                // Matching uses SoundBean equality. A sound that is not among the loaded rows
                // gives -1 and is skipped.
                val index = list.indexOf(old)
                index.takeIf { -1 != it }?.let { adapter.notifyItemChanged(it) }
            }
            newSound?.let {
                list.indexOf(it).takeIf { -1 != it }?.let { adapter.notifyItemChanged(it) }
            }
            // Updated last, so the next run compares against this selection.
            currentSound = newSound
        }
        soundVm.currentSound.observe(viewLifecycleOwner, swc)
        soundVm.playbackState.observe(viewLifecycleOwner, swc)
    }

    private fun initList() {
        val ctx = binding.root.context
        binding.refreshLayout.onRefresh {
            scope {
                val result = Post<List<SoundBean>>(StringCipher.decrypt("")) {
                    converter = SerializationConverter()
                    body = Base64JsonRequestBody(
                        StringCipher.decrypt("") to viewModel.keyword,
                        StringCipher.decrypt("") to binding.refreshLayout.index,
                        StringCipher.decrypt("") to pageSize
                    )
                }.await()
                // The lambda's result tells addData whether more pages exist. A full page of 20
                // keeps paging on. A page of 7 ends paging and also sets hasMore to true.
                addData(result) {
                    hasMore = result.size < pageSize
                    result.size >= pageSize
                }
            }
        }

        binding.list.linear(RecyclerView.VERTICAL).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DensityUtils.dp2px(10, ctx))
        }
            .setup {
                addType<SoundBean>(R.layout.layout_item_sound_list)

                onClick(R.id.tv_btn_set) {
                    val currentActivity = activity ?: return@onClick

                    val item = getModel<SoundBean>()
                    // setNewShow runs before the set dialog opens.
                    soundVm.setNewShow()

                    SoundSetDialog.show(currentActivity, item)
                    viewModel.trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), item.name)
                }

                onClick(R.id.iv_btn_play) {
                    val item = getModel<SoundBean>()
                    // Playing is judged against the fragment's cached currentSound, as of the
                    // observer's last run, together with the live playback state.
                    val isPlaying = currentSound == item && soundVm.playbackState.value == PlaybackState.PLAYING

                    viewModel.trackEvent(
                        StringCipher.decrypt(if (isPlaying) "" else ""),
                        StringCipher.decrypt(""),
                        item.name
                    )
                    soundVm.togglePlay(item)
                }

                onBind {
                    val item = getModel<SoundBean>()
                    val binding = getBinding<LayoutItemSoundListBinding>()

                    item.thumbUrl
                    binding.cardRoot.loadRoundedImage(item.thumbUrl.trim(), DensityUtils.dp2px(10, ctx))
                    binding.tvTitle.text = item.name
                    binding.tvDes.text = item.des

                    val supportList = binding.listSoundsSupport
                    supportList.setupSoundSupportList(item)

                    // Selected only when this row's sound is both the current one and playing. The
                    // observer's notifyItemChanged calls re-run this bind so the flag stays
                    // current.
                    binding.tvBtnSet.isSelected =
                        soundVm.currentSound.value == item && soundVm.playbackState.value == PlaybackState.PLAYING
                }
            }

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.trackEvent("", StringCipher.decrypt(""))

                    val layoutManager = binding.list.layoutManager as HoverLinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // The extra event fires only when the last row is fully visible and the last
                    // page loaded was shorter than pageSize.
                    if (lastVisibleItemPosition == totalItemCount - 1 && hasMore) {
                        viewModel.trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    }
                }
            }
        })
    }

    private fun RecyclerView.setupSoundSupportList(item: SoundBean) {
        // The nested adapter is built once per row view. A recycled view keeps its adapter and
        // only receives new models below.
        if (adapter == null) {
            linear(RecyclerView.HORIZONTAL).divider {
                setDivider(
                    DensityUtils.dp2px(3, this@setupSoundSupportList.context)
                )
                orientation = DividerOrientation.HORIZONTAL
            }.setup {
                addType<SoundType>(R.layout.layout_item_sound_support)
                onBind {
                    val type = getModel<SoundType>()
                    val ivIcon = itemView as ImageView

                    ivIcon.setImageResource(soundTypeIcon(type))
                }
            }
        }

        (adapter as? BindingAdapter)?.models = item.types.mapNotNull {
            SoundType.fromString(it)
        }
    }

    /**
     * The when has no else branch, so adding a SoundType constant stops compilation until an icon
     * is mapped for it here.
     */
    private fun soundTypeIcon(type: SoundType): Int =
        when (type) {
            SoundType.charging -> R.mipmap.ic_sound_type_charging
            SoundType.chargeDisconnect -> R.mipmap.ic_sound_type_charge_disconnect
            SoundType.wechat -> R.mipmap.ic_sound_type_wechat
            SoundType.qq -> R.mipmap.ic_sound_type_qq
            SoundType.ringtone -> R.mipmap.ic_sound_type_ringtone
            SoundType.alarm -> R.mipmap.ic_sound_type_alarm
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
