package unnamed;

import android.view.MotionEvent;

/**
 * 滑动（fling）手势回调接口。
 */
public interface FlingGestureListener {
    /**
     * 发生滑动（fling）手势时回调。
     *
     * @return 是否已处理该事件
     */
    boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);
}
