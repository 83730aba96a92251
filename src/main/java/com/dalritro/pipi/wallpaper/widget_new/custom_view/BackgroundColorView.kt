/*
 * Shows a horizontal strip of background choices for a widget editor and reports the user's pick
 * to a listener. The init block builds a fixed list of 24 entries: a disabled entry, an
 * image-picking entry, a text entry, five drawable presets and sixteen color presets. Inflating,
 * wiring the adapter and filling it are deferred with post. A tap on an ordinary entry marks it
 * selected, logs a tracking event and calls the listener. A tap on the image entry first requests
 * permission and runs the picker, and only a returned path selects it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetHelper

/**
 * Selection state lives in the adapter's selectedPosition, and the chosen entry is handed out
 * through BackgroundChooseListener.
 */
class BackgroundColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Called once per accepted selection, after the tracking event has been sent.
     */
    interface BackgroundChooseListener {
        fun onBackgroundChosen(color: BackgroundColorChoose)
    }

    /**
     * Stays null until setListeners is called, so taps before that only update the selection and
     * send the event.
     */
    private var listener: BackgroundChooseListener? = null

    /**
     * Holds the entries in display order; the first constructor argument runs 0 to 23, matching
     * each entry's position in this list.
     */
    private val choices: ArrayList<BackgroundColorChoose> = ArrayList()
    /**
     * Passed as float width and height to the image picker, so the default 1:1 crops picked images
     * square until updateAspectRatio changes it.
     */
    var aspectRatio: Size = Size(1, 1)

    /**
     * Entries built here use the second constructor argument values -1, 3, 2, 1 and 0, the same
     * values the adapter registers as item types.
     */
    init {
        choices.add(BackgroundColorChoose(0, -1))
        choices.add(BackgroundColorChoose(1, 3))
        choices.add(BackgroundColorChoose(2, 2))
        val bg1Preset = BackgroundColorChoose(3, 1)
        bg1Preset.resId = R.mipmap.bg_widget_backgroud_1
        choices.add(bg1Preset)
        val bg2Preset = BackgroundColorChoose(4, 1)
        bg2Preset.resId = R.mipmap.bg_widget_backgroud_2
        choices.add(bg2Preset)
        val bg3Preset = BackgroundColorChoose(5, 1)
        bg3Preset.resId = R.mipmap.bg_widget_backgroud_3
        choices.add(bg3Preset)
        val bg4Preset = BackgroundColorChoose(6, 1)
        bg4Preset.resId = R.mipmap.bg_widget_backgroud_4
        choices.add(bg4Preset)
        val bg5Preset = BackgroundColorChoose(7, 1)
        bg5Preset.resId = R.mipmap.bg_widget_backgroud_5
        choices.add(bg5Preset)
        val color1Preset = BackgroundColorChoose(8, 0)
        color1Preset.color = StringCipher.decrypt("")
        choices.add(color1Preset)
        val color2Preset = BackgroundColorChoose(9, 0)
        color2Preset.color = StringCipher.decrypt("")
        choices.add(color2Preset)
        val color3Preset = BackgroundColorChoose(10, 0)
        color3Preset.color = StringCipher.decrypt("")
        choices.add(color3Preset)
        val color4Preset = BackgroundColorChoose(11, 0)
        color4Preset.color = StringCipher.decrypt("")
        choices.add(color4Preset)
        val color5Preset = BackgroundColorChoose(12, 0)
        color5Preset.color = StringCipher.decrypt("")
        choices.add(color5Preset)
        val color6Preset = BackgroundColorChoose(13, 0)
        color6Preset.color = StringCipher.decrypt("")
        choices.add(color6Preset)
        val color7Preset = BackgroundColorChoose(14, 0)
        color7Preset.color = StringCipher.decrypt("")
        choices.add(color7Preset)
        val color8Preset = BackgroundColorChoose(15, 0)
        color8Preset.color = StringCipher.decrypt("")
        choices.add(color8Preset)
        val color9Preset = BackgroundColorChoose(16, 0)
        color9Preset.color = StringCipher.decrypt("")
        choices.add(color9Preset)
        val color10Preset = BackgroundColorChoose(17, 0)
        color10Preset.color = StringCipher.decrypt("")
        choices.add(color10Preset)
        val color11Preset = BackgroundColorChoose(18, 0)
        color11Preset.color = StringCipher.decrypt("")
        choices.add(color11Preset)
        val color12Preset = BackgroundColorChoose(19, 0)
        color12Preset.color = StringCipher.decrypt("")
        choices.add(color12Preset)
        val color13Preset = BackgroundColorChoose(20, 0)
        color13Preset.color = StringCipher.decrypt("")
        choices.add(color13Preset)
        val color14Preset = BackgroundColorChoose(21, 0)
        color14Preset.color = StringCipher.decrypt("")
        choices.add(color14Preset)
        val color15Preset = BackgroundColorChoose(22, 0)
        color15Preset.color = StringCipher.decrypt("")
        choices.add(color15Preset)
        val color16Preset = BackgroundColorChoose(23, 0)
        color16Preset.color = StringCipher.decrypt("")
        choices.add(color16Preset)
        // Deferring also matters because adapter is declared below this init block, and Kotlin
        // runs property initializers and init blocks in declaration order, so adapter is not yet
        // assigned while this block runs. The three calls must keep this order: the RecyclerView
        // must exist before it gets the adapter and its data.
        post {
            setupRecyclerView()
            setAdapterClickListener()
            updateChoices()
        }
    }


    /**
     * Width fills the parent and height is the fixed dimension from getLayoutHeight, used when the
     * inflated layout is added to this view.
     */
    private fun getMyLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getLayoutHeight())
    }

    // Asks for storage permission, then lets the user pick one image cropped to the aspect ratio
    private fun pickImage(onImagePicked: (String) -> Unit) {
        // The picker only runs after the permission callback reports a grant, and it asks for
        // exactly one image.
        PermissionHelper.requestRwPermission(ActivityUtils.getTopActivity(), object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                WidgetHelper.pickImages(context, 1, aspectRatio.width.toFloat(), aspectRatio.height.toFloat(), object : WidgetHelper.PathsCallback {
                    override fun onPathsSelected(paths: List<String>) {
                        // An empty result, such as a cancelled pick, never reaches onImagePicked,
                        // so the current selection stays as it was.
                        if (paths.isNotEmpty()) {
                            onImagePicked(paths[0])
                        }
                    }
                })
            }

            // On denial a short toast is shown and the callback is dropped, so nothing is
            // selected.
            override fun onDenied() {
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
        })
    }
    /**
     * Public so callers can size this view's container to match the height of the strip.
     */
    fun getLayoutHeight() : Int {
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)
    }

    fun setListeners(listener: BackgroundChooseListener) {
        this.listener = listener
    }

    private val adapter = BackgroundColorAdapter()

    /**
     * Runs once from the posted block. Calling it again would add a second copy of the layout.
     */
    private fun setupRecyclerView() {
        // Inflated with a null root, so the XML root's own layout params are ignored and
        // getMyLayoutParams supplies them instead.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_background_color, null)
        addView(view, getMyLayoutParams())
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // findViewById searches this view's children, so it only works after the addView above.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
    }

    private fun setAdapterClickListener() {
        // Both branches set selection, send the event and call the listener in the same order. For
        // the image entry this happens inside the picker callback, after a path arrives.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Item type 3 is the custom image entry
            if (item.itemType == 3) {
                pickImage { path ->
                    if (TextUtils.isEmpty(path)) {
                        return@pickImage
                    }
                    Tag.log(StringCipher.decrypt("") + path)
                    // The path is stored on the entry object itself, so the listener receives the
                    // entry with filePath already set.
                    item.filePath = path
                    // notifyDataSetChanged rebinds every row, which clears the mark on the
                    // previous selection as well as setting it on the new one.
                    adapter.selectedPosition = position
                    adapter.notifyDataSetChanged()
                    reportChoiceEvent(item)
                    listener?.onBackgroundChosen(item)
                }
            } else {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                reportChoiceEvent(item)
                listener?.onBackgroundChosen(item)
            }
        }
    }

    /**
     * Replaces the adapter's data with the current contents of choices. The init block calls it
     * once inside post.
     */
    fun updateChoices() {
        adapter.setList(choices)
    }

    /**
     * The config's index is used directly as the adapter position, so index N selects row N. Any
     * negative index clears the mark by setting -1, which matches no row.
     */
    fun selectBackgroundColor(backgroundColor: EditConfig.BackgroundColor) {
        val cleanView = backgroundColor.backgroundColor.index
        if (cleanView >= 0) {
            adapter.selectedPosition = cleanView
            adapter.notifyDataSetChanged()
        } else {
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Maps each item type to its own row layout; convert then fills the row according to that
     * type.
     */
    inner class BackgroundColorAdapter :
        BaseMultiItemQuickAdapter<BackgroundColorChoose, BaseViewHolder>(null) {
        init {
            addItemType(-1, R.layout.item_widget_config_for_backgroud_color_list_disable)
            addItemType(0, R.layout.item_widget_config_for_backgroud_color_list_type0)
            addItemType(1, R.layout.item_widget_config_for_backgroud_color_list_type1)
            addItemType(2, R.layout.item_widget_config_for_backgroud_color_list_type2)
            addItemType(3, R.layout.item_widget_config_for_backgroud_color_list_type3)
        }

        /**
         * -1000 matches no layoutPosition, so no row shows the selection mark until a tap or
         * selectBackgroundColor sets a real position.
         */
        var selectedPosition: Int = -1000

        /**
         * Only types 0 and 1 show or hide the selection label. Types 2 and 3 get text only, and
         * type -1 has no branch, so its row shows the layout as inflated.
         */
        override fun convert(holder: BaseViewHolder, color: BackgroundColorChoose) {
            when (color.itemType) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one missing the leading '#'.
                0 -> {
                    holder.itemView.findViewById<ImageView>(R.id.colorImageView)
                        .setBackgroundColor(Color.parseColor(color.color))
                    // Compared against layoutPosition at bind time, which is why every selection
                    // change is followed by notifyDataSetChanged.
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel)
                            .visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel)
                            .visibility = View.GONE
                    }
                }
                1 -> {
                    holder.itemView.findViewById<ImageView>(R.id.colorImageView)
                        .setBackgroundResource(color.resId)
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel)
                            .visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel)
                            .visibility = View.GONE
                    }
                }
                2 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvColor)
                        .text = StringCipher.decrypt("")
                }
                // The preview image is hidden on every bind, and this branch never reads filePath.
                3 -> {
                    holder.itemView.findViewById<ImageView>(R.id.imgPreView).visibility =
                        View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvColor)
                        .text = StringCipher.decrypt("")
                    holder.itemView.findViewById<TextView>(R.id.tvColor).background =
                        ContextCompat.getDrawable(context, R.drawable.bg_white_s1_black_c204)
                }
            }
        }

    }

    /**
     * A null argument is ignored and the previous ratio is kept, so it never falls back to the 1:1
     * default.
     */
    fun updateAspectRatio(aspectRatio: Size?) {
        if (aspectRatio == null) {
            return
        }
        this.aspectRatio = aspectRatio
    }

    /**
     * The event role is chosen by item type: one value for type 2, one for type 3, and a shared
     * value for all other types. The appendix and source type fall back to an empty string when
     * there is no current WidgetDetailAct or its reference has been cleared.
     */
    private fun reportChoiceEvent(color: BackgroundColorChoose) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                eventPageId = StringCipher.decrypt(""),
                eventId = StringCipher.decrypt(""),
                eventEnter = StringCipher.decrypt(""),
                eventExit = StringCipher.decrypt(""),
                eventRole = when (color.itemType) {
                    2 -> StringCipher.decrypt("")
                    3 -> StringCipher.decrypt("")
                    else -> StringCipher.decrypt("")
                },
                eventAppendix = WidgetDetailAct.current()?.activityRef?.get()?.buildTrackContent() ?: "",
                eventSrcType = WidgetDetailAct.current()?.widgetCode ?: ""
            )
        )
    }
}
