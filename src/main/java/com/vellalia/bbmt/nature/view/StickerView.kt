/*
 * Draws a background bitmap fitted and centred inside the view, and lets the user place square
 * sticker bitmaps over it, then drag, rotate, scale or delete them by touch. The fitted rectangle
 * `bounds` links the parts: addSticker centres new stickers in it, and renderToBitmap uses it to
 * map view coordinates back to background pixels. On ACTION_DOWN, findStickerAt chooses the
 * touched sticker and a touch mode, or deletes it. ACTION_MOVE then applies drag or rotate/scale
 * deltas according to touchMode. Each sticker's zOrder timestamp sets both drawing order and
 * hit-test priority.
 */
package com.vellalia.bbmt.nature.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import unnamed.DensityUtils
import unnamed.MathUtils

class StickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

      /**
       * Position is the centre in view coordinates and rotation is in radians. Each sticker is
       * drawn as a square of side SIZE * scale, whatever its bitmap's aspect ratio.
       */
      data class Sticker(
            val id: String,
            val bitmap: Bitmap,
            var cx: Float = 0f,
            var cy: Float = 0f,
            var scale: Float = 1f,
            var rotation: Float = 0f,
            var isSelected: Boolean = false,
            var zOrder: Long = System.currentTimeMillis()
      ) {
            /**
             * For example, scale 1 gives 90 and scale 2 gives 180.
             */
            val halfExtent get() = (SIZE * scale) / 2f

      companion object {
            const val SIZE = 180f
      }

}

/**
 * Stays empty until both a background and a non-zero view size are known, so a sticker added
 * before that is centred at (0, 0).
 */
private val bounds = RectF()
private val stickers = mutableListOf<Sticker>()
private var backgroundBitmap: Bitmap? = null

private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = Color.WHITE
      style = Paint.Style.STROKE
      strokeWidth = 3f
}

var deleteBitmap: Bitmap? = null
var rotateBitmap: Bitmap? = null

private val iconSize = DensityUtils.dp(24f, context)
/**
 * Half the side of each corner icon, and also the extra touch margin used by findStickerAt.
 */
private val iconRadius = DensityUtils.dp(12f, context)

private var selectedSticker: Sticker? = null
private var touchMode = 0 // 0:none, 1:drag, 2:rotate
private var dragStartX = 0f
private var dragStartY = 0f
private var rotateStartX = 0f
private var rotateStartY = 0f

var onAllStickersRemoved: (() -> Unit)? = null

fun setBackgroundBitmap(bmp: Bitmap) {
      backgroundBitmap = bmp
      fitBackgroundBounds()
      invalidate()
}

fun clearStickers() {
      stickers.clear()
      selectedSticker = null
      invalidate()
}

fun getStickerCount(): Int = stickers.size

/**
 * Re-adding an existing id keeps its old bitmap, position and transform; it only selects the
 * sticker and moves it to the front.
 */
fun addSticker(stickerId: String, bitmap: Bitmap) {
      stickers.forEach { it.isSelected = false }
      val existing = stickers.find { it.id == stickerId }
      if (existing != null) {
            existing.isSelected = true
            existing.zOrder = System.currentTimeMillis()
            selectedSticker = existing
      } else {
            val newSticker = Sticker(
                  stickerId, bitmap, bounds.centerX(), bounds.centerY(), isSelected = true
            )
            stickers.add(newSticker)
            selectedSticker = newSticker
      }
      invalidate()
}

/**
 * Example: a 1080x1920 view and a 2000x1000 bitmap give scale = min(0.54, 1.92) = 0.54, so w =
 * 1080, h = 540 and bounds = (0, 690, 1080, 1230). Before layout, width and height are 0, so scale
 * is 0; that is why onSizeChanged calls this again.
 */
private fun fitBackgroundBounds() {
      val bmp = backgroundBitmap ?: return
      val vw = width
      val vh = height
      val scale = minOf(vw.toFloat() / bmp.width, vh.toFloat() / bmp.height)
      val w = bmp.width * scale
      val h = bmp.height * scale
      bounds.set((vw - w) / 2f, (vh - h) / 2f, (vw + w) / 2f, (vh + h) / 2f)
}

