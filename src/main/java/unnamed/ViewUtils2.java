package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the ad adapters. */
public final class ViewUtils2 {
    private ViewUtils2() {
    }

    /**
     * Ties the ad view to its container: once the view leaves the window (its container is gone), the release is
     * run, once.
     */
    public static void attachView(ViewGroup container, View view, Runnable onDetached) {
        if (view == null || onDetached == null) {
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onDetached.run();
            }
        });
    }
}
