/*
 * Photo widget that draws a slideshow into a bitmap and pushes it to the home screen, one picture
 * per tick. onUpdate stores the context, resets the photo position and renders once, then starts
 * pollingTimer. Each later tick calls renderPictureView again. Each render inflates a layout
 * chosen by widget type and reads the stored PictureConfig, or a default one. It then shows the
 * next photo of the first group, or a placeholder picked by widget code, and adds the border. It
 * draws the view into a bitmap, wraps it in RemoteViews with a click intent and hands it to
 * AppWidgetManager. context and photoIndex are the state shared between onUpdate and the ticks.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig

class PictureCarouselWidget(widgetId: Int, info: WidgetInfo) :
    BaseWidgetAdapter(widgetId, info, false) {
    /**
     * Each tick redraws the whole widget, which advances the slideshow by one photo.
     */
    private val pollingTimer = Ticker(object : Ticker.TickListener {
        override fun onTick() {
            this@PictureCarouselWidget.renderPictureView()
        }
    })

    /**
     * Stays null until the first onUpdate, so the timer cannot render before a context is known.
     */
    private var context: Context? = null
    /**
     * Starts at -1 so that the first increment in renderPictureView lands on index 0.
     */
    private var photoIndex = -1


    private fun renderPictureView() {
        // Bails out when onUpdate has not stored a context yet.
        val ctx = context ?: return

        val inflater = LayoutInflater.from(ctx)
        // Branches are compared in order and the first equal type wins. Any type that matches
        // neither falls through to the 22 layout.
        val widgetView = when (widgetInfo.type) {
            StringCipher.decrypt("") -> inflater.inflate(
                R.layout.view_widget_picture_carousel_42_1, null
            )

            StringCipher.decrypt("") -> inflater.inflate(
                R.layout.view_widget_picture_carousel_44_1, null
            )

            else -> {
                inflater.inflate(
                    R.layout.view_widget_picture_carousel_22_1, null
                )
            }
        }
        var pictureConfig = widgetInfo.getConfig(PictureConfig::class.java)

        // With no stored config, a default built from the widget code is used, so the render
        // always has photos, an interval and a border to read.
        if (pictureConfig == null) {
            pictureConfig = PictureConfig.create(widgetInfo.code)
        }
        // The interval is reapplied on every render, so a changed config takes effect from the
        // next tick.
        pollingTimer.setInterval(pictureConfig.pollingInterval.interval)
        val items =
            pictureConfig.photos.photos
        var smallCubes: List<MultiPhotoBean>
        // Only the first photo group is shown. Further groups are ignored, and an empty group list
        // leads to the placeholder branch.
        smallCubes = if (items.isNotEmpty()) {
            items[0].photos
        } else {
            emptyList()
        }
        if (smallCubes.isNotEmpty()) {
            try {
                // The index advances cyclically: with 3 photos it goes -1 to 0, 1, 2, and then 3
                // reaches the size and wraps back to 0. The >= check also resets the index when
                // the list has shrunk since the last tick, for example from index 4 to a 2-photo
                // list.
                photoIndex++
                if (photoIndex >= smallCubes.size) {
                    photoIndex = 0
                }
                val imageView = widgetView.findViewById<ImageView>(R.id.image)
                WidgetHelper.loadImageInto(
                    smallCubes[photoIndex].fileUrl, imageView
                )
            } catch (e: Exception) {
                // A failed lookup or load is only logged. The bitmap is still drawn and pushed,
                // just without this photo.
                e.printStackTrace()
            }
        } else {
            // With no photos, a built-in placeholder is shown instead.
            val image = widgetView.findViewById<ImageView>(R.id.image)
            // The safe call skips the placeholder when the inflated layout has no image view.
            image?.setImageResource(
                when {
                    // The codes are tested in order and the first match picks the drawable. Paired
                    // 22 and 44 codes share one placeholder, and unknown codes get the default
                    // one.
                    widgetInfo.code == WidgetType.Picture_Carousel_Normal_42.code -> {
                        R.mipmap.qwlzkd
                    }

                    widgetInfo.code == WidgetType.Picture_Carousel_Normal_44.code -> {
                        R.mipmap.qwlz8s
                    }

                    //情侣
                    widgetInfo.code == WidgetType.Picture_Loving_Couple_22.code || widgetInfo.code == WidgetType.Picture_Loving_Couple_44.code -> {
                        R.mipmap.qwpejx
                    }

                    //拍立得
                    widgetInfo.code == WidgetType.Picture_Polaroid_44.code -> {
                        R.mipmap.qwpe3n
                    }

                    //胶片
                    widgetInfo.code == WidgetType.Picture_Film_44.code -> {
                        R.mipmap.qwpeob
                    }

                    //电视机
                    widgetInfo.code == WidgetType.Picture_Simple_Tv_44.code -> {
                        R.mipmap.qwpe8s
                    }

                    //国庆节
                    widgetInfo.code == WidgetType.Picture_National_Day_44.code -> {
                        R.mipmap.qwpecx
                    }

                    //中秋节
                    widgetInfo.code == WidgetType.Picture_MidAutumn_Day_44.code -> {
                        R.mipmap.qwpeuk
                    }
                    //圣诞
                    //卡通老人
                    widgetInfo.code == WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code || widgetInfo.code == WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> {
                        R.mipmap.qwcxhn
                    }
                    //流苏
                    widgetInfo.code == WidgetType.Picture_Christmas_Tassel_22.code || widgetInfo.code == WidgetType.Picture_Christmas_Tassel_44.code -> {
                        R.mipmap.qwpe9i
                    }
                    //Cute
                    widgetInfo.code == WidgetType.Picture_Christmas_Cute_22.code || widgetInfo.code == WidgetType.Picture_Christmas_Cute_44.code -> {
                        R.mipmap.qwpe7t
                    }
                    //男孩
                    widgetInfo.code == WidgetType.Picture_Christmas_Boy_22.code || widgetInfo.code == WidgetType.Picture_Christmas_Boy_44.code -> {
                        R.mipmap.qwcx8s
                    }
                    //相框
                    widgetInfo.code == WidgetType.Picture_Christmas_Photos_Frame_22.code || widgetInfo.code == WidgetType.Picture_Christmas_Photos_Frame_44.code -> {
                        R.mipmap.qwpe2o
                    }

                    else -> {
                        R.mipmap.qwlz_s
                    }
                }
            )
        }


        val ivBorder = widgetView.findViewById<ImageView>(R.id.ivBorder)
        // The border name comes from the config, so it also applies to the default config.
        BorderRenderer.applyBorder(ivBorder, widgetInfo, pictureConfig.border.borderBean.borderName)

        // Chosen by the same type test as the inflated view, so the remote layout size matches the
        // drawn content.
        val remoteViews = when (widgetInfo.type) {
            StringCipher.decrypt("") -> createRemoteViews(
                ctx, R.layout.layout_widget_custom_remote_temple_42
            )

            StringCipher.decrypt("") -> createRemoteViews(
                ctx, R.layout.layout_widget_custom_remote_temple_44
            )

            else -> {
                createRemoteViews(
                    ctx, R.layout.layout_widget_custom_remote_temple_22
                )
            }
        }

        val size = WidgetHelper.getWidgetSize(ctx, widgetInfo)
        // The view is rendered offscreen at the computed widget size. The first and second entries
        // of that size are passed in that order.
        val bitmap = WidgetHelper.drawViewToBitmap(widgetView, size[0], size[1])
        // The whole widget content reaches the home screen as this single bitmap.
        remoteViews.setImageViewBitmap(R.id.bg, bitmap)

        // Built for this widgetId and attached to rootView, so a tap anywhere on the widget fires
        // it.
        val pendingIntent = createPendingIntent(ctx, widgetId)

        remoteViews.setOnClickPendingIntent(
            R.id.rootView, pendingIntent
        )

        val widgetManager = AppWidgetManager.getInstance(ctx)
        // Every render, including each tick, replaces the widget's full content.
        widgetManager.updateAppWidget(widgetId, remoteViews)

    }


    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        params: WidgetUpdateParams,
        info: WidgetInfo,
    ) {
        // The timer is stopped before rendering so repeated updates do not leave two timers
        // running.
        pollingTimer.stop()
        this.context = context
        // Resetting to -1 makes every update restart at the first photo.
        this.photoIndex = -1
        // This render happens right away, so the widget does not stay blank until the first tick.
        renderPictureView()
        pollingTimer.start()
    }
}