override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
      super.onSizeChanged(w, h, oldw, oldh)
      fitBackgroundBounds()
}

override fun onDraw(canvas: Canvas) {
      backgroundBitmap?.let {
            canvas.drawBitmap(it, null, bounds, bitmapPaint)
      }
      // Ascending zOrder draws the most recently touched sticker last, on top.
      stickers.sortedBy { it.zOrder }.forEach { drawSticker(canvas, it) }
}

private fun drawSticker(canvas: Canvas, sticker: Sticker) {
      val half = sticker.halfExtent
      canvas.save()
      canvas.translate(sticker.cx, sticker.cy)
      // Canvas.rotate takes degrees, so the stored radians are converted here.
      canvas.rotate(Math.toDegrees(sticker.rotation.toDouble()).toFloat())

      val dst = RectF(-half, -half, half, half)
      canvas.drawBitmap(sticker.bitmap, null, dst, bitmapPaint)

      // The delete icon is centred on the top-left corner and the rotate icon on the bottom-right
      // corner, each 2 * iconRadius square in the sticker's rotated frame, so hit tests must use
      // the same local frame.
      if (sticker.isSelected) {
            val pad = 4f
            canvas.drawRect(
                  -half - pad, -half - pad, half + pad, half + pad, borderPaint
            )

            // Delete icon (top-left corner)
            val iconCenter = iconRadius.toFloat()
            deleteBitmap?.let {
                  canvas.drawBitmap(
                        it, null, RectF(
                              -half - iconCenter,
                              -half - iconCenter,
                              -half + iconCenter,
                              -half + iconCenter
                        ), bitmapPaint
                  )
            }

            // Rotate icon (bottom-right corner)
            rotateBitmap?.let {
                  canvas.drawBitmap(
                        it, null, RectF(
                              half - iconCenter,
                              half - iconCenter,
                              half + iconCenter,
                              half + iconCenter
                        ), bitmapPaint
                  )
            }
      }

      canvas.restore()
}

override fun onTouchEvent(event: MotionEvent): Boolean {
      val x = event.x
      val y = event.y

      when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                  // A tap on the delete icon removes the sticker inside findStickerAt and returns
                  // null, so the else branch then clears the selection.
                  val pair = findStickerAt(x, y)
                  if (pair != null) {
                        val (mode, sticker) = pair
                        touchMode = mode
                        stickers.forEach { it.isSelected = false }
                        sticker.isSelected = true
                        sticker.zOrder = System.currentTimeMillis()
                        selectedSticker = sticker

                        // Rotate mode keeps the vector from the sticker centre, while drag mode
                        // keeps the absolute touch point.
                        if (mode == 2) {
                              rotateStartX = x - sticker.cx
                              rotateStartY = y - sticker.cy
                        } else {
                              dragStartX = x
                              dragStartY = y
                        }
                  } else {
                        stickers.forEach { it.isSelected = false }
                        selectedSticker = null
                        touchMode = 0
                  }
                  invalidate()
                  return true
            }

            MotionEvent.ACTION_MOVE -> {
                  val sticker = selectedSticker ?: return true
                  when (touchMode) {
                        1 -> {
                              // Moves by the delta since the previous event and then rebases, so
                              // the offsets add up across moves.
                              sticker.cx += x - dragStartX
                              sticker.cy += y - dragStartY
                              dragStartX = x
                              dragStartY = y
                        }

                        2 -> {
                              val dx = x - sticker.cx
                              val dy = y - sticker.cy
                              // Rotation adds the change in angle of the centre-to-finger vector.
                              // For example, (100, 0) to (0, 100) adds π/2. A jump across ±π adds
                              // about 2π, which draws the same.
                              val prevAngle =
                                    atan2(rotateStartY.toDouble(), rotateStartX.toDouble()).toFloat()
                              val currAngle = atan2(dy.toDouble(), dx.toDouble()).toFloat()
                              sticker.rotation += currAngle - prevAngle

                              // Scale multiplies by the ratio of the distances. For example, 100
                              // to 150 multiplies by 1.5, and the result is clamped to 0.2..6. The
                              // guard skips scaling when the previous vector had zero length.
                              val prevDist =
                                    sqrt((rotateStartX * rotateStartX + rotateStartY * rotateStartY).toDouble()).toFloat()
                              val currDist = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                              if (prevDist > 0f) {
                                    sticker.scale =
                                          MathUtils.clamp(sticker.scale * currDist / prevDist, 0.2f, 6f)
                              }
                              // Rebasing makes the next move measure from this position, not from
                              // the first touch.
                              rotateStartX = dx
                              rotateStartY = dy
                        }
                  }
                  invalidate()
                  return true
            }

            MotionEvent.ACTION_UP -> {
                  touchMode = 0
                  return true
            }
      }
      return super.onTouchEvent(event)
}

