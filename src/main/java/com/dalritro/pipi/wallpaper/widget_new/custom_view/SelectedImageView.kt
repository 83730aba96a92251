/*
 * An image view that outlines itself with a black rounded-rectangle stroke while selected.
 * onSizeChanged rebuilds the outline path with a fixed corner radius from a dimension resource,
 * and onDraw strokes it over the drawn image. The image itself is drawn without clipping; only the
 * stroke follows the rounded path.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension

class SelectedImageView @JvmOverloads constructor(
    context: Context,
    attbr: AttributeSet? = null
) : AppCompatImageView(context, attbr) {

    private val viewCache = mutableMapOf<Int, View>()

    private val clipPath: Path = Path()
    /**
     * Created lazily, on the first draw while selected.
     */
    private val borderPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = context.getPixelDimension(R.dimen.pipi_dp_4).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Drawn after super, so the stroke sits on top of the image.
        if(isSelected){
            canvas?.drawPath(clipPath, borderPaint)
        }
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Reset comes first, so a resize replaces the outline rather than adding a second one.
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0f, 0f, 1f * newWidth, 1f * newHeight),
            1f * context.getPixelDimension(R.dimen.pipi_dp_8),
            1f * context.getPixelDimension(R.dimen.pipi_dp_8),
            Path.Direction.CW
        )
    }

    fun findCachedView(id: Int) : View? {
        // Only found views are cached; missing ids are looked up again on each call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() = viewCache.clear()
}
