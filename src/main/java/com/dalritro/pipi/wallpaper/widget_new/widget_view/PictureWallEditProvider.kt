/*
 * Backs the edit screen of a picture-wall widget. The stored PictureConfig is read once and shared
 * by every method, so edits made through the returned edit configs are what serializeConfig writes
 * out. bindView draws the border and fills each photo slot with either its first photo or a
 * per-slot default image. onSave reports an event that sums up each slot's capacity and photo
 * count, the polling interval and the border.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BaseEditProvider
import unnamed.BorderDrawer
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.StringCipher
import unnamed.WidgetInfo

class PictureWallEditProvider(bz: WidgetInfo) : BaseEditProvider(bz) {

    /**
     * Takes the bean saved on the widget on first access, or builds defaults from the widget code
     * when none is saved.
     */
    private val configLazy = lazy {
        widgetInfo.getBean(PictureConfig::class.java) ?: PictureConfig.forWidgetCode(widgetInfo.code)
    }
    private val config: PictureConfig by configLazy

    /**
     * Hands out the config's own photo, interval and border objects, in that order, so changes
     * made through them are visible to serializeConfig and onSave.
     */
    override fun getEditConfigs(): List<EditConfig>
        = listOf<EditConfig>(
            config.photos, config.pollingInterval, config.border
        )

    override fun getLayoutId(typeCode: String): Int {
        return R.layout.view_widget_picture_wall_1_42_1
    }

    /**
     * Three identical 3:4 preview sizes.
     */
    override fun getPreviewSizes(): List<Size>
        = listOf(Size(3, 4), Size(3, 4), Size(3, 4))

    /**
     * Left empty, so a background colour choice has no effect on this widget.
     */
    override fun onBackgroundColorChosen(choose: BackgroundColorChoose) {}

    override fun updateBorder() {
        val sivBorder = rootView.findViewById<ImageView>(R.id.ivBorder)
        BorderDrawer.draw(sivBorder, widgetInfo, config.border.borderBean.borderName)
    }

    override fun serializeConfig(): String {
        return GsonUtils.toJson(config)
    }

    /**
     * Both position and index must be in range, otherwise nothing happens. The slot's ImageView is
     * found by a resource name that ends in the 1-based position, so position 0 looks up a name
     * ending in 1. A missing view is skipped.
     */
    override fun loadPhotoItem(position: Int, index: Int) {
        if (position in config.photos.photos.indices && index in config.photos.photos[position].photos.indices) {
            val sivPhoto = rootView.findViewById<ImageView>(
                rootView.context.resources.getIdentifier(
                    StringCipher.decrypt("") + (position + 1),
                    StringCipher.decrypt(""),
                    rootView.context.packageName
                )
            )

            if (sivPhoto != null) {
                ImageLoader2.with(rootView.context).load(config.photos.photos[position].photos[index].fileUrl)
                    .into(sivPhoto)
            }
        }
    }

    /**
     * An empty slot shows a default image. Positions 0 and 1 each have their own default, and
     * every higher position shares the third one. A slot with photos shows only its first photo.
     */
    override fun loadPhotoAt(position: Int) {
        if (position in config.photos.photos.indices) {
            val sivPhoto = rootView.findViewById<ImageView>(
                rootView.context.resources.getIdentifier(
                    StringCipher.decrypt("") + (position + 1),
                    StringCipher.decrypt(""),
                    rootView.context.packageName
                )
            )

            sivPhoto?.let {
                if (config.photos.photos[position].photos.isEmpty()) {
                    sivPhoto?.setImageResource(
                        when (position) {
                            0 -> {
                                R.mipmap.img_widget_picture_wall_simple_default_42_1
                            }

                            1 -> {
                                R.mipmap.img_widget_picture_wall_simple_default_42_2
                            }

                            else -> {
                                R.mipmap.img_widget_picture_wall_simple_default_42_3
                            }
                        }
                    )
                } else {
                    ImageLoader2.with(rootView.context).load(config.photos.photos[position].photos[0].fileUrl)
                        .into(sivPhoto!!)
                }
            }
        }
    }

    /**
     * Draws the border first, then refreshes every slot in list order.
     */
    override fun bindView(context: Context) {
        updateBorder()
        for (index in config.photos.photos.indices) {
            loadPhotoAt(index)
        }
    }

    override fun onSave() {
        super.onSave()

        // Joins each slot's maxNum with the separator. For example, slots with maxNum 3 and 5 give
        // "3", the separator, then "5".
        val imageOfAllDorm = config.photos.photos.joinToString(StringCipher.decrypt("")) { it.maxNum.toString() }

        // Same shape as above, but uses the number of photos each slot currently holds.
        val imageOfQueue = config.photos.photos.joinToString(StringCipher.decrypt("")) { it.photos.size.toString() }

        val intervalSeconds = config.pollingInterval.interval
        val borderId = config.border.borderBean.recordName

        // The interval is truncated to Int. The activity code becomes an empty string when
        // WidgetDetailAct has no live reference.
        EventTracker.report(
            eventId = StringCipher.decrypt(""),
            paths = EventTracker.buildEvent(
                StringCipher.decrypt(""), StringCipher.decrypt(""), null,
                imageOfAllDorm, imageOfQueue,
                borderId, intervalSeconds.toInt(), WidgetDetailAct.actState?.actRef?.get()?.getCodeOf() ?: "",
                null, null, widgetInfo.configJson
            )
        )
    }
}