/**
 * Tests stickers front to back after rotating the touch point by -rotation about each centre,
 * which puts it in the sticker's unrotated frame. The selected sticker's icons are checked first,
 * delete before rotate. The body hit area is grown by iconRadius on each side. Returns the mode (1
 * drag, 2 rotate) and the sticker, or null on a miss or after a deletion.
 */
private fun findStickerAt(x: Float, y: Float): Pair<Int, Sticker>? {
      for (sticker in stickers.sortedByDescending { it.zOrder }) {
            val dx = x - sticker.cx
            val dy = y - sticker.cy
            val localX = dx * cos(-sticker.rotation) - dy * sin(-sticker.rotation)
            val localY = dx * sin(-sticker.rotation) + dy * cos(-sticker.rotation)
            val half = sticker.halfExtent
            val touchPadding = iconRadius

            if (sticker.isSelected) {
                  // Check delete icon
                  if (localX >= -half - touchPadding && localX <= -half + touchPadding && localY >= -half - touchPadding && localY <= -half + touchPadding) {
                        // Removing inside the loop does not disturb iteration, because the loop
                        // walks a sorted copy and returns right away.
                        stickers.remove(sticker)
                        selectedSticker = null
                        if (stickers.isEmpty()) onAllStickersRemoved?.invoke()
                        invalidate()
                        return null
                  }
                  // Check rotate icon
                  if (localX >= half - touchPadding && localX <= half + touchPadding && localY >= half - touchPadding && localY <= half + touchPadding) {
                        return 2 to sticker
                  }
            }

            if (abs(localX) <= half + touchPadding && abs(localY) <= half + touchPadding) {
                  return 1 to sticker
            }
      }
      return null
}

/** Render final result to a Bitmap (with sticker + background) */
fun renderToBitmap(): Bitmap? {
      // Returns null when no background is set. The output has the background's own pixel size.
      val bmp = backgroundBitmap ?: return null
      val result = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(result)
      canvas.drawBitmap(bmp, 0f, 0f, bitmapPaint)

      // Converts view distances to bitmap pixels. For example, a 2000 px bitmap shown 1080 px wide
      // gives about 1.85, so view x 540 with bounds.left 0 maps to 1000.
      val scaleX = bmp.width / bounds.width()
      val scaleY = bmp.height / bounds.height()

      stickers.sortedBy { it.zOrder }.forEach { sticker ->
            val cx = (sticker.cx - bounds.left) * scaleX
            val cy = (sticker.cy - bounds.top) * scaleY
            // Uses only scaleX for the size, because the fit keeps the aspect ratio and so makes
            // scaleX and scaleY nearly equal.
            val half = sticker.halfExtent * scaleX
            canvas.save()
            canvas.translate(cx, cy)
            canvas.rotate(Math.toDegrees(sticker.rotation.toDouble()).toFloat())
            canvas.drawBitmap(
                  sticker.bitmap, null, RectF(-half, -half, half, half), bitmapPaint
            )
            canvas.restore()
      }

      return result
}
}
