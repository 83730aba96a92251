package unnamed;

import android.view.View;

public interface TouchCallback {

    /**
     * 响应触控事件.
     * 
     * @param touchedView 接收触控的目标 View
     * @param rawX        X 坐标
     * @param rawY        Y 坐标
     */
    void onTouch(View touchedView, float rawX, float rawY);
}
