/*
 * Draws a rounded track, a filled part up to the current value and a round thumb, and turns
 * touches into that value. onDraw and onTouchEvent share the same geometry. The track is inset by
 * half the view's height at each end, so the thumb, whose radius is that half-height, stays inside
 * the view. A touch's x is mapped through that span to a fraction, setProgress clamps it, and the
 * listener then hears it as a rounded percent.
 */
package com.dalritro.pipi.wallpaper.base.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A horizontal bar the user drags to set a value. {@link #getProgress()} is the fraction 0..1; the listener
 * hears the value in percent (0..100) while the user drags.
 */
public class DragProgressBar extends View {

    public interface DragProgressListener {
        void onProgressChanged(int progress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rect is reused for both the track and the fill, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();
    /**
     * Only setProgress writes this, so it always stays within 0..1 (it starts at 0).
     */
    private float progress;
    @Nullable
    private DragProgressListener listener;

    public DragProgressBar(Context context) {
        this(context, null);
    }

    public DragProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Alpha 0x33 makes the track a faint white, so the solid white fill stands out against it.
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        fillPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setProgressCallBack(@Nullable DragProgressListener listener) {
        this.listener = listener;
    }

    /** The value as a fraction 0..1. */
    public float getProgress() {
        return progress;
    }

    /** Sets the value (a fraction, kept within 0..1) without telling the listener. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float radius = h / 2f;
        // The track is a quarter of the height, but never less than 2 px. For example, a 40 px
        // tall view gets a 10 px track and a 20 px thumb radius.
        float trackHeight = Math.max(2f, h / 4f);
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float top = (h - trackHeight) / 2f;
        rect.set(left, top, right, top + trackHeight);
        canvas.drawRoundRect(rect, trackHeight / 2f, trackHeight / 2f, trackPaint);
        // The fill ends at the thumb's center. For example, progress 0.5 over a 260 px span puts x
        // at left + 130.
        float x = left + (right - left) * progress;
        rect.set(left, top, x, top + trackHeight);
        canvas.drawRoundRect(rect, trackHeight / 2f, trackHeight / 2f, fillPaint);
        canvas.drawCircle(x, h / 2f, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Once a drag starts, this stops parents such as scrolling lists from taking
                    // it over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            // UP also sets the value, so the point of release counts.
            case MotionEvent.ACTION_UP:
                float radius = getHeight() / 2f;
                float left = getPaddingLeft() + radius;
                float right = getWidth() - getPaddingRight() - radius;
                float width = right - left;
                // Example with width 300, height 40 and no padding: left is 20, right is 280, and
                // a touch at x 150 gives 130/260 = 0.5. A span of zero or less yields 0 instead of
                // dividing by zero.
                setProgress(width <= 0 ? 0f : (event.getX() - left) / width);
                if (listener != null) {
                    // The listener hears every down, move and up, even when the value has not
                    // changed. For example, 0.333 is reported as 33.
                    listener.onProgressChanged(Math.round(progress * 100));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Releasing counts as a click, so click listeners and accessibility see the
                    // gesture.
                    performClick();
                }
                return true;
            default:
                // Other actions, such as CANCEL, go to the default handler, and the value stays
                // where the last move left it.
                return super.onTouchEvent(event);
        }
    }

    /**
     * This is overridden alongside onTouchEvent, which calls it on release. It adds nothing to
     * View's own behavior.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
