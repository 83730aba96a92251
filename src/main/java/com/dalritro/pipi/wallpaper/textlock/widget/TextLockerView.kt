/*
 * Draws nine cells laid out by CellFactory and, depending on curMode, turns touches into cell
 * texts or into a drawn sequence of cell indexes. In the draw modes, each cell the finger passes
 * joins hitIndexes once. On release, a copy of that list is checked: in UNLOCK against the
 * password saved as JSON in SPUtils, in DRAW_LINE against the first drawing kept in firstDrawing.
 * Results go to the single listener as LockViewState values, and a wrong drawing stays on screen
 * in the error style until the next press clears it.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerCellTextView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerHitCellView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerLinkedLineView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerNormalCellView
import com.dalritro.pipi.wallpaper.textlock.dialog.EditText4LockDialog
import com.dalritro.pipi.wallpaper.textlock.utils.CellFactory
import unnamed.DialogFactory
import unnamed.LockCell
import unnamed.ProgressRingStyle

/**
 * The text lock grid: nine cells carrying the user's texts.
 * - [LockViewMode.INPUT_TEXT]: a tap on a cell edits its text ([LockViewState.CLICK_TEXT_CELL], then
 *   [LockViewState.CELL_TEXT_CHANGE]).
 * - [LockViewMode.DRAW_LINE]: the password is drawn twice; the second drawing must match the first
 *   ([LockViewState.FINISH_DRAW_LINE_FOR_FIRST], then [LockViewState.FINISH_DRAW_LINE_FOR_SECOND], which saves it,
 *   or [LockViewState.ERROR_DRAW_LINE_FOR_SECOND]).
 * - [LockViewMode.UNLOCK]: a drawing is checked against the saved password ([LockViewState.FINISH_UNLOCK] or
 *   [LockViewState.ERROR_UNLOCK]).
 * - [LockViewMode.CLOSE]: touches are ignored.
 */
class TextLockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val PASSWORD_KEY = "text_lock_password"

        /** The saved password: the cell indexes in drawing order, or null when none was set. */
        fun getSavedPassword(): List<Int>? {
            val json = SPUtils.getInstance().getString(PASSWORD_KEY)
            if (json.isNullOrEmpty()) return null
            return try {
                GsonUtils.fromJson<List<Int>>(json, GsonUtils.getListType(Int::class.javaObjectType))
            } catch (e: Exception) {
                null
            }
        }

        fun savePassword(indexes: List<Int>) {
            SPUtils.getInstance().put(PASSWORD_KEY, GsonUtils.toJson(indexes))
        }
    }

    private val style = ProgressRingStyle(
        Color.WHITE, Color.WHITE, Color.WHITE, Color.RED, ConvertUtils.dp2px(4f).toFloat()
    )
    private val normalCellRenderer = DefaultLockerNormalCellView(style)
    private val hitCellRenderer = DefaultLockerHitCellView(style)
    private val linkedLineRenderer = DefaultLockerLinkedLineView(style)
    private val cellTextRenderer = DefaultLockerCellTextView(style)

    private var cells: MutableList<LockCell> = mutableListOf()
    private val hitIndexes = mutableListOf<Int>()
    /**
     * Holds the first password drawing while it waits for confirmation; it is null before that
     * drawing and after a successful save or a mode change.
     */
    private var firstDrawing: List<Int>? = null
    private var touchX = 0f
    private var touchY = 0f
    private var isError = false
    private var listener: ((LockViewState) -> Unit)? = null

    var curMode: LockViewMode = LockViewMode.INPUT_TEXT
        private set

    /**
     * showError sets this to RESET and clearHits sets it back to NORMAL; it is passed to every
     * renderer.
     */
    var textLockStyle: Int = TextLockStyle.NORMAL.code

    /**
     * Switching mode also drops a pending first drawing, so a half-set password must be drawn
     * twice again.
     */
    fun setMode(mode: LockViewMode) {
        curMode = mode
        firstDrawing = null
        clearHits()
    }

    fun setLockMode(mode: LockViewMode) = setMode(mode)

    fun setLockViewStateChangeListener(listener: (LockViewState) -> Unit) {
        this.listener = listener
    }

    /** Reloads the cell texts and clears the drawing. */
    fun resetView() {
        // Uses the current size; before layout the size is 0 and the old cells stay.
        buildCells(width, height)
        clearHits()
    }

    private fun clearHits() {
        hitIndexes.clear()
        cells.forEach { it.isHit = false }
        touchX = 0f
        touchY = 0f
        isError = false
        textLockStyle = TextLockStyle.NORMAL.code
        invalidate()
    }

    private fun buildCells(w: Int, h: Int) {
        if (w <= 0 || h <= 0) return
        cells = CellFactory.createCells(w, h, paddingLeft, paddingRight, paddingTop, paddingBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Unless the height is fixed exactly, the view is square: a view 900 px wide is 900 px
        // high.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            width
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildCells(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val selected = !isError
        if (hitIndexes.isNotEmpty()) {
            // The line is painted first, so the cells and their texts are drawn over it.
            linkedLineRenderer.draw(canvas, hitIndexes, cells, touchX, touchY, selected, curMode, textLockStyle)
        }
        cells.forEach { cell ->
            if (cell.isHit) {
                hitCellRenderer.draw(canvas, cell, selected, curMode, textLockStyle)
            } else {
                normalCellRenderer.drawCell(canvas, cell, curMode, textLockStyle)
            }
            cellTextRenderer.draw(canvas, cell, selected, curMode, textLockStyle)
        }
    }

    /**
     * Returns the first cell whose circle contains the point. For a cell at (100, 100) with radius
     * 40, a touch at (130, 120) gives 900 + 400 = 1300 <= 1600, which is a hit.
     */
    private fun cellAt(x: Float, y: Float): LockCell? = cells.firstOrNull { cell ->
        val dx = x - cell.x
        val dy = y - cell.y
        dx * dx + dy * dy <= cell.radius * cell.radius
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (curMode) {
            LockViewMode.CLOSE -> false
            LockViewMode.INPUT_TEXT -> onInputTouch(event)
            LockViewMode.DRAW_LINE, LockViewMode.UNLOCK -> onDrawTouch(event)
        }
    }

    private fun onInputTouch(event: MotionEvent): Boolean {
        // Only the release counts as a tap; a release that misses every cell is still consumed.
        if (event.action == MotionEvent.ACTION_UP) {
            val cell = cellAt(event.x, event.y) ?: return true
            listener?.invoke(LockViewState.CLICK_TEXT_CELL)
            DialogFactory.DialogBuilder(context).asCustom(EditText4LockDialog(context) { text ->
                CellFactory.setTextAt(cell.index, text)
                cell.text = text
                invalidate()
                listener?.invoke(LockViewState.CELL_TEXT_CHANGE)
            }).show()
            performClick()
        }
        return true
    }

    private fun onDrawTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each press starts a new drawing, clearing the previous one and any error shown.
                clearHits()
                hit(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> hit(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                touchX = 0f
                touchY = 0f
                // A copy is passed because clearHits empties hitIndexes while firstDrawing must
                // keep the drawing; a release with no hit cell finishes nothing.
                if (hitIndexes.isNotEmpty()) finishDrawing(ArrayList(hitIndexes))
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> clearHits()
        }
        return true
    }

    private fun hit(x: Float, y: Float) {
        touchX = x
        touchY = y
        val cell = cellAt(x, y)
        // A cell is added only once per drawing, even if the finger passes over it again.
        if (cell != null && !cell.isHit) {
            cell.isHit = true
            hitIndexes.add(cell.index)
        }
        invalidate()
    }

    private fun finishDrawing(drawing: List<Int>) {
        if (curMode == LockViewMode.UNLOCK) {
            // Order matters in this list comparison: a drawing of [0, 1, 2] does not match a saved
            // [2, 1, 0].
            if (drawing == getSavedPassword()) {
                clearHits()
                listener?.invoke(LockViewState.FINISH_UNLOCK)
            } else {
                showError()
                listener?.invoke(LockViewState.ERROR_UNLOCK)
            }
            return
        }
        val first = firstDrawing
        if (first == null) {
            firstDrawing = drawing
            clearHits()
            listener?.invoke(LockViewState.FINISH_DRAW_LINE_FOR_FIRST)
        } else if (first == drawing) {
            savePassword(drawing)
            firstDrawing = null
            clearHits()
            listener?.invoke(LockViewState.FINISH_DRAW_LINE_FOR_SECOND)
        } else {
            // firstDrawing is kept, so the next attempt is again compared with the first drawing.
            showError()
            listener?.invoke(LockViewState.ERROR_DRAW_LINE_FOR_SECOND)
        }
    }

    private fun showError() {
        // The hits are not cleared, so the wrong drawing stays shown in the error style.
        isError = true
        textLockStyle = TextLockStyle.RESET.code
        invalidate()
    }
}
