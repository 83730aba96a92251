/*
 * Implementers receive the updated RectF as the only argument.
 */
package unnamed;

import android.graphics.RectF;

/**
 * Rect坐标系大小变化回调
 */
public interface RectCallback {
    void onRectChanged(RectF rect);
}
