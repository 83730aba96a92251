// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) rounded image view: clips its image to a
// circle or to rounded corners.
package com.yao.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Clips drawing to a centred circle when auto-circle is on, otherwise to the given corner radii
 * once set, then lets ImageView draw; each setter redraws.
 */
public class RoundImageView extends ImageView {
    private boolean autoCircle;
    private float[] radii;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int radius) {
        setCusCorner(radius, radius, radius, radius);
    }

    public void setCusCorner(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (autoCircle || radii != null) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            if (autoCircle) {
                clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else {
                clip.addRoundRect(bounds, radii, Path.Direction.CW);
            }
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
