/*
 * A rounded tile for a quick-start app entry, made of a background image with an icon layered over
 * it. Its children are clipped to a rounded rectangle that onSizeChanged rebuilds, and when the
 * view is selected a black stroke is drawn along the same path. Measuring forces the icon to a
 * square at 60% of the tile's shorter side, while other children measure normally. bindBean picks
 * the background and icon from the bean's image source. The corner radius and direction come from
 * XML attributes, and the setters only affect later bindBean calls.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.WidgetHelper

class QuickStartAppBar @JvmOverloads constructor(
    context: Context,
    attbr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attbr, defStyleAttr) {

    /**
     * Holds the rounded outline at the view's current size; it stays empty until the first
     * onSizeChanged and serves both for clipping and for the border.
     */
    private val clipPath: Path = Path()

    private val viewCache = mutableMapOf<Int, View>()

    private val backgroundView: ImageView
    private val iconView: ImageView

    /**
     * The last bean given to bindBean; only bindBean sets it.
     */
    var quickStartAppBean: QuickStartAppBean? = null
        private set
    /**
     * Corner radius in pixels; stays 0, giving square corners, when there are no attributes or the
     * attribute is absent.
     */
    private var cornerRadius = 0
    /**
     * Picks which resource bindBean uses when the bean has a resId; changing it does not rebind.
     */
    var direction = VERTICAL
        private set
    /**
     * Built on the first selected draw. The canvas is still clipped to clipPath when the stroke is
     * drawn, so only the inner half of its width shows.
     */
    private val borderPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = context.getPixelDimension(R.dimen.pipi_dp_4).toFloat()
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        backgroundView = findViewById(com.vellalia.bbmt.R.id.ivBg)
        iconView = findViewById(com.vellalia.bbmt.R.id.ivIcon)
        // Attributes are read only when an AttributeSet is given; recycle frees the typed array
        // after both reads.
        attbr?.let {
            context.obtainStyledAttributes(it, R.styleable.QuickStartAppBar).run {
                cornerRadius = getDimensionPixelOffset(0, 0)
                direction = getInt(1, VERTICAL)
                recycle()
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Clipping comes before super so the background and icon are cut to the rounded corners;
        // the clip is never restored, so it also applies to the border.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
        if(isSelected){
            canvas?.drawPath(clipPath, borderPaint)
        }
    }

    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // Every child except the icon is measured with the parent's specs unchanged.
        if (child?.id != iconView.id) {
            super.measureChildWithMargins(
                child,
                parentWidthMeasureSpec,
                widthUsed,
                parentHeightMeasureSpec,
                heightUsed
            )
        } else {
            // The icon is a square sized to 60% of the bar's shorter side
            val widthSize = MeasureSpec.getSize(parentWidthMeasureSpec)
            val heightSize = MeasureSpec.getSize(parentHeightMeasureSpec)
            // The sizes come straight from the parent specs, before padding. A 200x100 tile gets a
            // 60x60 icon and so does a 100x200 one; equal sides take the else branch and use the
            // width.
            if (widthSize > heightSize) {
                val keepHeight = (0.6 * heightSize).toInt()
                val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(keepHeight, MeasureSpec.EXACTLY)
                val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(keepHeight, MeasureSpec.EXACTLY)
                super.measureChildWithMargins(child, childWidthMeasureSpec, widthUsed, childHeightMeasureSpec, heightUsed)
            }else{
                val keepWidth = (0.6 * widthSize).toInt()
                val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(keepWidth, MeasureSpec.EXACTLY)
                val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(keepWidth, MeasureSpec.EXACTLY)
                super.measureChildWithMargins(child, childWidthMeasureSpec, widthUsed, childHeightMeasureSpec, heightUsed)
            }
        }
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Reset comes first, because addRoundRect appends and each resize would otherwise stack
        // another rectangle.
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0f, 0f, 1f * newWidth, 1f * newHeight),
            (1f * cornerRadius),
            (1f * cornerRadius),
            Path.Direction.CW
        )
    }

    fun findCachedView(id: Int) : View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() = viewCache.clear()

    fun bindBean(bean: QuickStartAppBean) {
        quickStartAppBean = bean
        // The order of the checks sets precedence: a non-empty fileUrl, then a non-zero resId,
        // then a bitmap, else both images are cleared. Only the bitmap case shows an icon.
        if (bean.fileUrl.isNotEmpty()) {
            WidgetHelper.loadImageInto(bean.fileUrl, backgroundView)
            iconView.setImageDrawable(null)
        } else if (bean.resId != 0) {
            // A direction value read from XML other than 0 or 1 falls through to the plain resId.
            when (direction) {
                VERTICAL -> backgroundView.setImageResource(bean.verticalResId)
                HORIZONTAL -> backgroundView.setImageResource(bean.horizontalResId)
                else -> backgroundView.setImageResource(bean.resId)
            }
            iconView.setImageDrawable(null)
        } else if (bean.bitmap != null) {
            bean.bitmap?.let { bitmap ->
                val builder = Palette.from(bitmap)
                // Palette generation runs synchronously here. The dominant color, or black when no
                // swatch is found, fills the background as a flat color behind the bitmap icon.
                val palette: Palette = builder.generate()
                val rgb1 = palette.getDominantColor(Color.BLACK)
                backgroundView.setImageDrawable(ColorDrawable(rgb1))
            }
            iconView.setImageBitmap(bean.bitmap)
        } else {
            backgroundView.setImageDrawable(null)
            iconView.setImageDrawable(null)
        }
    }

    /**
     * Takes effect on the next bindBean; nothing is redrawn or rebound here.
     */
    fun setHorizontal() {
        direction = HORIZONTAL
    }

    fun setVertical() {
        direction = VERTICAL
    }

    companion object{
        private const val VERTICAL = 0
        private const val HORIZONTAL = 1
    }
}
